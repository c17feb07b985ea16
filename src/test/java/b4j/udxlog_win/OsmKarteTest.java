/*
 * Drives the map page of the running program from the FX thread. Before all tests it writes a
 * saved window geometry and a statistics database into the home folder, ticks the main page's map
 * switch, and waits until the page's map view exists with its zoom display on. The tests draw a
 * line and check its shapes, zoom and centre, click the canvas to open a marker's text or the
 * settings dialog, clear the map, and check saved settings. All tests share one static page, so a
 * drawn line or saved setting stays for the tests that run after it.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

/** The map page: the line to the target summit, the reset, and the map's settings dialog. */
class OsmKarteTest {
	/**
	 * The page instance, taken from main once the map has been switched on.
	 */
	static osm_karte page;

	@BeforeAll
	static void start() throws Exception {
		// ProgramRun.start returns at once when an earlier test class has already started the
		// program, so these files are only written if this class starts it first.
		ProgramRun.start(home -> {
			// The osmkarte_ keys give the page's form its position and size; windowGeometryIsKept
			// expects left 111 and top 77 from here.
			Files.writeString(Files.createDirectories(home.resolve("UDXLog_Win/Service")).resolve("WindowPos.udx"),
					"osmkarte_left=111\nosmkarte_top=77\nosmkarte_width=600\nosmkarte_height=400\n");
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Files.createDirectories(home.resolve("UDXLog_Win/Karten")).resolve("Statistik.db"));
					Statement st = c.createStatement()) {
				st.executeUpdate("CREATE TABLE TimeStamp (ID INTEGER, datum TEXT, zeit TEXT)");
				// The expected marker text carries the date and time of row ID 1, not those of row
				// 2.
				st.executeUpdate("INSERT INTO TimeStamp VALUES (1, '01.02.2024', '10:00'), (2, '02.02.2024', '11:00')");
				st.executeUpdate("CREATE TABLE StatistikZum (Berg TEXT, m2 TEXT, m2_calls TEXT, cm70 TEXT, cm70_calls TEXT, cm23 TEXT, cm23_calls TEXT, cm13 TEXT, cm13_calls TEXT)");
				// The Berg column holds the full marker name; each band pairs a value column with
				// a _calls column, so 70cm becomes "5, 3".
				st.executeUpdate("INSERT INTO StatistikZum VALUES ('DM/SX-001 Gipfel', 'X', '12', '5', '3', '-', '0', '-', '0')");
			}
		});
		// Ticking the main page's map switch is what opens this page.
		ProgramRun.run(() -> b4xpages._mainpage()._view_karte.setChecked(true));
		page = main._page_osm_karte;
		// Ready has handed the page's map (zoom display on by default) to the view
		ProgramRun.waitFor(() -> page._fcvmap != null && page._fcvmap._getshowzoom(), 10000);
	}

	@Test
	void windowGeometryIsKept() throws Exception {
		ProgramRun.run(() -> {
			assertEquals(111.0, b4xpages._getnativeparent(page).getWindowLeft());
			assertEquals(77.0, b4xpages._getnativeparent(page).getWindowTop());
		});
	}

	/**
	 * Both ends lie on latitude 51, 1.4 degrees apart in longitude, so the fitted centre is
	 * latitude 51 and longitude (13 + 14.4) / 2 = 13.7.
	 */
	static void drawLine() throws Exception {
		ProgramRun.run(() -> page._zeichne_karte_line(Common.createMap(new Object[] {"LatVon", 51, "LonVon", 13, "LatZum", 51, "LonZum", 14.4,
				"NameLine", "Home nach DM/SX-001", "NameVon", "Ich", "NameZum", "DM/SX-001", "Band", "70cm"})));
	}

	static void click(double x, double y) throws Exception {
		// Fires one primary-button click straight at the first Canvas under the page root, with
		// clickCount 1 and stillSincePress as the only true flag.
		ProgramRun.run(() -> ((Parent) page._root.getObject()).lookup("Canvas").fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, x, y, x, y,
				MouseButton.PRIMARY, 1, false, false, false, false, false, false, false, false, false, true, null)));
	}

	@Test
	void lineWithMarkersFromTheStatisticsIsFittedAndItsMarkerTextShown() throws Exception {
		drawLine();
		String text = "DM/SX-001 Gipfel, Statistikwerte von: 01.02.2024, 10:00\n2m  : X, 12  \n70cm: 5, 3\n23cm: -, 0\n13cm: -, 0";
		// Reads the canvas width on the FX thread so the click position can be worked out outside
		// it.
		double w = ProgramRun.fx(() -> {
			comaputilities._tmap m = page._fmap;
			// Shape 0 is the line, 2 the start marker and 3 the target marker; shape 1 is not
			// checked.
			comaputilities._tmapshapeline line = (comaputilities._tmapshapeline) m.fShapes.Get(0);
			assertEquals(13.0, line.fFrom.fLng);
			assertEquals(14.4, line.fTo.fLng);
			assertEquals("Home nach DM/SX-001", line.fData);
			assertEquals("Ich", ((comaputilities._tmapshapeimage) m.fShapes.Get(2)).fData);
			comaputilities._tmapshapeimage target = (comaputilities._tmapshapeimage) m.fShapes.Get(3);
			assertTrue(target.fImage.getUrl().endsWith("/pin_g_r.png"));
			assertEquals(text, target.fData);
			// about 98 km on a 600 x 400 form
			assertEquals(9, page._fcvmap._getzoomlevel());
			assertEquals(51.0, m.fCenter.fLat);
			// The tolerance allows for rounding when the centre is worked out from 13 and 14.4.
			assertEquals(13.7, m.fCenter.fLng, 1e-9);
			return ((Parent) page._root.getObject()).lookup("Canvas").getLayoutBounds().getWidth();
		});
		// the target pin: 0.7 degrees east of the centre at zoom 9 is 254.9 px, its image above the point
		click(w / 2 + 254.9, ProgramRun.fx(() -> ((Canvas) ((Parent) page._root.getObject()).lookup("Canvas")).getHeight()) / 2 - 15);
		// The click opens the dialog later, so the test polls for it.
		ProgramRun.waitFor(() -> dialog() != null, 10000);
		// The dialog's content ends with a newline after the marker text.
		assertEquals(text + "\n", ProgramRun.dialogText());
		// Closing the dialog keeps dialog() from finding it in later tests.
		ProgramRun.pressDialogButton("OK");
	}

	@Test
	void resetRestoresTheStartView() throws Exception {
		drawLine();
		ProgramRun.run(() -> {
			// Clearing empties the shapes and returns to zoom 9 centred on 51 / 13, the same view
			// as before any line was drawn.
			page._loesche_karte();
			assertEquals(0, page._fmap.fShapes.getSize());
			assertEquals(9, page._fcvmap._getzoomlevel());
			assertEquals(51.0, page._fmap.fCenter.fLat);
			assertEquals(13.0, page._fmap.fCenter.fLng);
		});
	}

	/**
	 * Must run on the FX thread; it returns the root of the first showing window whose root is a
	 * DialogPane, or null.
	 */
	static DialogPane dialog() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) return (DialogPane) w.getScene().getRoot();
		return null;
	}

	@Test
	@SuppressWarnings("unchecked")
	void settingsAreAppliedSavedAndReadOnTheNextCreation() throws Exception {
		double w = ProgramRun.fx(() -> ((Parent) page._root.getObject()).lookup("Canvas").getLayoutBounds().getWidth());
		// A click 25 px in from the canvas's top-right corner opens the map's settings dialog.
		click(w - 25, 25);
		ProgramRun.waitFor(() -> dialog() != null, 10000);
		ProgramRun.run(() -> {
			// The controls are reached by child index, so index 3 (mode list) and 9 (grid box)
			// follow the order in which the dialog adds them.
			GridPane g = (GridPane) dialog().getContent();
			// the mode option found for the current mode 4, then grid on and mode 2
			assertTrue(String.valueOf(((ComboBox<Object>) g.getChildren().get(3)).getValue()).startsWith("4"));
			((ComboBox<Object>) g.getChildren().get(3)).getSelectionModel().select(2);
			((CheckBox) g.getChildren().get(9)).setSelected(true);
		});
		ProgramRun.pressDialogButton("OK");
		// OK applies the settings asynchronously, so the test waits until the map shows its grid.
		ProgramRun.waitFor(() -> page._fcvmap._getshowgrid(), 10000);
		ProgramRun.run(() -> {
			// The settings are saved under the key OSM; the item picked at index 2 is stored as
			// mode "2", and the zoom display stays "1".
			Map osm = main._setuppage._kvs._readmap("OSM");
			assertEquals("1", osm.Get("ShowGrid"));
			assertEquals("2", osm.Get("OfflineMode_Multi"));
			assertEquals("1", osm.Get("fShowZoom"));
			// A second page, added under its own id and shown, reads the saved OSM settings on
			// creation and so starts with the grid on and mode 2.
			osm_karte again = new osm_karte();
			again._initialize(main.ba);
			b4xpages._addpage("OSMKarte2", again);
			b4xpages._showpage("OSMKarte2");
			assertTrue(again._fmap.fShowGrid);
			assertEquals(2, again._fcvmap._getofflinemode_multi());
		});
	}
}
