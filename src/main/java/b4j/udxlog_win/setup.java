package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Code module for the setup: the result of the last copy of the settings file.
 */
public class setup {
	public static setup mostCurrent = new setup();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup", null);
public static boolean _kvs_save = false;
public static String _kvs_save_err = "";
}
