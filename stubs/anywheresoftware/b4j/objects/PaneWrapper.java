// Stand-in for the B4J runtime (not the original runtime): pane wrappers.
package anywheresoftware.b4j.objects;

import javafx.scene.layout.Pane;

import anywheresoftware.b4a.AbsObjectWrapper;

public class PaneWrapper {
	public static class ConcretePaneWrapper extends AbsObjectWrapper<Pane> {
	}
}
