// Stand-in for the B4X XUI Views library's B4XComboBox (not the original library).
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.collections.List;

public class b4xcombobox {
	public String _getitem(int index) {
		return "";
	}

	public String _getselecteditem() {
		return "";
	}

	public String _setitems(List items) {
		return "";
	}

	public String _setselectedindex(int index) {
		return "";
	}

	public int _getselectedindex() {
		return -1;
	}

	public int _getsize() {
		return 0;
	}

	public int _indexof(String item) {
		return -1;
	}
}
