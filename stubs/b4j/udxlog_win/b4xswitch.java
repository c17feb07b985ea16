// Stand-in for the B4X XUI Views library's B4XSwitch (not the original library): an on/off switch (a
// check box on the designer's base pane) that raises <EventName>_ValueChanged(value) on its callback when
// the user flips it, not when code sets the value.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

public class b4xswitch {
	private final CheckBox box = new CheckBox();

	public String _initialize(BA ba, Object callback, String eventName) {
		box.setOnAction(e -> BA.callSubTo(callback, this, eventName + "_ValueChanged", box.isSelected()));
		return "";
	}

	public String _designercreateview(Object base, Map props) {
		((Pane) base).getChildren().add(box);
		return "";
	}

	public String _setvalue(boolean value) {
		box.setSelected(value);
		return "";
	}

	public boolean _getvalue() {
		return box.isSelected();
	}
}
