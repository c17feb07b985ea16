/*
 * Tests the GPX service against the started program: each test sets fields on gpx_service and
 * starts it on the FX thread, waits for the finish dialog and presses OK, then checks what was
 * written to BergePos.db, the GMA locator file and the in-memory locator map. All tests share one
 * program started in start() and one BergePos.db under starter._pfad_service, so rows written by
 * one test stay there for the others. Download tests serve GPX from a local HttpServer, or from
 * GmaServer through the httpjob.hostmap system property.
 */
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
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.control.DialogPane;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.keywords.Common;
import gmaserver.GmaServer;

class GpxServiceTest {
	@BeforeAll
	static void start() throws Exception {
		// Starts the program once for the whole class, so all tests share its folders and
		// databases.
		ProgramRun.start();
	}

	/**
	 * Wraps the given waypoint fragments in a GPX 1.1 root with the default namespace.
	 */
	static String gpx(String wpts) {
		return "<?xml version=\"1.0\"?><gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\">" + wpts + "</gpx>";
	}

	/**
	 * Values are inserted without escaping, so test values must not contain XML special
	 * characters.
	 */
	static String wpt(String lat, String lon, String name, String cmt, String ele) {
		return "<wpt lat=\"" + lat + "\" lon=\"" + lon + "\"><name>" + name + "</name><cmt>" + cmt + "</cmt><ele>" + ele + "</ele></wpt>";
	}

	/** The row of BergePos.db for the summit: comment, locator, height. */
	static String row(String name) throws Exception {
		// Opens BergePos.db with plain JDBC; the name is concatenated into the SQL, so a name with
		// a single quote would break the query.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Path.of(starter._pfad_service, "BergePos.db"));
				ResultSet r = c.createStatement().executeQuery("SELECT Cmt, Loc, Ele FROM Berge WHERE Berg='" + name + "'")) {
			// Only the first matching row is used, joined as "Cmt|Loc|Ele"; null means the summit
			// was not stored.
			return r.next() ? r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3) : null;
		}
	}

	static boolean inLocatorFile(String name) {
		try {
			// Any failure while reading the map, for example a missing gma_locator.txt, counts as
			// "not listed".
			return Common.File.ReadMap(starter._liste_gma_pos, "gma_locator.txt").ContainsKey(name);
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the job, waits for the report box of the setup page's GPX_Service_Fin, returns its text and closes it. */
	static String report(ProgramRun.FxCode job) throws Exception {
		ProgramRun.run(job);
		// Both conditions must hold: the progress-dialog flag is off and a DialogPane window is
		// showing; gives up after 10 s.
		ProgramRun.waitFor(() -> !starter._progdialogalt_run && Window.getWindows().stream().anyMatch(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane), 10000);
		String text = ProgramRun.dialogText();
		// Closing the box here keeps it from being mistaken for the report of the next job.
		ProgramRun.pressDialogButton("OK");
		return text;
	}

	@Test
	void importsGpxFile() throws Exception {
		// A's comment holds a locator, which becomes Loc and leaves "Kreuz " in Cmt; B has no
		// locator, so JO62QM is derived from its lat/lon; C has the non-numeric height "hoch". The
		// Ele of both B and C ends up empty.
		Files.writeString(ProgramRun.home.resolve("berge.gpx"), gpx(wpt("47.1", "11.2", "Gipfel A", "Kreuz JN57XC", "2101.5")
				+ wpt("52.5163", "13.3777", "Gipfel B", "ohne", "0.5") + wpt("50.1", "8.1", "Gipfel C", "x", "hoch")));
		assertFalse(report(() -> {
			// "Parse" selects the file import when _service_start runs.
			gpx_service._dowhat = "Parse";
			gpx_service._parsfile_pfad = ProgramRun.home.toString();
			gpx_service._parsfile_datei = "berge.gpx";
			gpx_service._service_start();
		}).startsWith("Fehler"));
		assertTrue(inLocatorFile("Gipfel C"));
		assertEquals("Kreuz |JN57XC|2101.5", row("Gipfel A"));
		assertEquals("ohne|JO62QM|", row("Gipfel B"));
		assertEquals("x|JO40BC|", row("Gipfel C"));
		// The in-memory locator map is updated as well; it is read on the FX thread.
		assertEquals("JO62QM", ProgramRun.fx(() -> starter._liste_gma.Get("Gipfel B")));
		// a file with one waypoint
		Files.writeString(ProgramRun.home.resolve("einer.gpx"), gpx(wpt("47.2", "11.3", "Gipfel F", "JN57UE", "1200")));
		// Calls the parser directly on a file with a single waypoint; because its comment is only
		// a locator, Cmt ends up empty.
		assertFalse(report(() -> gpx_service._parsegpxfile(ProgramRun.home.toString(), "einer.gpx")).startsWith("Fehler"));
		assertEquals("|JN57UE|1200", row("Gipfel F"));
	}

	@Test
	void brokenFileIsReported() throws Exception {
		// Truncated XML; the report shows the parser's exception name.
		Files.writeString(ProgramRun.home.resolve("kaputt.gpx"), "<gpx><wpt lat=\"1\"");
		assertTrue(report(() -> gpx_service._parsegpxfile(ProgramRun.home.toString(), "kaputt.gpx")).contains("SAXParseException"));
	}

	@Test
	void downloadsGpxWithOneRetry() throws Exception {
		// Counts every request to a path other than /d.gpx.
		AtomicInteger misses = new AtomicInteger();
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] body = gpx(wpt("47.3", "11.4", "Gipfel D", "JN57SH", "900") + wpt("47.4", "11.5", "Gipfel E", "", "800")).getBytes();
			if (!x.getRequestURI().getPath().equals("/d.gpx")) {
				misses.incrementAndGet();
				x.sendResponseHeaders(404, -1);
			} else {
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
			}
			x.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertTrue(report(() -> {
				gpx_service._gpx_target = url + "/fehlt.gpx";
				gpx_service._startdownload();
			}).contains("404"));
			// Two misses: the first request plus one retry before the 404 is reported.
			assertEquals(2, misses.get());
			report(() -> {
				gpx_service._gpx_target = url + "/d.gpx";
				gpx_service._startdownload();
			});
			assertEquals("|JN57SH|900", row("Gipfel D"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void gmaDownloadHandsOnToTheReferenceServer() throws Exception {
		System.setProperty("httpjob.hostmap", "www.gma.rocks=127.0.0.1:" + GmaServer.start(0).getAddress().getPort());
		report(() -> {
			gpx_service._dowhat = "Download";
			gpx_service._gpx_target_neu = "OE/TI-001";
			gpx_service._service_start();
		});
		// The row holds the server's name, locator and height for the reference.
		assertEquals("Talspitze|JN57GF|2710", row("OE/TI-001"));
	}
}
