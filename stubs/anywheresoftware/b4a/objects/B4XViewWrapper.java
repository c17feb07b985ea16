// Stand-in for the B4J runtime (not the original runtime): the cross-platform view over a JavaFX node,
// layout loading from Files/<name>.fxml, and XUI (dialogs, colours, bitmaps).
package anywheresoftware.b4a.objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class B4XViewWrapper extends AbsObjectWrapper<Node> {

	public void LoadLayout(String name, BA ba) throws Exception {
		// Loads Files/<name>.fxml from the class path. B4J's LoadLayout reads a layout file made
		// in its visual designer instead.
		Parent root = FXMLLoader.load(B4XViewWrapper.class.getResource("/Files/" + name + ".fxml"));
		Pane parent = (Pane) getObject();
		parent.getChildren().add(root);
		if (parent instanceof AnchorPane) {
			AnchorPane.setTopAnchor(root, 0.0);
			AnchorPane.setLeftAnchor(root, 0.0);
			AnchorPane.setRightAnchor(root, 0.0);
			AnchorPane.setBottomAnchor(root, 0.0);
		}
		bind(root, ba);
	}

	/** Binds each view with an id to the module field _<id> and hands its events on as <id>_<event>. */
	private static void bind(Node node, BA ba) throws Exception {
		String id = node.getId();
		boolean custom = false;
		if (id != null) custom = bindView(node, id, ba);
		if (!custom && node instanceof Parent && !(node instanceof ComboBox))
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) bind(child, ba);
	}

	private static boolean bindView(Node node, String id, BA ba) throws Exception {
		Class<?> cls = ba.moduleClass();
		Object target = ba.eventsTarget;
		Object eventTarget = target != null ? target : cls;
		Field f;
		try {
			f = cls.getField("_" + id.toLowerCase());
		} catch (NoSuchFieldException e) {
			f = null;
		}
		// Each view's id also serves as its event prefix in this stub. The B4J designer sets the
		// event name as a separate property of each view.
		String ev = id.toLowerCase();
		if (f != null && !AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
			// a custom view: a B4X class created on the base pane
			Object view = f.getType().getDeclaredConstructor().newInstance();
			for (Method m : view.getClass().getMethods()) {
				if (m.getName().equals("_initialize") && m.getParameterCount() == 3) m.invoke(view, ba, eventTarget, id);
			}
			Map props = new Map();
			props.Initialize();
			for (java.util.Map.Entry<Object, Object> e : node.getProperties().entrySet()) props.Put(String.valueOf(e.getKey()), e.getValue());
			view.getClass().getMethod("_designercreateview", Object.class, Map.class).invoke(view, node, props);
			f.set(target, view);
			return true;
		}
		if (f != null) {
			AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
			AbsObjectWrapper.ConvertToWrapper(w, node);
			f.set(target, w);
		}
		Object sender = node;
		if (node instanceof CheckBox)
			((CheckBox) node).selectedProperty().addListener((o, a, b) -> BA.callSubQuiet(eventTarget, sender, ev + "_checkedchange", b));
		else if (node instanceof RadioButton)
			((RadioButton) node).selectedProperty().addListener((o, a, b) -> BA.callSubQuiet(eventTarget, sender, ev + "_selectedchange", b));
		else if (node instanceof ButtonBase)
			((ButtonBase) node).setOnAction(e -> BA.callSubQuiet(eventTarget, sender, ev + "_click"));
		else if (node instanceof TextInputControl)
			((TextInputControl) node).textProperty().addListener((o, a, b) -> BA.callSubQuiet(eventTarget, sender, ev + "_textchanged", a, b));
		if (node instanceof TextField) ((TextField) node).setOnAction(e -> BA.callSubQuiet(eventTarget, sender, ev + "_action"));
		return false;
	}

	public void setWidth(double w) {
		Node n = getObject();
		if (n instanceof Region) ((Region) n).setPrefWidth(w);
	}

	public void setHeight(double h) {
		Node n = getObject();
		if (n instanceof Region) ((Region) n).setPrefHeight(h);
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}

	public static class XUI {
		public static final int Color_Blue = 0xFF0000FF;
		public static final int Color_Red = 0xFFFF0000;
		public static final int DialogResponse_Positive = -1;
		public static final int DialogResponse_Negative = -2;
		public static final int DialogResponse_Cancel = -3;

		public static B4XBitmapWrapper LoadBitmapResize(String dir, String name, int width, int height, boolean keepRatio) throws Exception {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			// loaded from its URL, so Image.getUrl() names the file
			java.net.URL u = dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets()) ? B4XViewWrapper.class.getResource("/Files/" + name) : new java.io.File(dir, name).toURI().toURL();
			if (u == null) throw new java.io.FileNotFoundException("Asset not found: " + name);
			b.setObject(new Image(u.toExternalForm(), width, height, keepRatio, true));
			return b;
		}

		public static Object MsgboxAsync(BA ba, String message, String title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/** Shows the dialog without blocking; raises Msgbox_Result(-1 positive, -2 negative, -3 cancel). */
		public static Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel, String negative, Image icon) {
			Alert alert = new Alert(Alert.AlertType.NONE);
			alert.setTitle(title);
			alert.setHeaderText(null);
			alert.setContentText(message);
			ButtonType yes = new ButtonType(positive, ButtonBar.ButtonData.YES);
			ButtonType no = new ButtonType(negative, ButtonBar.ButtonData.NO);
			ButtonType cancelType = new ButtonType(cancel, ButtonBar.ButtonData.CANCEL_CLOSE);
			if (!positive.isEmpty()) alert.getButtonTypes().add(yes);
			if (!negative.isEmpty()) alert.getButtonTypes().add(no);
			if (!cancel.isEmpty() || alert.getButtonTypes().isEmpty()) alert.getButtonTypes().add(cancel.isEmpty() ? ButtonType.CANCEL : cancelType);
			alert.setOnHidden(e -> {
				ButtonType r = alert.getResult();
				int res = r == yes ? DialogResponse_Positive : r == no ? DialogResponse_Negative : DialogResponse_Cancel;
				ba.raiseEvent(alert, "msgbox_result", res);
			});
			alert.show();
			return alert;
		}
	}
}
