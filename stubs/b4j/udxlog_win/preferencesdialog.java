// Stand-in for the B4X PreferencesDialog library (not the original library): a non-blocking JavaFX
// dialog built from a JSON item list ({"Items": [{"key", "title", "type", "options"}]}; types Boolean,
// Text, Decimal and Options). It edits the data map in place and completes with the response code.
package b4j.udxlog_win;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.collections.JSONParser;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class preferencesdialog {
	private B4XViewWrapper parent;
	private String title;
	private int width;
	private final ArrayList<java.util.Map<?, ?>> items = new ArrayList<>();

	/**
	 * The height argument is dropped in this stub, whereas the library uses it to size its dialog.
	 */
	public String _initialize(BA ba, B4XViewWrapper parent, String title, int width, int height) {
		this.parent = parent;
		this.title = title;
		this.width = width;
		return "";
	}

	public String _clear() {
		items.clear();
		return "";
	}

	public String _loadfromjson(String json) {
		JSONParser p = new JSONParser();
		p.Initialize(json);
		for (Object o : (java.util.List<?>) p.NextObject().Get("Items")) items.add((java.util.Map<?, ?>) o);
		return "";
	}

	public String _settitle(String title) {
		this.title = title;
		return "";
	}

	/** Shows the items with the values of data; OK writes the edited values back (-1), cancel leaves them (-3). */
	public Common.ResumableSubWrapper _showdialog(Map data, String ok, String cancel) {
		BA.ResumableSub rs = new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
			}
		};
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(8);
		ArrayList<Node> fields = new ArrayList<>();
		for (java.util.Map<?, ?> item : items) {
			Object value = data.Get(item.get("key"));
			String type = String.valueOf(item.get("type"));
			Node field;
			// Only Boolean and Options get their own controls here; every other type, such as Date
			// or Color, falls through to a plain text field, whereas the library gives such types
			// their own editors.
			if (type.equals("Boolean")) field = new CheckBox();
			else if (type.equals("Options")) field = new ComboBox<Object>(javafx.collections.FXCollections.observableArrayList((java.util.List<?>) item.get("options")));
			else field = new TextField(value == null ? "" : BA.ObjectToString(value));
			if (field instanceof CheckBox) ((CheckBox) field).setSelected(value != null && BA.ObjectToBoolean(value));
			if (field instanceof ComboBox) ((ComboBox<Object>) field).setValue(value);
			fields.add(field);
			grid.addRow(fields.size(), new Label(String.valueOf(item.get("title"))), field);
		}
		Dialog<ButtonType> dialog = new Dialog<>();
		dialog.setTitle(title);
		dialog.initOwner(parent.getObject().getScene().getWindow());
		ButtonType okType = new ButtonType(ok, ButtonBar.ButtonData.OK_DONE);
		dialog.getDialogPane().getButtonTypes().addAll(okType, new ButtonType(cancel, ButtonBar.ButtonData.CANCEL_CLOSE));
		dialog.getDialogPane().setContent(grid);
		dialog.getDialogPane().setPrefWidth(width);
		// OK is not taken while a number field holds no number.
		dialog.getDialogPane().lookupButton(okType).addEventFilter(javafx.event.ActionEvent.ACTION, e -> {
			for (int i = 0; i < items.size(); i++)
				if (String.valueOf(items.get(i).get("type")).equals("Decimal")) try {
					Double.parseDouble(((TextField) fields.get(i)).getText().trim());
				} catch (NumberFormatException x) {
					e.consume();
				}
		});
		dialog.setOnHidden(e -> {
			boolean positive = dialog.getResult() == okType;
			for (int i = 0; positive && i < items.size(); i++) {
				Node f = fields.get(i);
				Object key = items.get(i).get("key");
				if (f instanceof CheckBox) data.Put(key, ((CheckBox) f).isSelected());
				else if (f instanceof ComboBox) data.Put(key, ((ComboBox<?>) f).getValue());
				else if (String.valueOf(items.get(i).get("type")).equals("Decimal")) data.Put(key, Double.parseDouble(((TextField) f).getText().trim()));
				else data.Put(key, ((TextField) f).getText());
			}
			Common.ReturnFromResumableSub(rs, positive ? B4XViewWrapper.XUI.DialogResponse_Positive : B4XViewWrapper.XUI.DialogResponse_Cancel);
		});
		// The dialog opens as a separate JavaFX window owned by the parent's window, whereas the
		// library draws its dialog over the parent view itself.
		dialog.show();
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
	}
}
