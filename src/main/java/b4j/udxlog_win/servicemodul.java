package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Shared helpers of the program: call signs, references, locators, dates, bands, progress dialogs
 * and small dialogs.
 */
public class servicemodul {
	public static servicemodul mostCurrent = new servicemodul();
	public static BA ba;
	static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);
		ba.loadHtSubs(servicemodul.class);
	}

	public static Class<?> getObject() {
		return servicemodul.class;
	}

public static Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
public static Common.ResumableSubWrapper  _inputmapasync(anywheresoftware.b4a.objects.collections.Map _map,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _parent,boolean _cancelable) throws Exception{
return new Common.ResumableSubWrapper();
}
public static Common.ResumableSubWrapper  _msgbox_html(anywheresoftware.b4a.objects.collections.List _lines,String _title,String _yes,String _cancel,String _no,String _extra,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
return new Common.ResumableSubWrapper();
}
public static anywheresoftware.b4a.objects.collections.List  _browse_file_multi(String _folder,String _ext,anywheresoftware.b4j.objects.Form _owner) throws Exception{
return new anywheresoftware.b4a.objects.collections.List();
}
public static anywheresoftware.b4a.objects.collections.Map  _datum_ymd(String _sep) throws Exception{
return new anywheresoftware.b4a.objects.collections.Map();
}
public static anywheresoftware.b4a.objects.collections.Map  _ext_ref_map(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
return _m;
}
public static String  _chk_ref(String _text) throws Exception{
return "";
}
public static String  _datumformatieren(String _datum) throws Exception{
return _datum;
}
public static String  _datumformatservice() throws Exception{
return "";
}
public static String  _ext_gma_ref(String _text) throws Exception{
return "";
}
public static String  _ext_ref_f_karte(String _text) throws Exception{
return "";
}
public static String  _gendateiname() throws Exception{
return "Log.db";
}
public static String  _getcall(String _call) throws Exception{
return _call.trim().toUpperCase();
}
public static String  _getlocator(String _kommentar) throws Exception{
return "";
}
public static String  _getmylocator(String _kommentar) throws Exception{
return "";
}
public static String  _http_err_check(String _message,String _context) throws Exception{
return _message;
}
public static String  _progdiagalt(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
return "";
}
public static String  _progdiagalt_change(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
return "";
}
public static String  _progdiagalt_off() throws Exception{
return "";
}
public static String  _progdiagspin(String _text,long _value,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
return "";
}
public static String  _progdiagspin_value(byte _percent,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
return "";
}
public static String  _qrg_band_to_band() throws Exception{
return "";
}
public static String  _sortbands(anywheresoftware.b4a.objects.collections.Map _map,boolean _onlyselected) throws Exception{
return "";
}
public static boolean  _bintobool(int _value) throws Exception{
return _value == 1;
}
public static double  _abrunden(double _value) throws Exception{
return Common.Floor(_value);
}
}
