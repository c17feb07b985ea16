/*
 * Drives the log check through the UI. log() rewrites Log.db in the setup log folder with the
 * given rows, and checkCurrentLog() starts the check and picks the current log. review() waits
 * until the log view's table shows a finding, recognised by its row count and the call in the
 * first row, and presses Weiter or Abbrechen. dialog() polls for the final report text. The
 * ordered tests share Log.db, the log view page and logcheck's state; the third test checks that
 * an aborted run leaves nothing behind for the next one.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.SQL;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LogCheckTest {
	/**
	 * The DUP rows are a duplicate QSO and also share their references; the PAIR rows are a
	 * duplicate without references; NOBAND lacks a band, NOMODE lacks a mode, and CLEAN triggers
	 * nothing.
	 */
	static final String[] DUP1 = {"20240101", "1000", "DL1ABC", "2m", "FM", "DL/AM-001", "F/AB-123"};
	static final String[] DUP2 = {"20240101", "1005", "DL1ABC", "2m", "FM", "DL/AM-001", "F/AB-123"};
	static final String[] PAIR1 = {"20240101", "1100", "DL2BBB", "2m", "FM", "Berg", "Tal"};
	static final String[] PAIR2 = {"20240101", "1105", "DL2BBB", "2m", "FM", "Berg", "Tal"};
	static final String[] NOBAND = {"20240102", "1100", "DL2XYZ", "", "FM", "DL/AM-001", ""};
	static final String[] NOMODE = {"20240102", "1200", "DL5NOM", "2m", "", "Berg", "Tal"};
	static final String[] CLEAN = {"20240103", "1200", "DL3QQQ", "40m", "CW", "DL/AM-002", ""};

	@BeforeAll
	static void start() throws Exception {
		ProgramRun.start();
	}

	/** Makes the current log (Log.db in the log folder) with these rows (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg). */
	static void log(String[]... rows) throws Exception {
		ProgramRun.run(() -> {
			SQL sql = new SQL();
			// Creates Log.db if needed; dropping and recreating the table leaves only this test's
			// rows.
			sql.InitializeSQLite(main._setuppage._varlogpfad, "Log.db", true);
			sql.ExecNonQuery("DROP TABLE IF EXISTS log");
			sql.ExecNonQuery(starter._tablegenquery);
			for (String[] r : rows)
				sql.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES (?,?,?,?,?,?,?)", Common.ArrayToList(r));
			sql.Close();
		});
	}

	/** Starts the check of the current log. */
	static void checkCurrentLog() throws Exception {
		ProgramRun.run(logcheck::_logcheck_start);
		ProgramRun.pressDialogButton("Aktuelles Log");
	}

	/** Waits until the log view shows a finding of that many rows of the call, then answers with the button. */
	static void review(int rows, String call, String button) throws Exception {
		// The third cell of the first row must equal the call, so a finding is told apart from a
		// previous one with the same row count; gives up after 10 s.
		ProgramRun.waitFor(() -> main._page_logview._tbl_log.IsInitialized() && main._page_logview._tbl_log.getItems().getSize() == rows
				&& call.equals(((Object[]) main._page_logview._tbl_log.getItems().Get(0))[2]), 10000);
		ProgramRun.run(() -> ("Weiter".equals(button) ? main._page_logview._btn_weiter : main._page_logview._btn_abbruch).getObject().fire());
	}

	/** Waits for the dialog with that text (the final report). */
	static void dialog(String text) throws Exception {
		// Polls every 50 ms; after 10 s the assertEquals fails and shows the text actually found.
		for (long end = System.currentTimeMillis() + 10000; !text.equals(ProgramRun.dialogText()); Thread.sleep(50))
			if (System.currentTimeMillis() > end) assertEquals(text, ProgramRun.dialogText());
	}

	static String currentLog() throws Exception {
		// The report names the log as "folder; Log.db".
		return ProgramRun.fx(() -> main._setuppage._varlogpfad) + "; Log.db";
	}

	@Test
	@Order(1)
	void checkShowsEachFindingOnceAndReportsTheLog() throws Exception {
		log(DUP1, DUP2, PAIR1, PAIR2, NOBAND, NOMODE, CLEAN);
		checkCurrentLog();
		review(2, "DL1ABC", "Weiter"); // duplicates
		review(2, "DL2BBB", "Weiter");
		review(1, "DL2XYZ", "Weiter"); // no band, no mode
		review(1, "DL5NOM", "Weiter");
		review(2, "DL1ABC", "Weiter"); // same references per QSO (LogCheck table)
		dialog("Fehler korrigiert/gefunden:\n" + currentLog());
		ProgramRun.pressDialogButton("OK");
	}

	@Test
	@Order(2)
	void logWithoutFindingsIsCleanWithoutReview() throws Exception {
		log(CLEAN);
		checkCurrentLog();
		// Without findings the report says "Ohne Fehler" and the log view is never shown.
		dialog("Ohne Fehler:\n\n" + currentLog());
		Form view = ProgramRun.fx(() -> b4xpages._getnativeparent(main._page_logview));
		assertFalse(ProgramRun.fx(() -> view != null && view.stage.isShowing()));
		ProgramRun.pressDialogButton("OK");
	}

	@Test
	@Order(3)
	void abortEndsTheRunAndTheNextCheckShowsOnlyItsOwnFindings() throws Exception {
		log(PAIR1, PAIR2, NOBAND);
		checkCurrentLog();
		// Aborting at the first finding must drop the NOBAND finding; the next run shows only DUP
		// and NOMODE findings.
		review(2, "DL2BBB", "Abbrechen");
		dialog("Die Prüfung wurde abgebrochen.");
		ProgramRun.pressDialogButton("OK");
		log(DUP1, DUP2, NOMODE);
		checkCurrentLog();
		review(2, "DL1ABC", "Weiter");
		review(1, "DL5NOM", "Weiter");
		review(2, "DL1ABC", "Weiter");
		dialog("Fehler korrigiert/gefunden:\n" + currentLog());
		ProgramRun.pressDialogButton("OK");
	}

	@Test
	@Order(4)
	void logWithOnlySameReferencesIsReportedWithErrors() throws Exception {
		// The rows are 10 minutes apart, so there is no duplicate, but both carry DL/AM-001 and
		// F/AB-123, the second with extra text; this gives one "same references" finding.
		log(new String[] {"20240104", "0900", "DL6GT", "2m", "FM", "DL/AM-001", "F/AB-123"},
				new String[] {"20240104", "0910", "DL6GT", "2m", "FM", "DL/AM-001 Gipfel", "F/AB-123"});
		checkCurrentLog();
		review(2, "DL6GT", "Weiter");
		dialog("Fehler korrigiert/gefunden:\n" + currentLog());
		ProgramRun.pressDialogButton("OK");
	}

	@Test
	@Order(5)
	void logViewIsPlainAgainAfterTheCheck() throws Exception {
		log(DUP1, DUP2, CLEAN);
		checkCurrentLog();
		review(2, "DL1ABC", "Abbrechen");
		dialog("Die Prüfung wurde abgebrochen.");
		ProgramRun.pressDialogButton("OK");
		// After the log view is closed and reopened it shows all 3 rows, and its filter switch is
		// off.
		ProgramRun.run(() -> b4xpages._closepage(main._page_logview));
		ProgramRun.run(() -> b4xpages._showpage("Logview Page"));
		ProgramRun.waitFor(() -> main._page_logview._tbl_log.getItems().getSize() == 3, 10000);
		assertFalse(ProgramRun.fx(() -> main._page_logview._switch_filter._getvalue()));
	}

	@Test
	@Order(6)
	void eachSelectedLogGetsItsOwnResult() throws Exception {
		Path dir = Files.createDirectories(ProgramRun.home.resolve("auswahl"));
		String table = ProgramRun.fx(() -> starter._tablegenquery);
		// a.db gets only a notes table, b.db a log table cut off before the GMA_Upload column, and
		// c.db the full table.
		String[] ddl = {"CREATE TABLE notizen (text TEXT)", table.substring(0, table.indexOf(",GMA_Upload")) + ")", table};
		Map files = new Map();
		files.Initialize();
		for (int i = 0; i < 3; i++) {
			String name = "abc".charAt(i) + ".db";
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve(name))) {
				c.createStatement().execute(ddl[i]);
				if (i > 0) for (String[] r : new String[][] {DUP1, DUP2})
					c.createStatement().execute("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES ('" + String.join("','", r) + "')");
			}
			// Keyed by index, each value is {folder, file name}.
			files.Put(i, new String[] {dir.toString(), name});
		}
		// a.db holds no log, b.db a log without the QSL columns that the log view shows, c.db a duplicate
		ProgramRun.run(() -> {
			// Calls _runlogcheck directly, so the result lists, the run flag and the position
			// counters are reset here first.
			logcheck._l_0.Initialize();
			logcheck._l_err.Initialize();
			logcheck._l_suc.Initialize();
			logcheck._varchecklogrun = true;
			logcheck._poslogcheck = 0;
			logcheck._poslogcheckfile = 0;
			logcheck._runlogcheck(files);
		});
		review(2, "DL1ABC", "Weiter");
		review(2, "DL1ABC", "Weiter");
		// All three files must be sorted into a result list: a.db and b.db into the error list,
		// c.db into the success list.
		ProgramRun.waitFor(() -> logcheck._l_err.getSize() + logcheck._l_suc.getSize() + logcheck._l_0.getSize() == 3, 10000);
		assertEquals("[" + dir + "; a.db, " + dir + "; b.db]", ProgramRun.fx(() -> logcheck._l_err.getObject().toString()));
		assertEquals("[" + dir + "; c.db]", ProgramRun.fx(() -> logcheck._l_suc.getObject().toString()));
	}

	@Test
	void extRefMapFindsEachProgram() throws Exception {
		// References separated by space, semicolon and comma are all picked up.
		assertEquals("{SOTA=DL/AM-001, GMA=F/AB-123, IOTA=EU-123, WWFF=DLFF-0123}",
				ProgramRun.fx(() -> servicemodul._ext_ref_map("dl/am-001 F/AB-123; EU-123, DLFF-0123").getObject().toString()));
		assertEquals(0, (int) ProgramRun.fx(() -> servicemodul._ext_ref_map("Berg ohne Referenz").getSize()));
	}
}
