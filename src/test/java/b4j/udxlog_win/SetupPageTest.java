package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import gmaserver.GmaServer;

/** The jobs the setup page starts from its controls, against the server stand-in. */
class SetupPageTest {
	static Path home;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the mapping.
		System.setProperty("httpjob.hostmap", "www.gma.rocks=127.0.0.1:" + GmaServer.start(0).getAddress().getPort());
		ProgramRun.start();
		home = ProgramRun.home;
	}

	/**
	 * Looks a control up by its CSS id under the setup page root; null when no node has that id.
	 */
	static Node view(String id) {
		return main._setuppage._root.getObject().lookup("#" + id);
	}

	static void press(String id) throws Exception {
		ProgramRun.run(() -> ((ButtonBase) view(id)).fire());
	}

	@SuppressWarnings("unchecked")
	static void pick(String id, String item) throws Exception {
		// The list control is a Pane whose first child is the ComboBox that gets the selection.
		ProgramRun.run(() -> ((ComboBox<String>) ((Pane) view(id)).getChildren().get(0)).getSelectionModel().select(item));
	}

	static void gpxBox(String text) throws Exception {
		// The same text box is the input for several jobs: a DXCC prefix, a region name or a GPX
		// URL.
		ProgramRun.run(() -> main._setuppage._box_gpx.setText(text));
	}

	/** Waits for the report dialog, returns its text and closes it. */
	static String report() throws Exception {
		// Polls up to 200 times at 50 ms, about 10 s; if no dialog appears, pressDialogButton then
		// fails after its own wait.
		for (int i = 0; i < 200 && ProgramRun.dialogText() == null; i++) Thread.sleep(50);
		String text = ProgramRun.dialogText();
		ProgramRun.pressDialogButton("OK");
		return text;
	}

	@Test
	void castlesAndLighthousesOfTheDxcc() throws Exception {
		gpxBox("DL");
		press("btn_COTA");
		// The prefix DL gives 2 castles and ON gives 1 lighthouse.
		assertEquals("2 Burgen gespeichert", report());
		gpxBox("ON");
		press("btn_LH");
		assertEquals("1 Leuchttürme gespeichert", report());
	}

	@Test
	void pickedAreaLoadsTheMillsOfThatRegion() throws Exception {
		pick("cmb_AR_Art", "Mühlen");
		press("btn_AR_Laden");
		// Loading the mill areas fills the region list with 3 entries before one can be picked.
		ProgramRun.waitFor(() -> main._setuppage._cmb_gma_ar._getsize() == 3, 10000);
		pick("cmb_GMA_AR", "DL / Bayern");
		// Picking a region copies its name into the text box, which the mill job then reads.
		ProgramRun.waitFor(() -> main._setuppage._box_gpx.getText().equals("DL / Bayern"), 5000);
		press("btn_Mills");
		assertEquals("1 Mühlen gespeichert", report());
	}

	@Test
	void callInformationIsSavedExportedDeletedAndImported() throws Exception {
		pick("cmb_ZInfo", "Locator");
		ProgramRun.run(() -> {
			main._setuppage._box_zinfo_call.setText("DL1AB");
			main._setuppage._box_zinfo_wert.setText("JO31");
		});
		press("btn_ZInfo_Save");
		// Saving is asynchronous, so the test waits until the in-memory map holds the locator.
		ProgramRun.waitFor(() -> "JO31".equals(starter._callloc.GetDefault("DL1AB", "")), 5000);
		String file = home.resolve("loc.txt").toString();
		ProgramRun.run(() -> main._setuppage._zinfo_export(file));
		assertEquals("Exportiert nach " + file, report());
		// Export writes one call:value line per entry.
		assertTrue(Files.readString(Path.of(file)).contains("DL1AB:JO31"));
		// A folder that does not exist makes the export report failure.
		ProgramRun.run(() -> main._setuppage._zinfo_export(home.resolve("fehlt/loc.txt").toString()));
		assertEquals("Export fehlgeschlagen", report());
		press("btn_ZInfo_DelCall");
		assertFalse(ProgramRun.fx(() -> starter._callloc.ContainsKey("DL1AB")));
		ProgramRun.run(() -> main._setuppage._zinfo_import(file));
		// The file exported before brings the deleted entry back: one imported, none failed.
		assertEquals("Importiert: 1\nFehler: 0", report());
		assertEquals("JO31", ProgramRun.fx(() -> starter._callloc.Get("DL1AB")));
		press("btn_ZInfo_DelDB");
		// Deleting the database removes CallLoc.db from the service folder.
		assertFalse(Files.exists(home.resolve("UDXLog_Win/Service/CallLoc.db")));
	}

	@Test
	void callListChoiceIsSavedAndTakenAtTheNextStart() throws Exception {
		Path lists = Files.createDirectories(home.resolve("UDXLog_Win/Log/Listen"));
		// The list file is written after start, so only the reload below can read it.
		Files.writeString(lists.resolve("callliste.txt"), "EXT9CALL\n");
		ProgramRun.run(() -> ((ButtonBase) b4xpages._mainpage()._root.getObject().lookup("#btn_Setup")).fire());
		ProgramRun.waitFor(() -> b4xpages._getnativeparent(main._setuppage).stage.isShowing(), 5000);
		pick("cmb_CallListe", "Extern");
		// Closing the page saves the choice to the Setup table.
		close();
		assertEquals("Extern", ProgramRun.fx(() -> main._setuppage._kvs._readmap("Setup").Get("Setup_Pos_CallListe")));
		// Rebuilding the call list with Extern saved takes the file's entry.
		ProgramRun.run(() -> starter._callliste());
		assertEquals("EXT9CALL", ProgramRun.fx(() -> starter._liste_calls.Get(0)));
	}

	@Test
	void settingsAreCopiedAndReset() throws Exception {
		// Copies the settings database into the given folder and reports the target path.
		ProgramRun.run(() -> main._setuppage._kvs_sichern(home.toString()));
		assertEquals("Einstellungen gesichert nach " + home, report());
		assertTrue(Files.exists(home.resolve("Setup_UDX.db")));
		ProgramRun.run(() -> main._setuppage._kvs_sichern(home.resolve("fehlt").toString()));
		// A missing target folder gives a report that starts with "Fehler ".
		assertTrue(report().startsWith("Fehler "));
		ProgramRun.run(() -> main._setuppage._kvs._savesetupmap("OSM", Common.createMap(new Object[] {"ShowGrid", "1"})));
		press("btn_KVS_Reset");
		// Reset empties the OSM table that was just filled.
		ProgramRun.waitFor(() -> main._setuppage._kvs._osm_key.getSize() == 0, 5000);
	}

	/** Closes the page as its window's close button does. */
	static void close() throws Exception {
		// Fires the close request as the window's close button does; the page's handler is
		// expected to save and hide the stage, which the wait below checks.
		ProgramRun.run(() -> b4xpages._getnativeparent(main._setuppage).stage.fireEvent(new javafx.stage.WindowEvent(
				b4xpages._getnativeparent(main._setuppage).stage, javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST)));
		ProgramRun.waitFor(() -> !b4xpages._getnativeparent(main._setuppage).stage.isShowing(), 5000);
	}

	@Test
	void resetIsKeptWhenThePageCloses() throws Exception {
		ProgramRun.run(() -> {
			b4xpages._showpage("Setup Page");
			main._setuppage._box_setup_lat.setText("50.5");
		});
		pick("cmb_CallListe", "Extern");
		// Reset comes after the typed latitude and the picked list, so it clears both.
		press("btn_KVS_Reset");
		ProgramRun.waitFor(() -> main._setuppage._box_setup_lat.getText().isEmpty(), 5000);
		close();
		Map m = ProgramRun.fx(() -> main._setuppage._kvs._readmap("Setup"));
		// After close the saved values are those of the reset: an empty latitude and call list
		// Intern.
		assertEquals("", m.Get("setup_lat"));
		assertEquals("Intern", m.Get("Setup_Pos_CallListe"));
	}

	@Test
	void backupHoldsTheValuesOnThePage() throws Exception {
		Path dir = Files.createDirectories(home.resolve("sicherung"));
		ProgramRun.run(() -> {
			main._setuppage._box_setup_lat.setText("51.25");
			// The latitude is typed but not saved, yet the backup holds it, so the page's values
			// reach the copy.
			main._setuppage._kvs_sichern(dir.toString());
		});
		report();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("Setup_UDX.db"))) {
			ResultSet r = c.createStatement().executeQuery("SELECT value FROM Setup WHERE key = 'setup_lat'");
			assertTrue(r.next());
			assertEquals("51.25", r.getString(1));
		}
	}

	@Test
	void gpxUrlReportsTheSavedCount() throws Exception {
		byte[] body = GpxServiceTest.gpx(GpxServiceTest.wpt("47.3", "11.4", "Gipfel U", "", "900") + GpxServiceTest.wpt("47.4", "11.5", "Gipfel V", "", "800")).getBytes();
		// Port 0 picks a free port; every path returns the same GPX body of two waypoints.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			gpxBox("http://127.0.0.1:" + server.getAddress().getPort() + "/u.gpx");
			press("btn_GPX_Laden");
			assertEquals("2 Berge gespeichert", report());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void mapExportTakesTheLogFilterWhenItsSwitchIsOn() throws Exception {
		// Uses the program's own create statement so the log table matches what the export reads.
		String table = ProgramRun.fx(() -> starter._tablegenquery);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + home.resolve("UDXLog_Win/Log/Log.db"))) {
			c.createStatement().execute(table);
			// The single row is on 2m, so the 23cm filter below matches nothing.
			c.createStatement().execute("INSERT INTO log (vomBerg, zumBerg, Band) VALUES ('DL/AM-001', 'DM/BW-001', '2m')");
		}
		ProgramRun.run(() -> b4xpages._showpage("Export Page"));
		// The export runs with the log filter switch on and off: only with it on does the empty
		// filter leave no mountains to write.
		for (boolean on : new boolean[] {true, false}) {
			ProgramRun.run(() -> {
				starter._varfilter = "Band = '23cm'";
				main._page_logview._switch_filter._setvalue(on);
				((ButtonBase) main._page_export._root.getObject().lookup("#btn_Exportieren")).fire();
			});
			ProgramRun.waitFor(() -> !main._page_export._lbl_export_info.getText().isEmpty(), 20000);
			String text = ProgramRun.fx(() -> main._page_export._lbl_export_info.getText());
			assertEquals(on, text.equals("Keine Berge gefunden, keine Karte geschrieben"), text);
		}
	}
}
