// Stand-in for the map utilities of cvMap (not the original library).
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class comaputilities {
	public static class _tmap {
		public boolean fShowCenter, fShowCenterLatLng, fShowCompass, fShowGrid, fShowScale, fShowZoom;
		public void Initialize() {}
	}
	public static class _tmaplatlng {
		public double fLat, fLng;
	}
	public static class _tmaptilenumberoffset {
		public double fOffset;
	}
	public static class _tmapgps {
	}
	public static class _tmapshapeline {
	}
	public static class _tmapshapeimage {
	}

	public static Object _instanceshapeimage(cvmap map, _tmapshapeimage s) { return null; }
	public static Object _instanceshapeline(cvmap map, _tmapshapeline s) { return null; }
	public static _tmap _initmap(_tmaplatlng c, int zoom, double heading, boolean a, boolean b, boolean c2, boolean d, boolean e, boolean f, boolean g, boolean h, boolean i, boolean j, List shapes, boolean k, boolean l, _tmapgps gps) { return new _tmap(); }
	public static _tmapgps _initgps(_tmaplatlng l, int accuracy) { return new _tmapgps(); }
	public static _tmaplatlng _initlatlng(double lat, double lng) { _tmaplatlng l = new _tmaplatlng(); l.fLat = lat; l.fLng = lng; return l; }
	public static _tmapshapeimage _initshapeimage(_tmaplatlng l, B4XViewWrapper.B4XBitmapWrapper bmp, int id, Object data) { return new _tmapshapeimage(); }
	public static _tmapshapeline _initshapeline(_tmaplatlng a, _tmaplatlng b, int color, int width, Object data) { return new _tmapshapeline(); }
}
