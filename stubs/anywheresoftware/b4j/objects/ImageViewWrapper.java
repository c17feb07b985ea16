// Stand-in for the B4J runtime (not the original runtime): image wrappers.
package anywheresoftware.b4j.objects;

import javafx.scene.image.Image;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ImageViewWrapper {
	public static class ImageWrapper extends AbsObjectWrapper<Image> {
	}
}
