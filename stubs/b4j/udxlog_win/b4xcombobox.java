// Stand-in for the B4X XUI Views library's B4XComboBox (not the original library): a JavaFX ComboBox
// on the base pane of the layout. Fixed items may come from the layout's properties (items="a|b|c").
// It raises <EventName>_SelectedIndexChanged(index) when the user picks, not when code sets the index.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

public class b4xcombobox {
	private final ComboBox<String> cmb = new ComboBox<>();
	private boolean byCode;

	public String _initialize(BA ba, Object callback, String eventName) {
		cmb.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
			int index = b.intValue();
			if (!byCode) Common.runOnMain(() -> BA.callSubTo(callback, this, eventName + "_SelectedIndexChanged", index));
		});
		return "";
	}

	public String _designercreateview(Object base, Map props) {
		Pane pane = (Pane) base;
		cmb.prefWidthProperty().bind(pane.widthProperty());
		pane.getChildren().add(cmb);
		if (props.ContainsKey("items")) _setitems(Common.ArrayToList(((String) props.Get("items")).split("\\|", -1)));
		return "";
	}

	public String _getitem(int index) {
		return cmb.getItems().get(index);
	}

	public String _getselecteditem() {
		int i = _getselectedindex();
		return i < 0 ? "" : _getitem(i);
	}

	public String _setitems(List items) {
		byCode = true;
		cmb.getSelectionModel().clearSelection();
		cmb.getItems().clear();
		for (Object o : items.getObject()) cmb.getItems().add(String.valueOf(o));
		byCode = false;
		return "";
	}

	public String _setselectedindex(int index) {
		byCode = true;
		if (index < 0) cmb.getSelectionModel().clearSelection();
		else cmb.getSelectionModel().select(index);
		byCode = false;
		return "";
	}

	public int _getselectedindex() {
		return cmb.getSelectionModel().getSelectedIndex();
	}

	public int _getsize() {
		return cmb.getItems().size();
	}

	public int _indexof(String item) {
		return cmb.getItems().indexOf(item);
	}
}
