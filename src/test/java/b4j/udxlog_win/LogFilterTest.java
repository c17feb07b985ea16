package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

import gmaserver.GmaServer;

/** The log filter page as the log view's Filter button opens it, over a log made here. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LogFilterTest {
	static tablogfilter page;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("httpjob.hostmap", "www.gma.rocks=127.0.0.1:" + GmaServer.start(0).getAddress().getPort());
		ProgramRun.start();
		// The log file name comes from servicemodul._gendateiname.
		Files.createDirectories(Path.of(main._setuppage._varlogpfad));
		try (Connection c = connect()) {
			c.createStatement().execute(starter._tablegenquery);
			// Calls include the lower-case "dl1abc" as a separate value; two rows share 4 March.
			c.createStatement().execute("INSERT INTO log (Datum, Call, Band, Mode, vomBerg, zumBerg) VALUES "
					+ "('20240301','DL1ABC','2m','FM','DM/BW-001',''), ('20240302','DL1ABC','2m','FM','DM/BW-001',''),"
					+ "('20240303','DL1ABC','70cm','SSB','',''), ('20240304','dl1abc','23cm','CW','',''),"
					+ "('20240304','DK2XY','2m','FM','',''), ('20240306','DL1ABC','2m','FM','','')");
		}
		ProgramRun.run(() -> b4xpages._showpage("Logview Page"));
		ProgramRun.waitFor(() -> main._page_logview._tbl_log.getItems().getSize() == 6, 10000);
		click(main._page_logview._root, "btn_Filter");
		page = main._page_logfilter;
		// Waits until the call and date spinners are filled with 3 and 6 items.
		ProgramRun.waitFor(() -> page._spn_call._getsize() == 3 && page._spn_datum._getsize() == 6, 10000);
	}

	static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:sqlite:" + Path.of(main._setuppage._varlogpfad, servicemodul._gendateiname()));
	}

	static void click(anywheresoftware.b4a.objects.B4XViewWrapper root, String id) throws Exception {
		// Finds the button by its CSS id and fires it on the FX thread.
		ProgramRun.run(() -> ((ButtonBase) root.getObject().lookup("#" + id)).fire());
	}

	/** Picks the item as the user does, then lets the page's handlers run. */
	@SuppressWarnings("unchecked")
	static void pick(String id, String item) throws Exception {
		// The spinner id names a Pane whose first child is the ComboBox; selecting on it fires the
		// page's listeners.
		ProgramRun.run(() -> ((ComboBox<String>) ((Pane) page._root.getObject().lookup("#" + id)).getChildren().get(0)).getSelectionModel().select(item));
		// Four empty runs on the FX thread let handlers queued by the selection finish before the
		// test goes on.
		for (int i = 0; i < 4; i++) ProgramRun.run(() -> {});
	}

	@Test
	@Order(1)
	void bandDialogChoiceReachesFilter() throws Exception {
		click(page._root, "btn_Band");
		ProgramRun.waitFor(() -> bandBox("70cm") != null, 10000);
		ProgramRun.run(() -> bandBox("70cm").setSelected(false));
		ProgramRun.pressDialogButton("OK");
		// Unticking 70cm leaves 2m and 23cm in the band clause.
		ProgramRun.waitFor(() -> starter._varfilter.equals("Band IN ('23cm', '2m')"), 10000);
		assertEquals("2m;23cm (70cm)", ProgramRun.fx(() -> page._btn_band.getText()));
	}

	static CheckBox bandBox(String band) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
				for (Node n : w.getScene().getRoot().lookupAll(".check-box"))
					if (band.equals(((CheckBox) n).getText())) return (CheckBox) n;
		return null;
	}

	@Test
	@Order(2)
	void applyShowsOnlyMatchingRows() throws Exception {
		// Picking the end date brings up the "filters are reset" notice, which must be confirmed.
		pick("spn_flt_von", ">=");
		pick("spn_Datum", "02.03.2024");
		pick("spn_bisDatum", "04.03.2024");
		assertEquals("Filter werden zur\u00fcck gesetzt", ProgramRun.dialogText());
		ProgramRun.pressDialogButton("OK");
		pick("spn_Call", "DL1ABC");
		click(page._root, "btn_Anwenden");
		// Two rows match: DL1ABC on 2 March (2m) and dl1abc on 4 March (23cm), since SQLite's LIKE
		// ignores ASCII case; the 70cm row on 3 March is dropped by the band clause.
		assertEquals("Call LIKE 'DL1ABC%'  AND Band IN ('23cm', '2m') AND Datum>='20240302'  AND Datum<='20240304' ", starter._varfilter);
		ProgramRun.waitFor(() -> main._page_logview._tbl_log.getItems().getSize() == 2, 10000);
	}

	@Test
	@Order(3)
	void clearKeepsOnlyTheBands() throws Exception {
		click(page._root, "btn_ClearFilter");
		// Clearing keeps the band clause and deselects the call and date spinners (index -1).
		assertEquals("Band IN ('23cm', '2m')", starter._varfilter);
		assertEquals("-1 -1", ProgramRun.fx(() -> page._spn_call._getselectedindex() + " " + page._spn_datum._getselectedindex()));
	}

	@Test
	@Order(4)
	void pairFilterReachesTheMapExport() throws Exception {
		try (Connection c = connect()) {
			// Adds the only QSO between two summits.
			c.createStatement().execute("INSERT INTO log (Datum, Call, Band, Mode, vomBerg, zumBerg) VALUES ('20240307','DL7BZB','2m','FM','DL/AM-001','OE/TI-001')");
		}
		pick("spn_BzB_Filter", "beide Berge, je Paar einmal");
		click(page._root, "btn_Anwenden");
		ProgramRun.run(() -> b4xpages._showpage("Export Page"));
		click(main._page_export._root, "btn_Exportieren");
		ProgramRun.waitFor(() -> !main._page_export._lbl_export_info.getText().isEmpty(), 20000);
		String text = ProgramRun.fx(() -> main._page_export._lbl_export_info.getText());
		// Map file names end in digits, and each map holds one summit.
		assertTrue(text.matches("(?s)Karten geschrieben nach .*Summits_Activated_\\d+\\.htm: 1 Berge\nSummits_Worked_\\d+\\.htm: 1 Berge"), text);
	}
}
