// Stand-in for the B4J runtime (not the original runtime): JavaFX helpers (screens, images).
package anywheresoftware.b4j.objects;

import java.util.ArrayList;

import javafx.geometry.Rectangle2D;
import javafx.scene.image.Image;
import javafx.stage.Screen;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Only screens and image loading are offered, while the B4J JFX object also has message boxes,
 * colors, fonts and the clipboard.
 */
public class JFX {
	public BA.IterableList getScreens() {
		List l = new List();
		l.setObject(new ArrayList<>(Screen.getScreens()));
		return l;
	}

	public ImageViewWrapper.ImageWrapper LoadImage(String dir, String name) throws Exception {
		ImageViewWrapper.ImageWrapper w = new ImageViewWrapper.ImageWrapper();
		try (java.io.InputStream in = File.OpenInput(dir, name).getObject()) {
			w.setObject(new Image(in));
		}
		return w;
	}

	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		private Rectangle2D b() {
			return getObject().getVisualBounds();
		}

		public double getMinX() {
			return b().getMinX();
		}

		public double getMinY() {
			return b().getMinY();
		}

		public double getMaxX() {
			return b().getMaxX();
		}

		public double getMaxY() {
			return b().getMaxY();
		}
	}
}
