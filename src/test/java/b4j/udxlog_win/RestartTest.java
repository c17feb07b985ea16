/*
 * Checks what the program makes at start of files an earlier run would leave: external mountain
 * and call lists, saved window positions, a call database with old and frequent calls, and
 * settings that pick the external lists. The files are only written if this class is the first to
 * start the program in the JVM, because ProgramRun.start returns at once after that. The tests
 * then read the program's state on the FX thread.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.SQL;

/**
 * A later start: settings (with a cleared date format), call list, window positions and external lists left by
 * an earlier run.
 */
class RestartTest {
	@BeforeAll
	static void start() throws Exception {
		ProgramRun.start(home -> {
			Path service = Files.createDirectories(home.resolve("UDXLog_Win/Service"));
			Path lists = Files.createDirectories(home.resolve("UDXLog_Win/Log/Listen"));
			// The "# 7.2" header line becomes the list's version text.
			Files.writeString(lists.resolve("bergliste.txt"), "# 7.2\nXX/EXT-001\n");
			Files.writeString(lists.resolve("callliste.txt"), "EXT1CALL\n");
			Files.writeString(service.resolve("WindowPos.udx"),
					"mainpage_left=60\nmainpage_top=70\nmainpage_width=500\nmainpage_height=400\n"
							+ "setup_page_left=-5000\nsetup_page_top=30\nsetup_page_width=300\nsetup_page_height=200\n");
			// 400 days back, at 86,400,000 ms per day.
			long old = System.currentTimeMillis() - 400L * 86400000L;
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + service.resolve("calls.db"));
					Statement st = c.createStatement()) {
				st.executeUpdate("CREATE TABLE Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
				// OLD1 and KEEP1 were last heard 400 days ago and differ only in DontDelete; MANY1
				// has counter 25 and RARE1 counter 2, both heard now.
				st.executeUpdate("INSERT INTO Calls VALUES ('OLD1', " + old + ", 9, 0), ('KEEP1', " + old + ", 9, 1), ('MANY1', "
						+ System.currentTimeMillis() + ", 25, 0), ('RARE1', " + System.currentTimeMillis() + ", 2, 0)");
			}
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + service.resolve("Setup_UDX.db"));
					Statement st = c.createStatement()) {
				st.executeUpdate("CREATE TABLE Setup (key TEXT PRIMARY KEY, value TEXT)");
				st.executeUpdate("INSERT INTO Setup VALUES ('Setup_Pos_CallListe', 'Extern'), ('setup_listen_extern', '1'), ('setup_datumformat', '')");
			}
		});
	}

	@Test
	void callListIsCappedPrunedAndTakenPerSetting() throws Exception {
		ProgramRun.run(() -> {
			// With the Extern setting the first call comes from callliste.txt.
			assertEquals("EXT1CALL", starter._liste_calls.Get(0));
			SQL sql = new SQL();
			sql.InitializeSQLite(starter._pfad_service, "calls.db", false);
			// OLD1 was pruned for its age, KEEP1 was kept because of DontDelete, and MANY1's
			// counter of 25 was capped at 10.
			assertNull(sql.ExecQuerySingleResult("SELECT Call FROM Calls WHERE Call = 'OLD1'"));
			assertEquals("9", sql.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call = 'KEEP1'"));
			assertEquals("10", sql.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call = 'MANY1'"));
			sql.Close();
			// Switching the setting to Auto and rebuilding takes the list from the database: of
			// the three rows left, RARE1 with counter 2 is the one left out.
			main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Auto");
			starter._callliste();
			assertEquals(2, starter._liste_calls.getSize());
			assertEquals(-1, starter._liste_calls.IndexOf("RARE1"));
		});
	}

	@Test
	void externalMountainListIsTakenWhenSelected() throws Exception {
		ProgramRun.run(() -> {
			assertEquals("Bergliste, Vers. 7.2", starter._vers_bergliste);
			assertEquals("XX/EXT-001", starter._liste_berge.Get(0));
		});
	}

	@Test
	void windowPositionsAreAppliedOnAConnectedScreen() throws Exception {
		ProgramRun.run(() -> {
			Form mainForm = b4xpages._getnativeparent(b4xpages._mainpage());
			assertEquals(60.0, mainForm.getWindowLeft());
			assertEquals(500.0, mainForm.getWindowWidth());
			Form setupForm = b4xpages._getnativeparent(main._setuppage);
			// The off-screen left edge is moved to 0 while the top of 30 is kept.
			assertEquals(0.0, setupForm.getWindowLeft());
			assertEquals(30.0, setupForm.getWindowTop());
		});
	}

	@Test
	void emptyDateFormatTakesTheDefaultAndTheCallListChoiceIsShown() throws Exception {
		ProgramRun.run(() -> {
			// The date label shows two digits, dot, two digits, dot, four digits.
			assertTrue(b4xpages._mainpage()._lbl_datum.getText().matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
			assertEquals("Extern", main._setuppage._cmb_callliste._getselecteditem());
		});
	}
}
