// Stand-in for the B4J runtime (not the original runtime): the B4X keywords. Everything runs on the
// JavaFX application thread; delayed calls, sleeps and completions are posted to it.
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final double PI = Math.PI;
	public static final double cPI = Math.PI;
	public static final Regex Regex = new Regex();
	public static final File File = new File();

	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4x-timer");
		t.setDaemon(true);
		return t;
	});

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	/** Runs the task later on the JavaFX thread. */
	public static void runOnMain(Runnable r) {
		Platform.runLater(r);
	}

	public static void runOnMainAfter(long ms, Runnable r) {
		if (ms <= 0) runOnMain(r);
		else timer.schedule(() -> runOnMain(r), ms, TimeUnit.MILLISECONDS);
	}

	public static void LogImpl(String id, String message, int color) {
		// The id and color are ignored and the text goes to standard output. In B4J, LogColor
		// shows the colour in the IDE logs.
		System.out.println(message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static List ArrayToList(Object[] values) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(values)));
		return l;
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static Object CallSubNew(BA ba, Object target, String sub) {
		return BA.callSubTo(target, null, sub);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object a1) {
		return BA.callSubTo(target, null, sub, a1);
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object a1, Object a2) {
		return BA.callSubTo(target, null, sub, a1, a2);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		runOnMain(() -> BA.callSubTo(target, null, sub));
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object a1) {
		runOnMain(() -> BA.callSubTo(target, null, sub, a1));
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object a1, Object a2) {
		runOnMain(() -> BA.callSubTo(target, null, sub, a1, a2));
	}

	/** Registers the resumable sub as waiting for the event, optionally only from the given sender. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.addWaiter(event, ba, rs, senderFilter);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		runOnMainAfter(ms, () -> BA.resumeSafely(ba, rs, null));
	}

	/** Completes the sub: whoever waits for its "complete" event gets the value. */
	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		runOnMain(() -> BA.completed(rs, value));
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored and the value goes through ObjectToString unchanged. B4X smart
		// strings apply formats such as number, date, time or xml to the value.
		return BA.ObjectToString(value);
	}

	public static String NumberFormat(double number, int minInts, int maxFractions) {
		DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minInts);
		f.setMaximumFractionDigits(maxFractions);
		return f.format(number);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static double Round2(double d, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(d * f) / f;
	}

	public static double ACos(double d) {
		return Math.acos(d);
	}

	public static double Cos(double d) {
		return Math.cos(d);
	}

	public static double CosD(double d) {
		return Math.cos(Math.toRadians(d));
	}

	public static double Sin(double d) {
		return Math.sin(d);
	}

	public static double SinD(double d) {
		return Math.sin(Math.toRadians(d));
	}

	public static int DipToCurrent(int d) {
		return d;
	}
}
