/*
 * Holds the application's process-wide state and fills it at start-up. The state covers shared
 * lists and maps, SQL handles, file paths, window geometry and HTML templates for a map page.
 * _process_globals creates the shared collections, SQL handles and templates, and the other
 * methods call Initialize, Put and Add on them, so it must run first. _start_genlisten then loads
 * prefix and reference lists, association maps, the mountain list and a character replacement
 * table from assets or a user folder. It also calls _callliste through the framework, which opens
 * calls.db, prunes or seeds it, and fills _liste_calls. Window geometry is saved per target to
 * WindowPos.udx and restored with checks against the connected screens. _modemaps_init builds
 * tables that translate mode names into group numbers and codes.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Every member is static, so all modules that reference this class share one copy of this state
 * for the life of the process.
 */
@SuppressWarnings("unused")
public class starter {

	public static starter mostCurrent = new starter();
	/**
	 * ba is the framework context this class passes to CallSubNew, setLastException and
	 * LastException; it is created once when the class loads, before the static block below uses
	 * it.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);

	static {
		// loadHtSubs gives ba the methods of this class, which it needs to find CallListe by name
		// when _start_genlisten calls CallSubNew. The SHELL and CREATE events are raised only when
		// ba's runtime class name ends in ShellBA.
		ba.loadHtSubs(starter.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
		}
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static bctoast _toast = null;
	/**
	 * Collects the geometry of every saved window under keys such as target_left, target_top,
	 * target_width, target_height and target_iconified; each save rewrites the whole map to
	 * WindowPos.udx, so entries for all targets are written together.
	 */
	public static Map _windowposm = null;
	public static Map _windowposd = null;
	public static String _tablegenquery = "";
	public static List _varprefixlist = null;
	public static List _varrefprefix_1 = null;
	public static List _varrefprefix_2 = null;
	public static List _varrefprefix_3 = null;
	public static List _varrefprefix_2_a = null;
	public static List _varrefprefix_2_b = null;
	public static List _varrefprefix_3_a = null;
	public static List _varrefprefix_3_b = null;
	public static Map _liste_gma = null;
	public static String _liste_gma_pos = "";
	public static List _liste_gma_ar = null;
	public static String _liste_gma_ar_trenner = "";
	public static Map _sota_assoz = null;
	public static List _liste_berge = null;
	public static List _liste_calls = null;
	public static String _vers_bergliste = "";
	public static List _varcotadllist = null;
	public static List _variotalist = null;
	public static List _variotalist_2 = null;
	public static List _vartplist = null;
	public static Map _varcountryassoz = null;
	public static Map _callname = null;
	public static Map _callloc = null;
	public static Map _callqsl = null;
	public static String _varfilter = "";
	public static String _varfilterold = "";
	public static SQL _sql_t = null;
	public static String _sql_t_datei = "";
	public static String _pfad_syslog = "";
	/**
	 * Folder that holds calls.db and WindowPos.udx; the save methods write there and _callliste
	 * opens the database there.
	 */
	public static String _pfad_service = "";
	public static String _pfad_karten = "";
	public static boolean _progdialogspin_run = false;
	public static boolean _progdialogalt_run = false;
	public static boolean _progdialogbar_run = false;
	public static String _vardatumtrenn = "";
	public static byte _vardatumposd = 0;
	public static byte _vardatumposm = 0;
	public static byte _vardatumposy = 0;
	/**
	 * _colnamealias receives the localized column headers in _start_genlisten; _colname holds the
	 * database column names set in _process_globals.
	 */
	public static String[] _colnamealias = null;
	public static String[] _colname = null;
	public static Map _mreplace = null;
	public static String _karte_html_grund = "";
	public static String _karte_html_ende_1 = "";
	public static String _karte_html_ende_2 = "";
	/**
	 * _callliste opens this handle on calls.db and closes it again before returning.
	 */
	public static SQL _sql_calls = null;
	public static Map _mode_map = null;
	public static Map _mode_cbr = null;
	public static Map _mode_edi = null;
	public static Map _data_edi = null;
	public static Map _data_cbr = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static loc_service _loc_service = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static get_gma_refs _get_gma_refs = null;
	public static gpx_modul _gpx_modul = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return starter.class;
	}
	/**
	 * Prepares calls.db and fills _liste_calls from one of three sources chosen by the
	 * Setup_Pos_CallListe setting. An existing database is pruned first; a missing one is created
	 * and seeded from the bundled callliste.txt. The database connection stays open across the
	 * whole method because the auto branch reads from it, and it is closed at the end.
	 */
	public static String  _callliste() throws Exception{
// Records which branch is running, 0 for internal or not yet chosen, 1 for auto, 2 for external,
// so the catch block can tell whether a fallback read is worth trying.
int _autoliste = 0;
anywheresoftware.b4a.objects.collections.List _filelist = null;
long _now = 0L;
String _linie = "";
SQL.ResultSetWrapper _result = null;
Common.LogImpl("2119734273","=== Lade Call Liste ===",0);
if (Common.File.Exists(_pfad_service,"calls.db")) { 
Common.LogImpl("2119734276","=C== Existiert, Counter begrenzen und alte Löschen",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Counts above 10 are set back to 10, so a call at 14 drops to 10; it still passes the Counter >=
// 5 test used by the auto branch below.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// calls not heard for 380 days are dropped unless marked as protected
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.getNow()-86400000L*380L))+" AND DontDelete <> 1");
 }else {
Common.LogImpl("2119734281","=C== Wird angelegt",0);
// A fresh database is seeded from the bundled callliste.txt. Each non-blank trimmed line becomes a
// row with one shared timestamp, Counter 5 and DontDelete 0, so every seeded call already meets
// the auto list's Counter >= 5 test. INSERT OR REPLACE means a line repeated in the file
// overwrites its earlier row instead of failing on the primary key.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_filelist = new anywheresoftware.b4a.objects.collections.List();
_filelist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
_now = DateTime.getNow();
Common.LogImpl("2119734287",BA.NumberToString(_now),0);
{
final int step6 = 1;
// The limit is size minus one, so an empty file gives -1 and the loop body never runs.
final int limit6 = (int) (_filelist.getSize()-1);
int _index = 0;
for (;_index <= limit6 ;_index = _index + step6 ) {
_linie = BA.ObjectToString(_filelist.Get(_index));
if (_linie.trim().length()>0) { 
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_linie.trim()),(Object)(_now)}));
 };
 }
};
 };
