package b4j.udxlog_win;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

/** Test helper: starts the program through main in a fresh home folder and runs code on the FX thread. */
public final class ProgramRun {
	public static Path home;

	private ProgramRun() {
	}

	/** Starts the program once per test JVM, with user.home at a new temporary folder. */
	public static synchronized void start() throws Exception {
		start(dir -> {
		});
	}

	public interface Prepare {
		void in(Path home) throws Exception;
	}

	/** Starts the program after the test has laid files into the new home folder. */
	public static synchronized void start(Prepare prepare) throws Exception {
		if (home != null) return;
		home = Files.createTempDirectory("udxhome");
		System.setProperty("user.home", home.toString());
		prepare.in(home);
		Thread t = new Thread(() -> main.main(new String[0]), "program");
		t.setDaemon(true);
		t.start();
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(100);
			try {
				if (fx(() -> b4xpages._mainpage() != null && b4xpages._getnativeparent(b4xpages._mainpage()) != null
						&& b4xpages._getnativeparent(b4xpages._mainpage()).stage.isShowing())) return;
			} catch (Exception e) {
				// toolkit or program not started yet
			}
		}
		throw new IllegalStateException("program did not start");
	}

	/** Runs the code on the FX thread and returns its result. */
	public static <T> T fx(Callable<T> code) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				f.complete(code.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		return f.get(30, TimeUnit.SECONDS);
	}

	public interface FxCode {
		void run() throws Exception;
	}

	public static void run(FxCode code) throws Exception {
		fx(() -> {
			code.run();
			return null;
		});
	}

	/** Waits until the condition, checked on the FX thread, holds. */
	public static void waitFor(BooleanSupplier condition, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (fx(condition::getAsBoolean)) return;
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached in " + ms + " ms");
	}

	/** The text of the open dialog, or null when none is open. */
	public static String dialogText() throws Exception {
		return fx(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane)
					return ((DialogPane) w.getScene().getRoot()).getContentText();
			}
			return null;
		});
	}

	/** Waits for an open dialog and presses its button with the given text. */
	public static void pressDialogButton(String text) throws Exception {
		waitFor(() -> findButton(text) != null, 10000);
		run(() -> findButton(text).fire());
	}

	private static ButtonBase findButton(String text) {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing() || w.getScene() == null || !(w.getScene().getRoot() instanceof DialogPane)) continue;
			for (Node n : w.getScene().getRoot().lookupAll(".button"))
				if (n instanceof Button && text.equals(((Button) n).getText())) return (Button) n;
		}
		return null;
	}
}
