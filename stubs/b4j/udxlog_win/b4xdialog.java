// Stand-in for the B4X XUI Views library's B4XDialog (not the original library).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
	public String _initialize(BA ba, B4XViewWrapper parent) {
		return "";
	}
}
