package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import gmaserver.GmaServer;

/** The reference-data jobs of get_gma_refs against the server stand-in on a free loopback port. */
public class GmaRefsTest {
	static String map;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port, and the map entry reads host=address:port.
		map = "www.gma.rocks=127.0.0.1:" + GmaServer.start(0).getAddress().getPort();
		System.setProperty("httpjob.hostmap", map);
		ProgramRun.start();
	}

	/** Berg;Lat;Lon;Cmt;Loc;Ele of the Berge rows whose Berg starts with the text, in Berg order. */
	static ArrayList<String> rows(String start) throws Exception {
		ArrayList<String> out = new ArrayList<>();
		// ORDER BY Berg keeps the list order stable. The Berg column can carry a second reference
		// after " ;", so a row such as DL/AM-001 ;DLFF-0001 joins into seven fields from six
		// columns.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + ProgramRun.home.resolve("UDXLog_Win/Service/BergePos.db"));
				ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Berge WHERE Berg LIKE '" + start + "%' ORDER BY Berg")) {
			while (rs.next())
				out.add(String.join(";", rs.getString("Berg"), rs.getString("Lat"), rs.getString("Lon"), rs.getString("Cmt"), rs.getString("Loc"), rs.getString("Ele")));
		}
		return out;
	}

	/** Runs the job, waits for the report box of GPX_Service_Fin, returns its text and closes it. */
	static String report(ProgramRun.FxCode job) throws Exception {
		ProgramRun.run(job);
		// Waits up to 10 s until both progress dialogs have ended and a dialog is showing.
		// Pressing OK afterwards leaves no box open for the next test.
		ProgramRun.waitFor(() -> !starter._progdialogalt_run && !starter._progdialogspin_run && dialogOpen(), 10000);
		String text = ProgramRun.dialogText();
		ProgramRun.pressDialogButton("OK");
		return text;
	}

	static boolean dialogOpen() {
		try {
			// A window without a scene makes the stream throw. That counts as no dialog, and the
			// next poll tries again.
			return javafx.stage.Window.getWindows().stream().anyMatch(w -> w.isShowing() && w.getScene().getRoot() instanceof javafx.scene.control.DialogPane);
		} catch (Exception e) {
			return false;
		}
	}

	/** The value the resumable sub completes with. */
	static Object await(Callable<Common.ResumableSubWrapper> sub) throws Exception {
		CompletableFuture<Object> value = new CompletableFuture<>();
		// sub.call() runs inside run, so the sub starts on the same thread as the jobs. resume
		// hands over the sub's first result.
		ProgramRun.run(() -> Common.WaitFor("complete", get_gma_refs.ba, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				value.complete(result[0]);
			}
		}, sub.call()));
		// Fails with a timeout after 10 s if the sub never completes.
		return value.get(10, TimeUnit.SECONDS);
	}

	@Test
	void summitsOfAPrefixAreStored() throws Exception {
		assertEquals("3 Berge gespeichert", report(() -> get_gma_refs._getdatendb("DL/AM")));
		assertEquals(java.util.List.of("DL/AM-001 ;DLFF-0001;47.5010;11.0020;Hochberg;JN57OO;1850",
				"DL/AM-002 ;DL-00012;47.5520;11.2540;Mittelkopf;JN57PO;1620", "DL/AM-003;47.6100;11.3300;Kleiner Stein;JN57QO;1210"), rows("DL/AM"));
	}

	@Test
	void noMatchOrNoServerEndsInTheFailureReport() throws Exception {
		// With an empty message, ("Fehler "+msg).trim() reduces to just Fehler, which is what the
		// report text is expected to be.
		assertEquals("Fehler", report(() -> get_gma_refs._getdatendb("XX/YY")));
		// Nothing is expected to listen on loopback port 1. The finally block restores the working
		// map for the other tests.
		System.setProperty("httpjob.hostmap", "www.gma.rocks=127.0.0.1:1");
		try {
			assertEquals("Fehler", report(() -> get_gma_refs._cota_update("DL")));
		} finally {
			System.setProperty("httpjob.hostmap", map);
		}
		assertEquals(java.util.List.of(), rows("XX"));
	}

	@Test
	void castlesAndLighthousesAreStored() throws Exception {
		assertEquals("2 Burgen gespeichert", report(() -> get_gma_refs._cota_update("DL")));
		assertEquals(java.util.List.of("DLB-0001 ;DL-00101;50.1000;8.2000;Burg Eck;JO40CC;", "DLB-0002;50.3000;8.6000;Burg Felsen;JO40HH;"), rows("DLB"));
		assertEquals("1 Leuchttürme gespeichert", report(() -> get_gma_refs._lh_update("ON")));
		assertEquals(java.util.List.of("LH-0200 ;BEL-001;51.2300;2.9200;Vuurtoren West;JO11WF;"), rows("LH-0200"));
	}

	@Test
	void millsWithAndWithoutRegion() throws Exception {
		// A DXCC with a region, written in the same form as the area list items, stores one mill.
		// Without the region, the same DXCC gives two mills.
		assertEquals("1 Mühlen gespeichert", report(() -> get_gma_refs._mills_update("DL / Bayern")));
		assertEquals(java.util.List.of("DLM-0001;48.1000;11.5000;Obere Mühle;JN58SC;"), rows("DLM"));
		assertEquals("2 Mühlen gespeichert", report(() -> get_gma_refs._mills_update("DL")));
		assertEquals(2, rows("DLM").size());
		assertTrue(rows("DLM").get(1).startsWith("DLM-0002 ;DLFF-0200;"));
	}

	@Test
	void areaListArrives() throws Exception {
		ProgramRun.run(() -> get_gma_refs._cota_lh_get_ar("mills"));
		ProgramRun.waitFor(() -> starter._liste_gma_ar.IsInitialized() && starter._liste_gma_ar.getSize() == 3, 10000);
		// Reads the list on the FX thread through ProgramRun.fx.
		assertEquals("DL / Bayern,DL / Sachsen,ON / Antwerpen", ProgramRun.fx(() -> String.join(",", (java.util.List) starter._liste_gma_ar.getObject())));
		assertFalse(starter._progdialogalt_run);
	}

	@Test
	void refInfoFetchesAMissingReferenceThenReadsTheStoredRow() throws Exception {
		// The first pass fetches the reference from the server and stores it, and the second pass
		// finds the stored row. Both passes must give the same values.
		for (int i = 0; i < 2; i++) {
			Map row = (Map) await(() -> get_gma_refs._refinfo_abfragen("OE/TI-001"));
			assertEquals("OE/TI-001", row.Get("berg"));
			assertEquals("2710", row.Get("ele"));
		}
		// An unknown reference completes with an uninitialized Map.
		assertFalse(((Map) await(() -> get_gma_refs._refinfo_abfragen("DL/AM-999"))).IsInitialized());
	}

	@Test
	void singleReferenceIsStored() throws Exception {
		assertEquals(true, await(() -> get_gma_refs._singlereftodb("OE/TI-002")));
		assertEquals(java.util.List.of("OE/TI-002 ;OEFF-0010;47.3020;10.6400;Almkogel;JN57HH;2240"), rows("OE/TI-002"));
		// the server leaves out the empty reference fields of this summit
		assertEquals(true, await(() -> get_gma_refs._singlereftodb("OE/TI-003")));
		assertEquals(java.util.List.of("OE/TI-003;47.1100;10.9000;Kahlkopf;JN57KC;1900"), rows("OE/TI-003"));
	}

	static CompletableFuture<Boolean> listFin = new CompletableFuture<>();

	/**
	 * The job receives this class as its target and reports through this method, which completes
	 * listFin.
	 */
	public static void _refliste_2_db_fin(boolean success) {
		listFin.complete(success);
	}

	@Test
	void referenceListIsStoredAndReported() throws Exception {
		List refs = Common.ArrayToList(new Object[] {"DM/BW-001", "DL/AM-003", "OE/TI-003"});
		ProgramRun.run(() -> get_gma_refs._refliste_2_db(GmaRefsTest.class, refs));
		assertTrue(listFin.get(10, TimeUnit.SECONDS));
		assertEquals(java.util.List.of("DL/AM-003;47.6100;11.3300;Kleiner Stein;JN57QO;1210"), rows("DL/AM-003"));
		assertEquals(java.util.List.of("OE/TI-003;47.1100;10.9000;Kahlkopf;JN57KC;1900"), rows("OE/TI-003"));
	}

	@Test
	void cleanDbLogsReferencesStoredTwice() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Captures System.out to read what _cleandb logs. The finally block restores the stream
		// even when the run fails.
		System.setOut(new PrintStream(log, true));
		try {
			ProgramRun.run(() -> {
				get_gma_refs._cleandb();
				// The first _cleandb runs on a table with no duplicates. The two inserted Berg
				// values share ZZ1 before " ;", which the second run must log as ": ZZ1".
				get_gma_refs._sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
				get_gma_refs._sql_g_in.ExecNonQuery("INSERT INTO Berge (Berg) VALUES ('ZZ1 ;A'), ('ZZ1 ;B')");
				get_gma_refs._cleandb();
			});
		} finally {
			System.setOut(out);
		}
		// Puts the whole captured log into the failure message.
		assertTrue(log.toString().contains(": ZZ1\n"), log.toString());
	}
}
