// Stand-in for the map utilities of cvMap (not the original library): the map types, their init
// helpers and the shape objects that answer getShape_Data and getShape_Type.
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.image.Image;

public class comaputilities {
	/** The state of a map view: centre, zoom, heading, what is shown and the shapes. */
	public static class _tmap {
		public _tmaplatlng fCenter;
		public int fZoomLevel;
		public double fHeading;
		public boolean fShowCenter, fShowCenterLatLng, fShowCompass, fShowGrid, fShowScale, fShowZoom;
		public List fShapes;

		public _tmap() {
			Initialize();
		}

		public void Initialize() {
			fCenter = new _tmaplatlng();
			fZoomLevel = 0;
			fHeading = 0;
			fShowCenter = fShowCenterLatLng = fShowCompass = fShowGrid = fShowScale = fShowZoom = false;
			fShapes = new List();
			fShapes.Initialize();
		}
	}

	public static class _tmaplatlng {
		public double fLat, fLng;
	}

	/** A tile number and the pixel offset (0..255) inside that tile. */
	public static class _tmaptilenumberoffset {
		public int fTileNumber;
		public double fOffset;

		@Override
		public String toString() {
			return "[fTileNumber=" + fTileNumber + ", fOffset=" + fOffset + "]";
		}
	}

	public static class _tmapgps {
		public _tmaplatlng fLocation;
		public int fAccuracy;
	}

	public static class _tmapshapeline {
		public _tmaplatlng fFrom, fTo;
		public int fColor, fWidth;
		public Object fData;

		public Object _getshape_data() {
			return fData;
		}

		public String _getshape_type() {
			return "line";
		}
	}

	public static class _tmapshapeimage {
		public _tmaplatlng fLocation;
		public Image fImage;
		public int fId;
		public Object fData;

		public Object _getshape_data() {
			return fData;
		}

		public String _getshape_type() {
			return "image";
		}
	}

	/** The shape as the map shows it; the stand-in draws the shape object itself. */
	public static Object _instanceshapeimage(cvmap map, _tmapshapeimage s) {
		return s;
	}

	public static Object _instanceshapeline(cvmap map, _tmapshapeline s) {
		return s;
	}

	public static _tmap _initmap(_tmaplatlng center, int zoom, double heading, boolean showGrid, boolean showZoom, boolean showCenter,
			boolean showCenterLatLng, boolean showScale, boolean showGps, boolean showCompass, boolean showMenu, boolean showTrack,
			boolean showShapes, List shapes, boolean dragable, boolean rotate, _tmapgps gps) {
		_tmap m = new _tmap();
		m.fCenter = center;
		m.fZoomLevel = zoom;
		m.fHeading = heading;
		m.fShowGrid = showGrid;
		m.fShowZoom = showZoom;
		m.fShowCenter = showCenter;
		m.fShowCenterLatLng = showCenterLatLng;
		m.fShowScale = showScale;
		m.fShowCompass = showCompass;
		m.fShapes = shapes;
		return m;
	}

	public static _tmapgps _initgps(_tmaplatlng l, int accuracy) {
		_tmapgps g = new _tmapgps();
		g.fLocation = l;
		g.fAccuracy = accuracy;
		return g;
	}

	public static _tmaplatlng _initlatlng(double lat, double lng) {
		_tmaplatlng l = new _tmaplatlng();
		l.fLat = lat;
		l.fLng = lng;
		return l;
	}

	public static _tmapshapeimage _initshapeimage(_tmaplatlng l, B4XViewWrapper.B4XBitmapWrapper bmp, int id, Object data) {
		_tmapshapeimage s = new _tmapshapeimage();
		s.fLocation = l;
		s.fImage = bmp.getObject();
		s.fId = id;
		s.fData = data;
		return s;
	}

	public static _tmapshapeline _initshapeline(_tmaplatlng a, _tmaplatlng b, int color, int width, Object data) {
		_tmapshapeline s = new _tmapshapeline();
		s.fFrom = a;
		s.fTo = b;
		s.fColor = color;
		s.fWidth = width;
		s.fData = data;
		return s;
	}
}