// This freshly initialized list is only filled by the auto branch; the external and internal
// branches replace _liste_calls with the list ReadList returns.
_liste_calls.Initialize();
try {
// _autoliste is set before each read that can fail. An exception in the settings lookup itself
// leaves it 0 and _liste_calls empty.
_autoliste = (int) 0;
// 0 = external list, 1 = calls heard often, otherwise the internal list
switch (BA.switchObjectToInt(_main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe","Intern"),BA.ObjectToString("Extern"),BA.ObjectToString("Auto"))) {
case 0: {
Common.LogImpl("2119734305","=C== Lade exteren Call Liste",0);
_autoliste = (int) 2;
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad +_main._systrenner +"Listen","callliste.txt");
 break; }
case 1: {
Common.LogImpl("2119734308","=C== Auto Liste laden....",0);
_autoliste = (int) 1;
_result = new SQL.ResultSetWrapper();
// Runs on the connection opened above; it is still open here because Close comes only after the
// try block.
_result = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_result.NextRow()) {
_liste_calls.Add((Object)(_result.GetString2((int) (0))));
 }
;
Common.LogImpl("2119734315","=C== Anzahl: "+BA.NumberToString(_liste_calls.getSize()),0);
 break; }
default: {
Common.LogImpl("2119734317","=C== Lade Interne Call Liste",0);
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e) {
			// setLastException stores the error in ba. When the internal branch itself fails,
			// _autoliste is still 0, no second attempt is made, and _liste_calls keeps the empty
			// list initialized above.
			ba.setLastException(e);
Common.LogImpl("2119734321","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
// A failure in the external or the auto branch loads the internal asset list.
if (_autoliste!=0) { 
Common.LogImpl("2119734323","Lade Interne Call Liste",0);
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
// Reached on every path that returns normally, whichever branch filled the list.
_sql_calls.Close();
return "";
}
/**
 * Records a window's geometry under keys built from target with spaces turned into underscores, so
 * target "log view" gives "log_view_left", "log_view_top" and so on. The iconified state is read
 * from the JavaFX Stage held in the Form's stage field. When the window is iconified, only the
 * _iconified key changes and the last stored position and size are kept. The full _windowposm,
 * including every other window's entries, is then written to WindowPos.udx in _pfad_service.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _parent,String _target) throws Exception{
String _path = "";
boolean _isiconified = false;
Common.LogImpl("2119537666","Write Window Pos nach: "+_pfad_service,0);
Common.LogImpl("2119537667","Target: : "+_target,0);
_path = _pfad_service;
_isiconified = BA.ObjectToBoolean(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _parent)).GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(_isiconified));
// a minimized window reports no usable position
if (_isiconified==anywheresoftware.b4a.keywords.Common.False) { 
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_parent.getWindowLeft()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_parent.getWindowTop()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_parent.getWindowWidth()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_parent.getWindowHeight()));
 };
Common.LogImpl("2119537685",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_path,"WindowPos.udx",(anywheresoftware.b4a.objects.collections.Map)(_windowposm));
return "";
}
/**
 * Uses the same keys and file as _formtomap_save but takes the geometry as arguments and always
 * stores iconified as false. Height comes before width in the parameter list, unlike the order the
 * keys are written in.
 */
public static String  _formtomap_save2(double _left,double _top,double _height,double _width,String _target) throws Exception{
String _path = "";
Common.LogImpl("2119603202","Write Window Pos 2 nach: "+_pfad_service,0);
_path = _pfad_service;
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_left));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_top));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_width));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_height));
Common.LogImpl("2119603216",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_path,"WindowPos.udx",(anywheresoftware.b4a.objects.collections.Map)(_windowposm));
return "";
}
/**
 * Wraps the Form, reads its stage field and calls setFullScreen(true) on that JavaFX Stage, so the
 * window switches to full-screen mode.
 */
