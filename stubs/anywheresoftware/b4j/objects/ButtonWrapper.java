// Stand-in for the B4J runtime (not the original runtime): buttons and radio buttons.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Wraps only Text and Visible, while the B4J Button has more properties.
 */
public class ButtonWrapper extends AbsObjectWrapper<ButtonBase> {
	public void setText(String s) {
		getObject().setText(s);
	}

	public String getText() {
		return getObject().getText();
	}

	public void setVisible(boolean b) {
		getObject().setVisible(b);
	}

	public static class RadioButtonWrapper extends AbsObjectWrapper<RadioButton> {
		public boolean getSelected() {
			return getObject().isSelected();
		}

		public void setSelected(boolean b) {
			getObject().setSelected(b);
		}
	}
}
