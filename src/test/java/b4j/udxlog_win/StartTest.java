package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
	@BeforeAll
	static void start() throws Exception {
		ProgramRun.start();
	}

	@Test
	void startUpListsAreLoaded() throws Exception {
		assertTrue(ProgramRun.fx(() -> starter._liste_gma.ContainsKey("DL/AM-001")));
		assertEquals("Bergliste, Vers. 1.0", ProgramRun.fx(() -> starter._vers_bergliste));
		assertEquals("Datum", ProgramRun.fx(() -> starter._colnamealias[0]));
	}
}
