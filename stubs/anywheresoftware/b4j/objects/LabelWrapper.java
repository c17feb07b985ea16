// Stand-in for the B4J runtime (not the original runtime): a label; also reads and writes text fields.
package anywheresoftware.b4j.objects;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LabelWrapper extends AbsObjectWrapper<Node> {
	public String getText() {
		Node n = getObject();
		return n instanceof Labeled ? ((Labeled) n).getText() : ((TextInputControl) n).getText();
	}

	public void setText(String s) {
		Node n = getObject();
		if (n instanceof Labeled) ((Labeled) n).setText(s);
		else ((TextInputControl) n).setText(s);
	}
}