public static String  _maximizeform(anywheresoftware.b4j.objects.Form _f) throws Exception{
anywheresoftware.b4j.object.JavaObject _fo = null;
_fo = new anywheresoftware.b4j.object.JavaObject();
_fo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _f);
_fo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _fo.GetField("stage"));
_fo.RunMethod("setFullScreen",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
return "";
}
/**
 * Fills three lookup tables keyed by mode name. _mode_map sorts modes into two groups: AM, FM and
 * SSB give 1, while CW, RTTY and SSTV give 2. _mode_cbr gives two-letter codes, with AM and SSB
 * both giving PH. _mode_edi gives numeric codes and is the only table with an ATV entry.
 * Initialize empties each map first, so a repeated call starts from scratch.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates the shared objects in their starting state: strings empty, flags false, date positions
 * 0, collections new and empty. _data_edi and _data_cbr are created here but not filled anywhere
 * in this class. The module references such as _main keep the null they were declared with.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_toast = new b4j.udxlog_win.bctoast();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
// Schema of the log table: an autoincrement id followed by fourteen TEXT columns whose names match
// the entries of _colname. Several column names are split across the string concatenations.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Se"+ "nd TEXT, Recive TEXT," + "Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kom"+ "mentar TEXT," + "GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date T"+ "EXT, QSL_RCV TEXT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
_liste_gma_ar_trenner = "";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste_calls = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = false;
_progdialogalt_run = false;
_progdialogbar_run = false;
_vardatumtrenn = "";
_vardatumposd = 0;
_vardatumposm = 0;
_vardatumposy = 0;
// Eleven slots, filled by position from the localized header text in _start_genlisten.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
// Fifteen slots for the fourteen log columns. Index 10 is never assigned and keeps the empty
// string from the fill, so GMA_Upload sits at 11 and QSL_RCV at 14.
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// Opening part of a Leaflet page. It loads the library, starts init(), creates the map with an
// OpenStreetMap tile layer and a markersLayer group, and defines sixteen named pin icons. init()
// is left open so more script can follow before the closing part.
_karte_html_grund = "\n"+"<!DOCTYPE html>\n"+"<html>\n"+"<head>\n"+"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"+"<title>Erstellt mit UDXLog</title>\n"+"\n"+"<link rel=\"stylesheet\" href=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.css\" />\n"+"<script src=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.js\"></script>\n"+"\n"+"<script type=\"text/javascript\">\n"+"  var map;\n"+"  var markersLayer;\n"+"\n"+"  function init() {\n"+"    // Karte initialisieren (Standard-Ansicht wird sp\u00e4ter \u00fcber setView/center \u00fcberschrieben)\n"+"    map = L.map('map', {\n"+"      zoomControl: true\n"+"    });\n"+"\n"+"    // OpenStreetMap Layer hinzuf\u00fcgen\n"+"    L.tileLayer('https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png', {\n"+"      attribution: '&copy; <a href=\\\"https://www.openstreetmap.org/copyright\\\">OpenStreetMap</a> contributors'\n"+"    }).addTo(map);\n"+"\n"+"    // Layer-Gruppe f\u00fcr die Marker (entspricht dem vorherigen VectorLayer)\n"+"    markersLayer = L.layerGroup().addTo(map);\n"+"\n"+"    // Icons definieren (Gr\u00f6\u00dfe 32x37, Anker unten mitte -> x=-16, y=-35 entspricht iconAnchor: [16, 35])\n"+"    var baseIconOptions = {\n"+"      iconSize: [32, 37],\n"+"      iconAnchor: [16, 35],\n"+"      popupAnchor: [0, -35]\n"+"    };\n"+"\n"+"    b_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_b.png' }, baseIconOptions));\n"+"    y_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_b.png' }, baseIconOptions));\n"+"    r_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_b.png' }, baseIconOptions));\n"+"    g_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_b.png' }, baseIconOptions));\n"+"    b_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_y.png' }, baseIconOptions));\n"+"    y_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_y.png' }, baseIconOptions));\n"+"    r_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_y.png' }, baseIconOptions));\n"+"    g_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_y.png' }, baseIconOptions));\n"+"    b_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_r.png' }, baseIconOptions));\n"+"    y_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_r.png' }, baseIconOptions));\n"+"    r_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_r.png' }, baseIconOptions));\n"+"    g_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_r.png' }, baseIconOptions));\n"+"    b_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_g.png' }, baseIconOptions));\n"+"    y_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_g.png' }, baseIconOptions));\n"+"    r_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_g.png' }, baseIconOptions));\n"+"    g_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_g.png' }, baseIconOptions));\n"+"    \n";
_karte_html_ende_1 = "";
// Closes init() by centring the map on AvgLat and AvgLon at zoom 8, so any script placed between
// the opening part and this one must declare those two variables. The style makes the map fill the
// whole page, and body onload runs init().
_karte_html_ende_2 = "\n"+"    // Karte auf die Durchschnittskoordinaten zentrieren (Leaflet nutzt [Lat, Lon])\n"+"    map.setView([AvgLat, AvgLon], 8);\n"+"  }\n"+"</script>\n"+"\n"+"<style type=\"text/css\">\n"+"html, body, #map {\n"+"  width: 100%;\n"+"  height: 100%;\n"+"  margin: 0;\n"+"}\n"+"</style>\n"+"\n"+"</head>\n"+"<body onload=\"init()\">\n"+"  <div id=\"map\"></div>\n"+"</body>\n"+"</html>\n";
_sql_calls = new SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Applies the stored geometry for target, then pulls the window back onto a connected screen. The
 * keys are target plus a suffix, without the space replacement done when saving, so target must
 * already use underscores. Any exception from the lookups or conversions is caught and logged.
 * Values applied before the failure stay, and the screen checks after it are skipped.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _resmap,anywheresoftware.b4j.objects.Form _parent,String _target) throws Exception{
anywheresoftware.b4j.objects.JFX.ScreenWrapper _sc = null;
boolean _left_ok = false;
boolean _top_ok = false;
anywheresoftware.b4a.BA.IterableList _screens;
int _screenindex;
int _screencount;
Common.LogImpl("2119472132","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_target))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resmap.getObject()))+"",0);
try {
_parent.setWindowLeft(BA.ObjectToNumber(_resmap.Get((Object)(_target+"_left"))));
_parent.setWindowTop(BA.ObjectToNumber(_resmap.Get((Object)(_target+"_top"))));
_parent.setWindowWidth(BA.ObjectToNumber(_resmap.Get((Object)(_target+"_width"))));
_parent.setWindowHeight(BA.ObjectToNumber(_resmap.Get((Object)(_target+"_height"))));
_sc = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
_left_ok = false;
_top_ok = false;
// the stored position must lie on one of the connected screens
_screens = _fx.getScreens();
_screencount = _screens.getSize();
for (_screenindex = 0; _screenindex < _screencount;_screenindex++){
_sc = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(_screens.Get(_screenindex)));
// Left and top are checked independently against each screen's bounds, so they may match different
// screens; passing on any one screen is enough.
if (_parent.getWindowLeft()>=_sc.getMinX() && _parent.getWindowLeft()<=_sc.getMaxX()) { 
_left_ok = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("2119472153","Left",0);
Common.LogImpl("2119472154","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sc.getMinX()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sc.getMaxX()))+"",0);
 };
if (_parent.getWindowTop()>=_sc.getMinY() && _parent.getWindowTop()<=_sc.getMaxY()) { 
_top_ok = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("2119472159","Top",0);
Common.LogImpl("2119472160","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sc.getMinY()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sc.getMaxY()))+"",0);
 };
// Size is clamped against each screen in turn, so a later, smaller screen can shrink it again. For
// example, height 1200 on a screen with MaxY 1080 becomes 1030, and width 2000 with MaxX 1920
// becomes 1900.
if (_parent.getWindowHeight()>_sc.getMaxY()) { 
_parent.setWindowHeight(_sc.getMaxY()-50);
Common.LogImpl("2119472165","Hight",0);
 };
if (_parent.getWindowWidth()>_sc.getMaxX()) { 
_parent.setWindowWidth(_sc.getMaxX()-20);
Common.LogImpl("2119472170","Width",0);
 };
 };
// If no screen contains the stored left edge, the window moves to x 0; the top edge is handled the
// same way and moves to y 0.
if (_left_ok==anywheresoftware.b4a.keywords.Common.False) { 
_parent.setWindowLeft(0);
Common.LogImpl("2119472175","Left 1",0);
 };
if (_top_ok==anywheresoftware.b4a.keywords.Common.False) { 
_parent.setWindowTop(0);
Common.LogImpl("2119472179","Top 1",0);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("2119472182","Fehler beim einlesen von "+_target,0);
Common.LogImpl("2119472183",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Only adds a log line for this one target; the geometry is not changed here.
if (_target.equals("setup_page")) { 
Common.LogImpl("2119472188","Info: "+BA.NumberToString(_parent.getWindowHeight()),0);
 };
Common.LogImpl("2119472191","-------------------------------------------------------",0);
return "";
}
/**
 * Builds the lookup data in a fixed order. It starts with the static prefix and code lists and the
 * association maps from assets. Next come the per-call name, locator and QSL maps, the reference
 * prefix groups, the mountain list and the call list. It ends with the locator map, the column
 * headers, the date format and the character replacement table. It reads _main._setuppage and
 * _main._loc, so those must exist before it runs.
 */
