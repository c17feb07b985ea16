/*
 * Tests the map export of karte. start() writes five small SQLite logs with the program's own log
 * table DDL. Each test fills karte's file map, filter, target folder and name suffix on the FX
 * thread, starts the service and waits for the export page's info label. It then checks the report
 * text and the JSON band data embedded in the written HTML pages. Summit positions come from
 * BergePos.db when it exists, and otherwise from the program or from GmaServer, which the
 * httpjob.hostmap property redirects to; some tests create BergePos.db and others delete it.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import gmaserver.GmaServer;

class KarteTest {
	static Path logs;

	@BeforeAll
	static void start() throws Exception {
		// The hostmap must be set before any lookup, so it comes before the program starts.
		System.setProperty("httpjob.hostmap", "www.gma.rocks=127.0.0.1:" + GmaServer.start(0).getAddress().getPort());
		ProgramRun.start();
		logs = Files.createDirectories(ProgramRun.home.resolve("logs"));
		// The log table DDL is read on the FX thread from the running program.
		String table = ProgramRun.fx(() -> starter._tablegenquery);
		// vomBerg, zumBerg, Kommentar, Band
		log(table, "refs.db", new String[][] {{"DL/AM-001", "DM/BW-001", null, "2m"}, {"DL/AM-001", "OE/TI-001", null, "70cm"}});
		log(table, "locs.db", new String[][] {{"", "", "<MY_GRIDSQUARE:6>JN58TD <GRIDSQUARE:6>JO62QM", "2m"}});
		log(table, "neither.db", new String[][] {{"Wiese", "", "kein Locator", "2m"}});
		log(table, "missing.db", new String[][] {{"DL/AM-003", "OE/TI-002", null, "2m"}});
		log(table, "unknown.db", new String[][] {{"DL/AM-009", "", null, "2m"}});
	}

	static void log(String table, String name, String[][] rows) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logs.resolve(name))) {
			c.createStatement().execute(table);
			for (String[] r : rows) {
				// A null in the array is bound as SQL NULL by setString.
				PreparedStatement st = c.prepareStatement("INSERT INTO log (vomBerg, zumBerg, Kommentar, Band) VALUES (?,?,?,?)");
				for (int i = 0; i < 4; i++) st.setString(i + 1, r[i]);
				st.execute();
			}
		}
	}

	/** Runs the export as its caller does and returns the report the export page shows. */
	static String export(String filter, String nameadd, String... files) throws Exception {
		return exportTo(logs.toString(), filter, nameadd, files);
	}

	static String exportTo(String folder, String filter, String nameadd, String... files) throws Exception {
		ProgramRun.run(() -> {
			// Clearing the label first makes the wait below see this run's report instead of a
			// previous one.
			if (main._page_export._lbl_export_info.IsInitialized()) main._page_export._lbl_export_info.setText("");
			karte._listedatein.Initialize();
			// Each entry maps the file name to {folder, file name}.
			for (String f : files) karte._listedatein.Put(f, new String[] {logs.toString(), f});
			karte._filter = filter;
			karte._ordner = folder;
			karte._nameadd = nameadd;
			karte._service_start();
		});
		ProgramRun.waitFor(() -> main._page_export._lbl_export_info.IsInitialized()
				&& !main._page_export._lbl_export_info.getText().isEmpty(), 20000);
		return ProgramRun.fx(() -> main._page_export._lbl_export_info.getText());
	}

	/** The band data written into a map page. */
	static JSONObject bandData(String file) throws Exception {
		String html = Files.readString(logs.resolve(file));
		// "const bandData = " is 17 characters; the tokenizer reads one JSON object from there and
		// ignores the script that follows it.
		return new JSONObject(new JSONTokener(html.substring(html.indexOf("const bandData = ") + 17)));
	}

	static JSONObject summit(JSONObject data, String band, String name) {
		// Throws an AssertionError when the summit is missing from that band's array.
		JSONArray a = data.getJSONArray(band);
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).getString("BergName").equals(name)) return a.getJSONObject(i);
		throw new AssertionError(name + " not on band " + band);
	}

	@Test
	void exportWritesBothMapsWithPositionsFromBergePos() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Path.of(ProgramRun.fx(() -> starter._pfad_service)).resolve("BergePos.db"))) {
			// DL/AM-001 is stored under the combined name "DL/AM-001 ;DLFF-0001" and is still
			// found by the export.
			c.createStatement().execute("CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
			c.createStatement().execute("INSERT INTO Berge (Berg, Lat, Lon) VALUES ('DL/AM-001 ;DLFF-0001','1.5','2.5'),('DM/BW-001','3.5','4.5'),('OE/TI-001','5.5','6.5')");
		}
		// Activated gets 2 summits: DL/AM-001 and the locator JN58TD from locs.db. Worked gets 3:
		// DM/BW-001, OE/TI-001 and JO62QM. neither.db adds nothing.
		String report = export("", "A", "refs.db", "locs.db", "neither.db");
		assertTrue(report.contains("Summits_Activated_A.htm: 2 Berge"), report);
		assertTrue(report.contains("Summits_Worked_A.htm: 3 Berge"), report);
		// The "Akt" entry of _sumexport matches the 2 activated summits of the report.
		assertEquals(2, (int) ProgramRun.fx(() -> karte._sumexport.Get("Akt")));
		JSONObject akt = bandData("Summits_Activated_A.htm");
		assertEquals(1.5, summit(akt, "2m", "DL/AM-001").getDouble("lat"));
		assertEquals(2.5, summit(akt, "70cm", "DL/AM-001").getDouble("lon"));
		// A locator-only summit gets the position of its square, about 48.14° latitude for JN58TD.
		assertEquals(48.14, summit(akt, "2m", "JN58TD").getDouble("lat"), 0.1);
		JSONObject wrk = bandData("Summits_Worked_A.htm");
		assertEquals(3.5, summit(wrk, "2m", "DM/BW-001").getDouble("lat"));
		assertEquals(6.5, summit(wrk, "70cm", "OE/TI-001").getDouble("lon"));
		assertEquals(13.35, summit(wrk, "2m", "JO62QM").getDouble("lon"), 0.1);
	}

	@Test
	void filterIsAppliedAndAssetPositionsWithoutBergePos() throws Exception {
		Files.deleteIfExists(Path.of(ProgramRun.fx(() -> starter._pfad_service)).resolve("BergePos.db"));
		// With the 70cm filter only the QSO from DL/AM-001 to OE/TI-001 remains; the worked map
		// also shows only that one summit.
		String report = export("Band = '70cm'", "B", "refs.db", "locs.db");
		assertTrue(report.contains("Summits_Activated_B.htm: 1 Berge"), report);
		JSONObject akt = bandData("Summits_Activated_B.htm");
		assertEquals(1, akt.length());
		// BergePos.db was deleted just above, so 47.6042 does not come from it.
		assertEquals(47.6042, summit(akt, "70cm", "DL/AM-001").getDouble("lat"));
		assertEquals(1, bandData("Summits_Worked_B.htm").getJSONArray("70cm").length());
	}

	@Test
	void summitsMissingFromBergePosAreFetchedFromTheServer() throws Exception {
		Files.deleteIfExists(Path.of(ProgramRun.fx(() -> starter._pfad_service)).resolve("BergePos.db"));
		// Both references are missing from BergePos.db, so their positions come from GmaServer.
		String report = export("", "E", "missing.db");
		assertTrue(report.contains("Summits_Activated_E.htm: 1 Berge"), report);
		assertEquals(47.61, summit(bandData("Summits_Activated_E.htm"), "2m", "DL/AM-003").getDouble("lat"));
		assertEquals(10.64, summit(bandData("Summits_Worked_E.htm"), "2m", "OE/TI-002").getDouble("lon"));
	}

	@Test
	void summitUnknownToTheServerStillListsTheWrittenMap() throws Exception {
		String report = export("", "F", "unknown.db");
		assertTrue(report.startsWith("Karten geschrieben nach "), report);
		// The map is still written, and a note that the server lacked some positions is appended
		// after the map list.
		assertTrue(report.endsWith("Summits_Activated_F.htm: 1 Berge\nDer Server hatte für einige Berge keine Position"), report);
	}

	@Test
	void exportIntoAMissingFolderStillReportsAndClosesTheLog() throws Exception {
		// Only checks that the log connection is closed after exporting into a folder that doesn't
		// exist.
		exportTo(logs.resolve("fehlt").toString(), "", "G", "refs.db");
		assertFalse(ProgramRun.fx(() -> karte._sql_k.IsInitialized()));
	}

	@Test
	void noSummitsStillReports() throws Exception {
		// neither.db yields no summits, and the 23cm filter leaves no rows at all; in both cases
		// no map file is written.
		assertEquals("Keine Berge gefunden, keine Karte geschrieben", export("", "C", "neither.db"));
		assertEquals("Keine Berge gefunden, keine Karte geschrieben", export("Band = '23cm'", "D", "refs.db", "locs.db"));
		assertFalse(Files.exists(logs.resolve("Summits_Activated_D.htm")));
	}
}
