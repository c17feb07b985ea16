/*
 * Tests the locator and reference helpers of loc_service and servicemodul, and the position status
 * that draws the distance, the map line and the height profile. start() creates BergePos.db with
 * four rows; the two DL/AM-002 rows make that name ambiguous. Calls that read or write UI controls
 * run on the FX thread through ProgramRun.fx or run, while the pure helpers are called directly.
 * The profile tests return the streckenprofil page at once and then poll its labels and chart,
 * because drawing finishes later.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.objects.collections.Map;
import gmaserver.GmaServer;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;

class LocServiceTest {
	@BeforeAll
	static void start() throws Exception {
		ProgramRun.start();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Path.of(starter._pfad_service, "BergePos.db"))) {
			c.createStatement().execute("CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
			// Berg holds a reference followed by " ;" and more text; the search matches either
			// part.
			c.createStatement().execute("INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES "
					+ "('DL/AM-001 ;DLFF-0001', '47.5', '11.5', 'Gipfel', 'JN57MM', '1800'),"
					+ "('DL/AM-002 ;x', '47.0', '11.0', 'a', 'JN57MA', ''), ('DL/AM-002 ;y', '48.0', '12.0', 'b', 'JN68AA', ''),"
					+ "('G/LD-001 ;Fell', '54.4542', '-3.2115', 'Fell', 'IO84JK', '978')");
		}
	}

	/**
	 * Builds a B4X Map from alternating keys and values; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static Map m(Object... kv) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
		return m;
	}

	@Test
	void locatorMaths() throws Exception {
		// Lower case is accepted; an 8-character locator is not.
		assertTrue(loc_service._chkloc("jn58td"));
		assertFalse(loc_service._chkloc("JN58TD12"));
		// Extraction keeps the original case and the 8-character form, but "XJN58TD" yields
		// nothing, because the locator is glued to a letter.
		assertEquals("jn58td12", loc_service._extrahierelocator("am Gipfel jn58td12 QRV"));
		assertEquals("", loc_service._extrahierelocator("XJN58TD"));
		// "norm" is the 6-character locator and "fine" a 10-character one that starts with it.
		Map l = loc_service._latlon2loc(48.1458, 11.625);
		assertEquals("JN58TD", l.Get("norm"));
		assertEquals("JN58TD", ((String) l.Get("fine")).substring(0, 6));
		assertEquals(10, ((String) l.Get("fine")).length());
		// "l" is the longitude and "b" the latitude of the square's centre; a 4-character locator
		// gives integer 0 for both.
		Map p = loc_service._loc2latlon("JN58TD");
		assertEquals(11.625, (double) p.Get("l"), 1e-9);
		assertEquals(48.1458, (double) p.Get("b"), 1e-4);
		p = loc_service._loc2latlon("JN58");
		assertEquals(0, p.Get("l"));
		assertEquals(0, p.Get("b"));
		assertEquals(503, loc_service._getdistloc("JN58TD", "JO62QM", false));
		// 9.28 km: rounded 9, with abrunden whole km + 1 = 10
		assertEquals(9, loc_service._getdistloc("JN58TD", "JN58TF", false));
		assertEquals(10, loc_service._getdistloc("JN58TD", "JN58TF", true));
	}

	@Test
	void distanceAndBearing() throws Exception {
		// Runs on the FX thread because it also writes "E km, R°" into the main page's distance
		// label; E has one decimal and R is whole degrees.
		Map r = ProgramRun.fx(() -> loc_service._getdist(m("lat", 48.0, "lon", 11.0), m("lat", 48.5, "lon", 12.0)));
		assertEquals("92.7", r.Get("E"));
		assertEquals("53", r.Get("R"));
		assertEquals("92.7km, 53°", ProgramRun.fx(() -> b4xpages._mainpage()._lbl_dist.getText()));
		// A point due west gives a bearing of 270.
		r = ProgramRun.fx(() -> loc_service._getdist(m("lat", 48.0, "lon", 11.0), m("lat", 48.0, "lon", 10.0)));
		assertEquals("270", r.Get("R"));
	}

	/** Order DB -> GMA locator list -> locator in the text; an ambiguous DB name is passed over. */
	@Test
	void searchOrder() throws Exception {
		// Matches the second part of "DL/AM-001 ;DLFF-0001" regardless of case and returns all
		// stored columns.
		Map r = ProgramRun.fx(() -> loc_service._searchloc("dlff-0001"));
		assertEquals(true, r.Get("FoundInDB"));
		assertEquals("JN57MM|47.5|11.5|Gipfel|1800", r.Get("loc") + "|" + r.Get("lat") + "|" + r.Get("lon") + "|" + r.Get("cmt") + "|" + r.Get("ele"));
		// Two DB rows match DL/AM-002, so the DB is skipped and JN57PO comes from the next source.
		r = ProgramRun.fx(() -> loc_service._searchloc("DL/AM-002"));
		assertEquals(false, r.Get("FoundInDB"));
		assertEquals("JN57PO", r.Get("loc"));
		// A locator found in the text gives "loc" only, with no comment.
		r = ProgramRun.fx(() -> loc_service._searchloc("Gipfel JO62QM"));
		assertEquals("JO62QM", r.Get("loc"));
		assertFalse(r.ContainsKey("cmt"));
		r = ProgramRun.fx(() -> loc_service._searchloc("nichts"));
		assertFalse(r.ContainsKey("loc"));
	}

	@Test
	void referenceForms() throws Exception {
		// A valid reference is returned unchanged, even in lower case; each malformed form gives
		// "".
		assertEquals("dl/am-001", servicemodul._chk_ref("dl/am-001"));
		for (String no : new String[] { "XX/AM-001", "DL/AM-01", "DL1ABC", "QQFF-0001", "EX-001", "" })
			assertEquals("", servicemodul._chk_ref(no), no);
		// Returns the first GMA-form reference, in upper case; a DLFF reference alone gives "".
		assertEquals("DM/BW-001", servicemodul._ext_gma_ref("OE0001 dm/bw-001;DL/AM-001"));
		assertEquals("", servicemodul._ext_gma_ref("DLFF-0001"));
		// The slash-form reference is chosen even though DLFF-0001 comes first; without one, the
		// DLFF reference is used.
		assertEquals("F/AB-123", servicemodul._ext_ref_f_karte("DLFF-0001 F/AB-123"));
		assertEquals("DLFF-0001", servicemodul._ext_ref_f_karte("Wald DLFF-0001, EU-001"));
		assertEquals("", servicemodul._ext_ref_f_karte(null));
		// Each program keeps one reference; OMFF-0003 and "hallo" do not appear in the result.
		Map r = servicemodul._ext_ref_map("dl/am-001 ;F/AB-123;EU-012 DL-00123,DAFF-0002 LH-1234 GER-012 DE0012 BLB-001 TPSX-012 OMFF-0003 hallo");
		assertEquals("{SOTA=DL/AM-001, GMA=F/AB-123, IOTA=EU-012, WCA=DL-00123, WWFF=DAFF-0002, WLOTA=LH-1234, ARLHS=GER-012, "
				+ "ILLW=DE0012, COTA=BLB-001, STPW=TPSX-012}", r.getObject().toString());
		assertEquals(0, servicemodul._ext_ref_map("keine Referenz").getSize());
		assertEquals(0, servicemodul._ext_ref_map(null).getSize());
	}

	@Test
	void bandFromQrg() throws Exception {
		// The label holds kHz with a comma as the decimal mark; 9000 and an empty label map to no
		// band.
		String[][] cases = { { "145500", "2m" }, { "7032,5", "40m" }, { "432100", "70cm" }, { "24048000", "1,2cm" }, { "9000", "" }, { "", "" } };
		for (String[] c : cases) {
			ProgramRun.run(() -> b4xpages._mainpage()._lbl_qrg.setText(c[0]));
			assertEquals(c[1], ProgramRun.fx(servicemodul::_qrg_band_to_band), c[0]);
		}
	}

	/** Runs the position status from the home position to the target, with map and profile ticked. */
	static streckenprofil locStatus(String lat, String lon, String target) throws Exception {
		// Shows the map page, sets the home position, clears vomBerg so the distance starts from
		// home, sets a 2m QRG and ticks map and profile before the status runs.
		ProgramRun.run(() -> {
			b4xpages._showpage("OSMKarte");
			main._setuppage._box_setup_lat.setText(lat);
			main._setuppage._box_setup_lon.setText(lon);
			b4xmainpage p = b4xpages._mainpage();
			p._lbl_vomberg.setText("");
			p._lbl_zumberg.setText(target);
			p._lbl_qrg.setText("145500");
			p._view_karte.setChecked(true);
			p._view_profil.setChecked(true);
			loc_service._setlocstatus();
		});
		// Returned at once; callers must wait for the chart label before reading the chart.
		return main._page_streckenprofil;
	}

	/** From the setup position to a DB reference: distance, map line, profile page opened and drawn; then cleared. */
	@Test
	void locStatusMapAndProfile() throws Exception {
		streckenprofil sp = locStatus("47.0", "11.0", "DL/AM-001");
		ProgramRun.waitFor(() -> sp._lbl_chart.IsInitialized() && sp._lbl_chart.getText().endsWith("°"), 5000);
		assertEquals("67.3km, 34°", ProgramRun.fx(() -> b4xpages._mainpage()._lbl_dist.getText()));
		assertEquals("67.3km, 34°", ProgramRun.fx(() -> sp._lbl_chart.getText()));
		// The page stack holding "streckenprofil" shows that the profile page was opened.
		assertTrue(ProgramRun.fx(() -> b4xpages._getmanager()._mstackofpageids._contains("streckenprofil")));
		comaputilities._tmapshapeline line = ProgramRun.fx(() -> (comaputilities._tmapshapeline) main._page_osm_karte._fmap.fShapes.Get(0));
		assertEquals("Home nach DL/AM-001, 67.3km", line.fData);
		assertEquals(11.5, line.fTo.fLng, 1e-9);
		// bulge in the middle of 67.3 km: 33.65^2 / (2 * 4/3 * 6371) km = 66.6 m
		XYChart.Series<?, ?> s = ProgramRun.fx(() -> chart(sp).getData().get(0));
		// The series has 51 points, so index 25 is the middle of the stretch and index 50 its end.
		assertEquals(66.6, ((Number) s.getData().get(25).getYValue()).doubleValue(), 0.1);
		assertEquals(67.3, ((Number) s.getData().get(50).getXValue()).doubleValue(), 1e-9);
		ProgramRun.run(() -> {
			b4xpages._mainpage()._lbl_zumberg.setText("");
			// An empty target and the incomplete locator "JN5" clear both the profile and the map
			// shapes.
			b4xpages._mainpage()._lbl_locator_in.setText("JN5");
			loc_service._setlocstatus();
		});
		ProgramRun.waitFor(() -> sp._lbl_chart.getText().isEmpty(), 5000);
		assertTrue(ProgramRun.fx(() -> chart(sp).getData().isEmpty() && main._page_osm_karte._fmap.fShapes.getSize() == 0));
	}

	/** A stretch of 1,000 km or more, whose distance text has a grouping comma, gets its profile too. */
	@Test
	void profileOfALongStretch() throws Exception {
		streckenprofil sp = locStatus("48.1458", "11.625", "G/LD-001");
		// The 1244.9 km label starts with "1,2" because of the grouping comma, and the profile is
		// still drawn.
		ProgramRun.waitFor(() -> sp._lbl_chart.IsInitialized() && sp._lbl_chart.getText().startsWith("1,2"), 5000);
		XYChart.Series<?, ?> s = ProgramRun.fx(() -> chart(sp).getData().get(0));
		assertEquals(1244.9, ((Number) s.getData().get(50).getXValue()).doubleValue(), 1e-9);
	}

	static LineChart<?, ?> chart(streckenprofil sp) {
		return (LineChart<?, ?>) sp._chart.getObject();
	}

	/** A target reference missing from BergePos.db is fetched from the reference server, stored and found. */
	@Test
	void locStatusLooksUpMissingTarget() throws Exception {
		HttpServer server = GmaServer.start(0);
		// The server lives only for this test and is stopped in finally.
		System.setProperty("httpjob.hostmap", "www.gma.rocks=127.0.0.1:" + server.getAddress().getPort());
		try {
			ProgramRun.run(() -> {
				main._setuppage._box_setup_lat.setText("47.0");
				main._setuppage._box_setup_lon.setText("11.0");
				b4xmainpage p = b4xpages._mainpage();
				// With the map unticked, the status only looks up the target and sets the
				// distance.
				p._view_karte.setChecked(false);
				p._lbl_vomberg.setText("");
				p._lbl_dist.setText("");
				p._lbl_zumberg.setText("OE/TI-002");
				loc_service._setlocstatus();
			});
			// The distance label fills only after the target has been fetched.
			ProgramRun.waitFor(() -> !b4xpages._mainpage()._lbl_dist.getText().isEmpty(), 10000);
			// FoundInDB now true shows that the fetched position was stored in BergePos.db.
			assertEquals(true, ProgramRun.fx(() -> loc_service._searchloc("OE/TI-002")).Get("FoundInDB"));
		} finally {
			server.stop(0);
		}
	}
}