public static String  _start_genlisten() throws Exception{
anywheresoftware.b4a.objects.collections.List _filelist = null;
int _index = 0;
String[] _parts = null;
String[] _logheads = null;
String _tmpchar = "";
_varprefixlist.Initialize();
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
// Initialize2 builds the list from the given items in one step instead of Initialize followed by
// AddAll.
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// Holds the same continent codes as _variotalist, in the same order, each with a trailing hyphen.
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
try {
Common.LogImpl("2119406614","Lese ContryAssoz File",0);
// If the asset cannot be read, the catch only logs and _varcountryassoz stays the empty map
// initialized above; _sota_assoz below behaves the same way.
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("2119406617","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("2119406627","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// _readmapnamen is called once per key, and each map it returns replaces the one initialized on
// the line before.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_filelist = new anywheresoftware.b4a.objects.collections.List();
try {
Common.LogImpl("2119406653","Referenzliste wird geladen, File: gma_references.txt",0);
_filelist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
{
final int step8 = 1;
final int limit8 = (int) (_filelist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit8 ;_index = _index + step8 ) {
// each line reads "prefix:group"
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_filelist.Get(_index)));
// Lines without a colon are skipped, and a group text outside the seven known ones matches no
// case. For example, "DL:2" adds DL to _varrefprefix_2 and "9A:2_b" adds 9A to _varrefprefix_2_b;
// text after a second colon is ignored.
if (_parts.length>1) { 
switch (BA.switchObjectToInt(_parts[1],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0: {
_varrefprefix_1.Add((Object)(_parts[0]));
 break; }
case 1: {
_varrefprefix_2.Add((Object)(_parts[0]));
 break; }
case 2: {
_varrefprefix_3.Add((Object)(_parts[0]));
 break; }
case 3: {
_varrefprefix_2_a.Add((Object)(_parts[0]));
 break; }
case 4: {
_varrefprefix_2_b.Add((Object)(_parts[0]));
 break; }
case 5: {
_varrefprefix_3_a.Add((Object)(_parts[0]));
 break; }
case 6: {
_varrefprefix_3_b.Add((Object)(_parts[0]));
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Any failure while reading the file lands here. Entries already added from earlier
// lines stay, and the backup lists are appended after them.
Common.LogImpl("2119406670","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// The external list is read from a Listen folder under the log path, joined with
// _main._systrenner. Neither read here has a catch, so a missing file ends the method with an
// exception and the later steps do not run.
if (_main._setuppage._rb_listen_extern.getSelected()) { 
Common.LogImpl("2119406693","Lade externe Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad +_main._systrenner +"Listen","bergliste.txt");
 }else {
Common.LogImpl("2119406696","Lade interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
// a first line containing "#" carries the list version
if (_liste_berge.getSize()>0) { 
String _version = "";
_version = BA.ObjectToString(_liste_berge.Get((int) (0)));
if (_version.contains("#")) { 
// substring(2) drops the first two characters, so a first line "# 2.1" gives "Bergliste, Vers.
// 2.1". That line is then removed so it is not used as an entry. Without a "#" the version becomes
// a single space and the line stays; an empty list leaves _vers_bergliste unchanged.
_vers_bergliste = "Bergliste, Vers. "+_version.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Runs _callliste through ba under its name CallListe and returns after it finishes, so
// _liste_calls is filled before the steps below.
Common.CallSubNew(ba,getObject(),"CallListe");
_liste_gma.Initialize();
try {
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("2119406727","Err mit Liste gma_locator",0);
 };
// The localized txt_LogHead text is split on semicolons and copied into _colnamealias by position,
// so the first header lands in slot 0.
_logheads = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_main._loc._localize("txt_LogHead"));
{
final int step137 = 1;
final int limit137 = (int) (_logheads.length-1);
_index = (int) (0) ;
for (;_index <= limit137 ;_index = _index + step137 ) {
_colnamealias[_index] = _logheads[_index];
 }
};
_servicemodul._datumformatservice();
_mreplace.Initialize();
// Maps accented Latin letters to plain ones, and umlauts to two letters, such as Ä to AE, ö to oe
// and ß to ss. Together with the loop below, any character with no entry is neither printable
// ASCII nor one of these letters.
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"\u00c0","A","\u00c1","A","\u00c2","A","\u00c3","A","\u00c4","AE","\u00c5","A","\u0100","A","\u0102","A","\u0104","A","\u01cd","A","\u01fa","A","\u00c6","AE","\u01fc","AE","\u00c7","C","\u0106","C","\u0108","C","\u010a","C","\u010c","C","\u00d0","D","\u010e","D","\u0110","D","\u00c8","E","\u00c9","E","\u00ca","E","\u00cb","E","\u0112","E","\u0114","E","\u0116","E","\u0118","E","\u011a","E","\u011c","G","\u0120","G","\u0122","G","\u011e","G","\u0124","H","\u0126","H","\u00cc","I","\u00cd","I","\u00ce","I","\u00cf","I","\u0128","I","\u012a","I","\u012c","I","\u012e","I","\u0130","I","\u01cf","I","\u0132","J","\u0134","J","\u0136","K","\u0139","L","\u013b","L","\u013d","L","\u013f","L","\u0141","L","\u0143","N","\u0145","N","\u0147","N","\u00d1","N","\u00d2","O","\u00d3","O","\u00d4","O","\u00d5","O","\u00d6","OE","\u00d8","O","\u014c","O","\u014e","O","\u0150","O","\u01a0","O","\u01d1","O","\u01fe","O","\u0154","R","\u0156","R","\u0158","R","\u015a","S","\u015c","S","\u015e","S","\u0160","S","\u0162","T","\u0164","T","\u0166","T","\u0168","U","\u016a","U","\u016c","U","\u016e","U","\u0170","U","\u0172","U","\u00d9","U","\u00da","U","\u00db","U","\u00dc","UE","\u01af","U","\u01d3","U","\u01d5","U","\u01d7","U","\u01d9","U","\u01db","U","\u00df","ss","\u0174","W","\u00dd","Y","\u0176","Y","\u0178","Y","\u0179","Z","\u017b","Z","\u017d","Z","\u00e0","a","\u00e1","a","\u00e2","a","\u00e3","a","\u00e4","ae","\u00e5","a","\u0101","a","\u0103","a","\u0105","a","\u01ce","a","\u01fb","a","\u00e6","ae","\u0153","ce","\u01fd","ae","\u0107","c","\u0109","c","\u010b","c","\u010d","c","\u00e7","c","\u010f","d","\u0111","d","\u00e8","e","\u00e9","e","\u00ea","e","\u00eb","e","\u0113","e","\u0115","e","\u0117","e","\u0119","e","\u011b","e","\u017f","f","\u0192","f","\u011d","g","\u011f","g","\u0121","g","\u0123","g","\u0125","h","\u0127","h","\u00ec","i","\u00ed","i","\u00ee","i","\u00ef","i","\u0131","i","\u012f","i","\u012d","i","\u012b","i","\u0129","i","\u01d0","i","\u0133","j","\u0135","j","\u0137","k","\u0140","l","\u013e","l","\u013c","l","\u013a","l","\u0142","l","\u00f1","n","\u0148","n","\u0146","n","\u0144","n","\u0149","n","\u00f2","o","\u00f3","o","\u00f4","o","\u00f5","o","\u00f6","oe","\u00f8","o","\u01ff","o","\u014d","o","\u014f","o","\u0151","o","\u01a1","o","\u01d2","o","\u0155","r","\u0157","r","\u0159","r","\u015b","s","\u015d","s","\u015f","s","\u0161","s","\u0163","t","\u0165","t","\u0167","t","\u00f9","u","\u00fa","u","\u00fb","u","\u00fc","ue","\u016b","u","\u0169","u","\u016d","u","\u016f","u","\u0171","u","\u0173","u","\u01dc","u","\u01da","u","\u01d8","u","\u01d6","u","\u01d4","u","\u01b0","u","\u0175","w","\u0177","y","\u00fd","y","\u00ff","y","\u017a","z","\u017c","z","\u017e","z","\u0152","CE"});
// printable ASCII characters map to themselves
{
// Codes 32 through 126 run from the space to the tilde.
final int step147 = 1;
final int limit147 = (int) (126);
_index = (int) (32) ;
for (;_index <= limit147 ;_index = _index + step147 ) {
_tmpchar = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_index));
_mreplace.Put((Object)(_tmpchar),(Object)(_tmpchar));
 }
};
Common.LogImpl("2119406773","Ende starter",0);
return "";
}
}
