// Stand-in for the B4XPages library (not the original library): registers pages by id, gives each
// page its own window (the main page the primary stage), raises the B4XPage_* events and keeps the
// stack of shown page ids.
package b4j.udxlog_win;

import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import javafx.application.Platform;
import javafx.scene.layout.Pane;

public class b4xpages {
	public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
	private static LinkedHashMap<String, Object> pages;
	private static HashMap<Object, String> ids;
	private static HashMap<Object, Form> forms;
	private static b4xpagesmanager manager;

	public static Class<?> getObject() {
		return b4xpages.class;
	}

	public static String _process_globals() {
		pages = new LinkedHashMap<>();
		ids = new HashMap<>();
		forms = new HashMap<>();
		manager = new b4xpagesmanager();
		return "";
	}

	public static String _addpage(String id, Object page) {
		pages.put(id.toLowerCase(), page);
		ids.put(page, id);
		return "";
	}

	public static String _addpageandcreate(String id, Object page) {
		_addpage(id, page);
		create(page);
		return "";
	}

	private static Form create(Object page) {
		Form f = forms.get(page);
		if (f != null) return f;
		String id = ids.get(page);
		f = id.equalsIgnoreCase("MainPage") ? main._mainform : new Form();
		if (f.stage == null) f.Initialize("", 600, 400);
		forms.put(page, f);
		f.setTitle(id);
		Form form = f;
		Pane root = f.getRootPane().getObject();
		f.stage.widthProperty().addListener((o, a, b) -> resized(page, form));
		f.stage.heightProperty().addListener((o, a, b) -> resized(page, form));
		f.stage.setOnCloseRequest(e -> {
			e.consume();
			closeRequest(page);
		});
		B4XViewWrapper rootView = new B4XViewWrapper();
		rootView.setObject(root);
		BA.callSubTo(page, null, "B4XPage_Created", rootView);
		return f;
	}

	private static void resized(Object page, Form f) {
		if (f.stage.isShowing() && !Double.isNaN(f.stage.getX())) BA.callSubQuiet(page, null, "B4XPage_Resize", (int) f.getWidth(), (int) f.getHeight());
	}

	/** Asks the page; closes it when B4XPage_CloseRequest completes with True. */
	private static void closeRequest(Object page) {
		Object r = BA.callSubQuiet(page, null, "B4XPage_CloseRequest");
		if (r instanceof Common.ResumableSubWrapper) {
			BA.ResumableSub waiter = new BA.ResumableSub() {
				@Override
				public void resume(BA b, Object[] result) {
					if (result != null && Boolean.TRUE.equals(result[0])) close(page);
				}
			};
			Common.WaitFor("complete", ba, waiter, r);
		} else if (r == null || Boolean.TRUE.equals(r)) close(page);
	}

	private static void close(Object page) {
		Form f = forms.get(page);
		if (f == null || !f.stage.isShowing()) return;
		BA.callSubQuiet(page, null, "B4XPage_Disappear");
		f.Close();
		manager._mstackofpageids._remove(ids.get(page).toLowerCase());
		if (page == _mainpage()) Platform.exit();
	}

	public static String _showpage(String id) {
		Object page = pages.get(id.toLowerCase());
		Form f = create(page);
		if (!manager._mstackofpageids._contains(id.toLowerCase())) manager._mstackofpageids._add(id.toLowerCase());
		f.Show();
		f.stage.toFront();
		BA.callSubQuiet(page, null, "B4XPage_Appear");
		return "";
	}

	public static String _closepage(Object page) {
		close(page);
		return "";
	}

	public static Object _getpage(String id) {
		return pages.get(id.toLowerCase());
	}

	/** The page id in lower case, as B4XPages keeps it. */
	public static String _getpageid(Object page) {
		return ids.get(page).toLowerCase();
	}

	public static Form _getnativeparent(Object page) {
		return forms.get(page);
	}

	public static String _settitle(Object page, String title) {
		forms.get(page).setTitle(title);
		return "";
	}

	public static b4xmainpage _mainpage() {
		return (b4xmainpage) pages.get("mainpage");
	}

	public static b4xpagesmanager _getmanager() {
		return manager;
	}
}
