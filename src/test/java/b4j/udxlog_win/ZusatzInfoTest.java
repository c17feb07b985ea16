/*
 * Checks the call information lookups (name, QSL, locator) through the program's service module:
 * reducing a call to its base call, saving, looking up, deleting, importing and exporting.
 * lookup() puts "?" into the main page's info label, starts the lookup and waits until the label
 * changes, because the result arrives later. Saves update an in-memory map as well as a database
 * file in the service folder, so tests wait on the map before reading it back.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZusatzInfoTest {
	@BeforeAll
	static void start() throws Exception {
		ProgramRun.start();
	}

	/** Looks the call up through the program and returns what the main page shows. */
	static String lookup(String was, String call) throws Exception {
		ProgramRun.run(() -> {
			// "?" marks the label as not yet answered.
			b4xpages._mainpage()._lbl_z_info.setText("?");
			service_zusatz_info._get_z_info(was, call);
		});
		// Waits up to 5 s for the answer to replace the "?".
		ProgramRun.waitFor(() -> !"?".equals(b4xpages._mainpage()._lbl_z_info.getText()), 5000);
		return ProgramRun.fx(() -> b4xpages._mainpage()._lbl_z_info.getText());
	}

	static Path service() throws Exception {
		// The service folder path is read on the FX thread.
		return Path.of(ProgramRun.fx(() -> starter._pfad_service));
	}

	@Test
	void getcallKeepsTheBaseCall() throws Exception {
		// Prefixes, suffixes and spaces are dropped and the result is upper case: "EA8/DL1ABC"
		// gives DL1ABC and " DL1ABC/QRP/1 " also gives DL1ABC.
		assertEquals("G4ABC", servicemodul._getcall("dl/g4abc/p"));
		assertEquals("G4ABC", servicemodul._getcall("G4ABC/M"));
		assertEquals("DL1ABC", servicemodul._getcall("EA8/DL1ABC"));
		assertEquals("DL1ABC", servicemodul._getcall(" DL1ABC/QRP/1 "));
		assertEquals("", servicemodul._getcall("  "));
	}

	@Test
	void saveLookUpAndDeleteCall() throws Exception {
		// "dl2xy/p" is stored under its base call DL2XY.
		ProgramRun.run(() -> service_zusatz_info._save_z_info("Name", "dl2xy/p", "Hans"));
		ProgramRun.waitFor(() -> "Hans".equals(starter._callname.GetDefault("DL2XY", "")), 5000);
		// A lookup with another prefix finds the same entry.
		assertEquals("Hans", lookup("Name", "ea8/dl2xy"));
		ProgramRun.run(() -> service_zusatz_info._deletecall("Name", "dl2xy"));
		// After deletion the lookup shows "-".
		assertEquals("-", lookup("Name", "DL2XY"));
	}

	@Test
	void lookUpInBrokenDatabaseGivesEmpty() throws Exception {
		// A zero-byte file is not a readable database; the lookup shows "", and the file is then
		// deleted so later tests start a fresh one.
		Files.write(service().resolve("QSL_Info.db"), new byte[0]);
		assertEquals("", lookup("QSL", "DL5EF"));
		Files.delete(service().resolve("QSL_Info.db"));
	}

	@Test
	void importReplacesIgnoringCaseAndReportsCounts() throws Exception {
		ProgramRun.run(() -> service_zusatz_info._save_z_info("Locator", "DL3AB", "JO30"));
		ProgramRun.waitFor(() -> starter._callloc.ContainsKey("DL3AB"), 5000);
		// The file mixes a "#" line, an "=" separator on a lower-case call with suffix, and a ":"
		// separator.
		Files.writeString(ProgramRun.home.resolve("imp.txt"), "#x\ndl3ab/p=JO31\nG4XYZ:IO91\n");
		ProgramRun.run(() -> service_zusatz_info._import("Locator", ProgramRun.home.toString(), "imp.txt"));
		for (int i = 0; i < 100 && ProgramRun.dialogText() == null; i++) Thread.sleep(50);
		// Both entries count as imported and the "#" line counts as no error.
		assertEquals("Importiert: 2\nFehler: 0", ProgramRun.dialogText());
		ProgramRun.pressDialogButton("OK");
		assertEquals("IO91", ProgramRun.fx(() -> starter._callloc.Get("G4XYZ")));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + service().resolve("CallLoc.db"));
				ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*), MAX(value) FROM Infos WHERE UPPER(key)='DL3AB'")) {
			// The import replaced DL3AB's locator in place, leaving one row with JO31 rather than
			// a second row.
			assertEquals(1, r.getInt(1));
			assertEquals("JO31", r.getString(2));
		}
	}

	@Test
	void exportImportsBackUnchanged() throws Exception {
		ProgramRun.run(() -> service_zusatz_info._save_z_info("QSL", "dl4cd", "via Büro: ja"));
		ProgramRun.waitFor(() -> starter._callqsl.ContainsKey("DL4CD"), 5000);
		String dir = ProgramRun.home.toString();
		// Export to an existing folder returns true; to a missing folder it returns false.
		assertTrue(ProgramRun.fx(() -> service_zusatz_info._export("QSL", dir, "qsl.txt")));
		assertFalse(ProgramRun.fx(() -> service_zusatz_info._export("QSL", dir + "/fehlt", "qsl.txt")));
		// Deleting the database removes its file and empties the in-memory map.
		ProgramRun.run(() -> service_zusatz_info._deletedb("QSL"));
		assertFalse(Files.exists(service().resolve("QSL_Info.db")));
		assertEquals(0, ProgramRun.fx(() -> starter._callqsl.getSize()));
		ProgramRun.run(() -> service_zusatz_info._import("QSL", dir, "qsl.txt"));
		ProgramRun.pressDialogButton("OK");
		assertEquals(1, ProgramRun.fx(() -> starter._callqsl.getSize()));
		// The value comes back with its colon and umlaut intact, so only the first colon after the
		// call splits the line.
		assertEquals("via Büro: ja", ProgramRun.fx(() -> starter._callqsl.Get("DL4CD")));
	}
}
