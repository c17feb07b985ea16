// Stand-in for the B4X XUI Views library's B4XSwitch (not the original library): an on/off switch.
package b4j.udxlog_win;

public class b4xswitch {
	public String _setvalue(boolean value) {
		return "";
	}
}
