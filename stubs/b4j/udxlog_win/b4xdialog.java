// Stand-in for the B4X XUI Views library's B4XDialog (not the original library): the map page only
// initializes it with its root view; it keeps that parent.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
	public B4XViewWrapper _mparent;

	public String _initialize(BA ba, B4XViewWrapper parent) {
		_mparent = parent;
		return "";
	}
}
