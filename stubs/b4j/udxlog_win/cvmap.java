// Stand-in for the map view cvMap (not the original tile-map renderer): keeps the map state, projects
// with Web Mercator (256 px tiles) and draws on a canvas a plain background (no tiles), the shapes,
// the optional grid, centre, zoom, scale and compass, the centre coordinates and a menu button. It
// raises Ready, MapClicked, ShapesClicked, MenuClicked, CenterLatLngClicked, CompassClicked,
// ZoomLevelChanged and CenterLatLngChanged on the callback.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.geometry.Rectangle2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class cvmap {
	private Object callback;
	private String eventName;
	private Canvas canvas;
	private comaputilities._tmap map = new comaputilities._tmap();
	private boolean offlineMode;
	private byte offlineModeMulti;
	private Rectangle2D menuBox = Rectangle2D.EMPTY, centerBox = Rectangle2D.EMPTY, compassBox = Rectangle2D.EMPTY;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}

	/** Puts the canvas on the base pane; Ready follows once the page is shown. */
	public String _designercreateview(Object base, Map props) {
		Pane pane = (Pane) base;
		canvas = new Canvas();
		canvas.widthProperty().bind(pane.widthProperty());
		canvas.heightProperty().bind(pane.heightProperty());
		canvas.widthProperty().addListener(o -> _draw());
		canvas.heightProperty().addListener(o -> _draw());
		canvas.setOnMouseClicked(e -> click(e.getX(), e.getY()));
		pane.getChildren().add(canvas);
		Common.runOnMain(() -> raise("_Ready"));
		return "";
	}

	private Object raise(String event, Object... args) {
		return BA.callSubTo(callback, this, eventName + event, args);
	}

	private static double worldX(double lng, int zoom) {
		return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
	}

	private static double worldY(double lat, int zoom) {
		double r = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * 256 * Math.pow(2, zoom);
	}

	private static comaputilities._tmaptilenumberoffset tile(double world) {
		comaputilities._tmaptilenumberoffset t = new comaputilities._tmaptilenumberoffset();
		t.fTileNumber = (int) Math.floor(world / 256);
		t.fOffset = world - t.fTileNumber * 256;
		return t;
	}

	public comaputilities._tmaptilenumberoffset _lattotiley(double lat, byte zoom) {
		return tile(worldY(lat, zoom));
	}

	public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, byte zoom) {
		return tile(worldX(lng, zoom));
	}

	private double screenX(comaputilities._tmaplatlng p) {
		return worldX(p.fLng, map.fZoomLevel) - worldX(map.fCenter.fLng, map.fZoomLevel) + canvas.getWidth() / 2;
	}

	private double screenY(comaputilities._tmaplatlng p) {
		return worldY(p.fLat, map.fZoomLevel) - worldY(map.fCenter.fLat, map.fZoomLevel) + canvas.getHeight() / 2;
	}

	private comaputilities._tmaplatlng latLngAt(double x, double y) {
		double size = 256 * Math.pow(2, map.fZoomLevel);
		double wx = worldX(map.fCenter.fLng, map.fZoomLevel) + x - canvas.getWidth() / 2;
		double wy = worldY(map.fCenter.fLat, map.fZoomLevel) + y - canvas.getHeight() / 2;
		return comaputilities._initlatlng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
	}

	private double metersPerPixel() {
		return 156543.034 * Math.cos(Math.toRadians(map.fCenter.fLat)) / Math.pow(2, map.fZoomLevel);
	}

	/** Where an image shape lies on the canvas: its point is the bottom centre. */
	private Rectangle2D imageBox(comaputilities._tmapshapeimage s) {
		return new Rectangle2D(screenX(s.fLocation) - s.fImage.getWidth() / 2, screenY(s.fLocation) - s.fImage.getHeight(), s.fImage.getWidth(), s.fImage.getHeight());
	}

	private static Color color(int argb) {
		return Color.rgb(argb >> 16 & 255, argb >> 8 & 255, argb & 255, (argb >>> 24) / 255.0);
	}

	public String _draw() {
		if (canvas == null) return "";
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight();
		g.setFill(Color.rgb(232, 236, 228));
		g.fillRect(0, 0, w, h);
		g.setLineWidth(1);
		if (map.fShowGrid) {
			g.setStroke(Color.LIGHTGRAY);
			for (double x = ((w / 2 - worldX(map.fCenter.fLng, map.fZoomLevel)) % 256 + 256) % 256; x < w; x += 256) g.strokeLine(x, 0, x, h);
			for (double y = ((h / 2 - worldY(map.fCenter.fLat, map.fZoomLevel)) % 256 + 256) % 256; y < h; y += 256) g.strokeLine(0, y, w, y);
		}
		for (Object o : map.fShapes.getObject()) {
			if (o instanceof comaputilities._tmapshapeline) {
				comaputilities._tmapshapeline l = (comaputilities._tmapshapeline) o;
				g.setStroke(color(l.fColor));
				g.setLineWidth(l.fWidth);
				g.strokeLine(screenX(l.fFrom), screenY(l.fFrom), screenX(l.fTo), screenY(l.fTo));
			} else {
				comaputilities._tmapshapeimage s = (comaputilities._tmapshapeimage) o;
				Rectangle2D b = imageBox(s);
				g.drawImage(s.fImage, b.getMinX(), b.getMinY());
			}
		}
		g.setLineWidth(1);
		g.setStroke(Color.BLACK);
		g.setFill(Color.BLACK);
		if (map.fShowCenter) {
			g.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
			g.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
		}
		if (map.fShowZoom) g.fillText("Zoom " + map.fZoomLevel, 10, 20);
		if (map.fShowScale) {
			g.strokeLine(10, h - 30, 110, h - 30);
			g.fillText(Math.round(metersPerPixel() * 100) + " m", 10, h - 35);
		}
		compassBox = map.fShowCompass ? new Rectangle2D(10, 30, 40, 40) : Rectangle2D.EMPTY;
		if (map.fShowCompass) {
			g.strokeOval(10, 30, 40, 40);
			double a = Math.toRadians(map.fHeading);
			g.strokeLine(30, 50, 30 + 18 * Math.sin(a), 50 - 18 * Math.cos(a));
		}
		centerBox = map.fShowCenterLatLng ? new Rectangle2D(w / 2 - 90, h - 25, 180, 20) : Rectangle2D.EMPTY;
		if (map.fShowCenterLatLng) g.fillText(String.format(java.util.Locale.US, "%.5f, %.5f", map.fCenter.fLat, map.fCenter.fLng), w / 2 - 80, h - 10);
		menuBox = new Rectangle2D(w - 40, 10, 30, 30);
		g.strokeRect(w - 40, 10, 30, 30);
		for (int i = 0; i < 3; i++) g.strokeLine(w - 34, 18 + i * 7, w - 16, 18 + i * 7);
		return "";
	}

	private void click(double x, double y) {
		if (menuBox.contains(x, y)) raise("_MenuClicked");
		else if (centerBox.contains(x, y)) raise("_CenterLatLngClicked", map.fCenter);
		else if (compassBox.contains(x, y)) raise("_CompassClicked", map.fHeading);
		else {
			List hit = new List();
			hit.Initialize();
			for (Object o : map.fShapes.getObject())
				if (o instanceof comaputilities._tmapshapeline ? nearLine((comaputilities._tmapshapeline) o, x, y)
						: imageBox((comaputilities._tmapshapeimage) o).contains(x, y)) hit.Add(o);
			if (hit.getSize() > 0) raise("_ShapesClicked", latLngAt(x, y), hit);
			else raise("_MapClicked", latLngAt(x, y));
		}
	}

	private boolean nearLine(comaputilities._tmapshapeline l, double x, double y) {
		double ax = screenX(l.fFrom), ay = screenY(l.fFrom), dx = screenX(l.fTo) - ax, dy = screenY(l.fTo) - ay;
		double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((x - ax) * dx + (y - ay) * dy) / (dx * dx + dy * dy)));
		return Math.hypot(ax + t * dx - x, ay + t * dy - y) <= l.fWidth / 2.0 + 3;
	}

	public String _setmap(comaputilities._tmap m) {
		map = m;
		return "";
	}

	public String _setcenterlatlng(comaputilities._tmaplatlng l) {
		map.fCenter = l;
		raise("_CenterLatLngChanged", l);
		return "";
	}

	public int _getzoomlevel() {
		return map.fZoomLevel;
	}

	/** Zoom levels run from 0 to 19. */
	public String _setzoomlevel(int z) {
		z = Math.max(0, Math.min(19, z));
		if (z == map.fZoomLevel) return "";
		map.fZoomLevel = z;
		raise("_ZoomLevelChanged", z);
		return "";
	}

	public String _setcompassdirection(int d) {
		map.fHeading = d;
		return "";
	}

	/** The stand-in stores no tiles, so there is nothing to empty. */
	public String _emptydb() {
		return "";
	}

	public boolean _getofflinemode() {
		return offlineMode;
	}

	public String _setofflinemode(boolean b) {
		offlineMode = b;
		return "";
	}

	public byte _getofflinemode_multi() {
		return offlineModeMulti;
	}

	public String _setofflinemode_multi(byte b) {
		offlineModeMulti = b;
		return "";
	}

	// The show setters redraw the map at once.
	public boolean _getshowcenter() {
		return map.fShowCenter;
	}

	public String _setshowcenter(boolean b) {
		map.fShowCenter = b;
		return _draw();
	}

	public boolean _getshowcenterlatlng() {
		return map.fShowCenterLatLng;
	}

	public String _setshowcenterlatlng(boolean b) {
		map.fShowCenterLatLng = b;
		return _draw();
	}

	public boolean _getshowgrid() {
		return map.fShowGrid;
	}

	public String _setshowgrid(boolean b) {
		map.fShowGrid = b;
		return _draw();
	}

	public boolean _getshowscale() {
		return map.fShowScale;
	}

	public String _setshowscale(boolean b) {
		map.fShowScale = b;
		return _draw();
	}

	public boolean _getshowzoom() {
		return map.fShowZoom;
	}

	public String _setshowzoom(boolean b) {
		map.fShowZoom = b;
		return _draw();
	}
}
