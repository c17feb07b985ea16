/*
 * Checks the program's first start in an empty home folder, provided this class is the first to
 * start it in the JVM. The tests read on the FX thread the lists loaded at start, the seeded call
 * database and the settings store, save window positions, and open and close the setup page to
 * check that its values are saved. Some tests change shared state: the settings tables are cleared
 * and the setup page gets a latitude and the external-list choice.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.SQL;

/** The program's first start in an empty home folder. */
class StartTest {
	static Path service;

	@BeforeAll
	static void start() throws Exception {
		ProgramRun.start();
		service = ProgramRun.home.resolve("UDXLog_Win/Service");
	}

	@Test
	void startUpListsAreLoaded() throws Exception {
		ProgramRun.run(() -> {
			// Each lookup only checks that one known entry of each start-up list was loaded.
			assertTrue(starter._varprefixlist.IndexOf("dl") >= 0);
			assertTrue(starter._vartplist.IndexOf("TPSX") >= 0);
			assertTrue(starter._variotalist_2.IndexOf("EU-") >= 0);
			assertEquals("DL", starter._varcountryassoz.Get("DA"));
			assertEquals("OE", starter._sota_assoz.Get("OE"));
			assertTrue(starter._callname.IsInitialized() && starter._callqsl.IsInitialized());
			assertTrue(starter._varrefprefix_2_a.IndexOf("S5") >= 0);
			assertTrue(starter._varrefprefix_3_b.IndexOf("W4C") >= 0);
			assertEquals("Bergliste, Vers. 1.0", starter._vers_bergliste);
			assertEquals("DL/AM-001", starter._liste_berge.Get(0));
			assertEquals("JN57OO", starter._liste_gma.Get("DL/AM-001"));
			assertEquals("vom Berg", starter._colnamealias[7]);
			assertEquals(".", starter._vardatumtrenn);
			// The replacement map turns umlauts into two letters and other accented letters into
			// their base letter.
			assertEquals("AE", starter._mreplace.Get("\u00c4"));
			assertEquals("ae", starter._mreplace.Get("\u00e4"));
			assertEquals("a", starter._mreplace.Get("\u0101"));
			assertEquals("PH", starter._mode_cbr.Get("SSB"));
		});
	}

	@Test
	void callListIsSeededOnTheFirstStart() throws Exception {
		assertTrue(Files.exists(service.resolve("calls.db")));
		ProgramRun.run(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(starter._pfad_service, "calls.db", false);
			// The first start seeds 6 calls, each with counter 5, and the in-memory list holds the
			// same 6.
			assertEquals("6", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM Calls WHERE Counter = 5"));
			sql.Close();
			assertEquals(6, starter._liste_calls.getSize());
		});
	}

	@Test
	void settingsStoreKeepsTables() throws Exception {
		assertTrue(Files.exists(service.resolve("Setup_UDX.db")));
		ProgramRun.run(() -> {
			setupservice kvs = main._setuppage._kvs;
			// The QRG table starts with 1810 for cw_160m.
			assertEquals("1810", kvs._qrg_key.Get("cw_160m"));
			Map m = Common.createMap(new Object[] {"ShowGrid", "1", "fShowZoom", "0"});
			kvs._savesetupmap("OSM", m);
			assertEquals("1", kvs._readmap("OSM").Get("ShowGrid"));
			// Removing goes by the keys of the given map; its values do not matter, and fShowZoom
			// stays.
			kvs._removemap("OSM", Common.createMap(new Object[] {"ShowGrid", ""}));
			assertFalse(kvs._osm_key.ContainsKey("ShowGrid"));
			assertEquals("0", kvs._osm_key.Get("fShowZoom"));
			// Copying to an existing folder sets the success flag; a missing folder clears it and
			// leaves an error text.
			kvs._copykvs_file(ProgramRun.home.toString());
			assertTrue(setup._kvs_save);
			kvs._copykvs_file(ProgramRun.home.resolve("missing/dir").toString());
			assertFalse(setup._kvs_save);
			assertTrue(setup._kvs_save_err.length() > 0);
			// Clearing runs asynchronously; once the OSM table is empty, the QRG table holds its
			// default 1810 again.
			kvs._cleartabels();
		});
		ProgramRun.waitFor(() -> main._setuppage._kvs._osm_key.getSize() == 0, 5000);
		assertEquals("1810", ProgramRun.fx(() -> main._setuppage._kvs._qrg_key.Get("cw_160m")));
	}

	@Test
	void windowPositionIsSavedAndFormMaximized() throws Exception {
		ProgramRun.run(() -> {
			Form f = b4xpages._getnativeparent(b4xpages._mainpage());
			f.setWindowLeft(40);
			// Keys take the name as prefix; the name "log view" is saved with an underscore, so
			// its width is read as log_view_width.
			starter._formtomap_save(f, "mainpage");
			starter._formtomap_save2(1, 2, 300, 400, "log view");
			Map saved = Common.File.ReadMap(starter._pfad_service, "WindowPos.udx");
			// The left edge is saved as a decimal text, so it is compared after parsing.
			assertEquals(40.0, Double.parseDouble((String) saved.Get("mainpage_left")));
			assertEquals("400", saved.Get("log_view_width"));
			starter._maximizeform(f);
			assertTrue(f.stage.isFullScreen());
			// Full screen is turned off again so later tests see a normal window.
			f.stage.setFullScreen(false);
		});
	}

	@Test
	void setupButtonOpensTheSetupPageWhichKeepsItsValues() throws Exception {
		// The main page's setup button opens the setup page in its own window.
		ProgramRun.run(() -> ((javafx.scene.control.Button) b4xpages._mainpage()._root.getObject().lookup("#btn_Setup")).fire());
		ProgramRun.waitFor(() -> b4xpages._getnativeparent(main._setuppage).stage.isShowing(), 5000);
		ProgramRun.run(() -> {
			main._setuppage._box_setup_lat.setText("48.1");
			main._setuppage._rb_listen_extern.setSelected(true);
			// The close request runs the page's save before it hides the window.
			b4xpages._getnativeparent(main._setuppage).stage.fireEvent(new javafx.stage.WindowEvent(
					b4xpages._getnativeparent(main._setuppage).stage, javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST));
		});
		ProgramRun.waitFor(() -> !b4xpages._getnativeparent(main._setuppage).stage.isShowing(), 5000);
		Map setup = ProgramRun.fx(() -> main._setuppage._kvs._readmap("Setup"));
		assertEquals("48.1", setup.Get("setup_lat"));
		// The selected radio button is saved as "1".
		assertEquals("1", setup.Get("setup_listen_extern"));
	}
}
