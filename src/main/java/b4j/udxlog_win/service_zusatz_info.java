/*
 * Keeps three small SQLite key/value stores, chosen by the category string "QSL", "Locator" or
 * "Name". Each store is a file in starter's service folder with one table, Infos(id, key, value),
 * that maps a call to a piece of text. _process_globals must run first to create the shared SQL
 * object and the three file names. Every operation then calls _initialize, which points the shared
 * _sql_n and _dateiinternal at the chosen file, does its work and closes the connection. Lookups,
 * saves and imports run as resumable subs, and changes are followed by _updatenamen reloading the
 * matching map cached in starter.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class service_zusatz_info {
    public static service_zusatz_info mostCurrent = new service_zusatz_info();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);
     static {
         ba.loadHtSubs(service_zusatz_info.class);
         // The SHELL and CREATE events are raised only when the runtime object is a shell variant;
         // otherwise the static block just loads the sub table.
         if (ba.getClass().getName().endsWith("ShellBA")) {
         
             ba.raiseEvent2(null, true, "SHELL", false);
			 
             ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);
             
         }
     }

	public static Class<?> getObject() {
		return service_zusatz_info.class;
	}

	/**
	 * Diese Seite benutzt service-modul
	 */
	public static Common __c = null;
	public static SQL _sql_n = null;
	public static String _fold = "";
	public static String _dateiqsl = "";
	public static String _dateiloc = "";
	public static String _dateiname = "";
	/**
	 * Name of the file that _sql_n opens. It is shared by all operations, so a category that
	 * matches none of the three cases keeps the previous value.
	 */
	public static String _dateiinternal = "";
	public static String _ruecksprung = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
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
	public static starter _starter = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;
	/**
	 * Deletes the call case-insensitively, closes the connection, then refreshes the cache.
	 */
	public static String  _deletecall(String _was,String _call) throws Exception{
		// The connection is closed right after the delete, and _updatenamen then reopens and
		// closes it through _readmapnamen, so nothing stays open when this returns.
		_initialize(_was);
		// Both sides are compared in upper case, so "test1" removes a row stored as "TEST1".
		_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",Common.ArrayToList(new String[]{_call.toUpperCase()}));
		_sql_n.Close();
		_updatenamen(_was);
		return "";
	}
	public static String  _deletedb(String _was) throws Exception{
		Common.LogImpl("219070977","deletDB",0);
		// Picks the file and clears the matching cached map in starter. The file is deleted
		// without opening it, so the next _initialize for that category creates an empty store.
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			_dateiinternal = _dateiqsl;
			_starter._callqsl.Clear();
			 break; }
		case 1: {
			_dateiinternal = _dateiloc;
			_starter._callloc.Clear();
			 break; }
		case 2: {
			_dateiinternal = _dateiname;
			_starter._callname.Clear();
			 break; }
		}
;
		anywheresoftware.b4a.objects.streams.File.Delete(_fold,_dateiinternal);
		return "";
	}
	public static boolean  _export(String _was,String _dir,String _datei) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _t = null;
SQL.ResultSetWrapper _r = null;
boolean _ok;
Common.LogImpl("219005441","Namen Service Export",0);
_initialize(_was);
try {
// The target file is overwritten (append is False). The result is true only if every row was
// written without an exception.
_t = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_t.Initialize(anywheresoftware.b4a.objects.streams.File.OpenOutput(_dir,_datei,anywheresoftware.b4a.keywords.Common.False).getObject());
_t.WriteLine("#Java Property File Format");
_t.WriteLine("#Call:Name");
_r = new SQL.ResultSetWrapper();
_r = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_r.NextRow()) {
// Keys are upper-cased on output, so the row ("test1", "x") becomes the line "TEST1:x".
_t.WriteLine(_r.GetString2((int) (0)).toUpperCase()+":"+_r.GetString2((int) (1)));
 }
;
_ok = true;
 } 
       catch (Exception e21) {
			ba.setLastException(e21);anywheresoftware.b4a.keywords.Common.LogImpl("219005458",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_ok = false;
 };
// reader and writer are missing if the export failed before they were opened
if (_r != null && _r.IsInitialized()) _r.Close();
if (_t != null && _t.IsInitialized()) _t.Close();
// The shared connection is closed after the reader and writer, whether or not the export failed.
_sql_n.Close();
return _ok;
}
/**
 * The stored text is not returned here; it reaches main's get_Z_Info_Fin once the sub has resumed.
 */
public static void  _get_z_info(String _was,String _call) throws Exception{
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
/**
 * resume runs the case for the current state. A try region sets catchState so that an exception
 * jumps to that state, and catchState 0 rethrows. parent is passed as null, which works because
 * every member reached through it is static.
 */
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("218677761","get Z_Info:  "+Common.SmartStringFormatter("",(Object)(_was))+", "+Common.SmartStringFormatter("",(Object)(_call))+"",0);
_initialize(_was);
// Starting from "" means main receives "" if the lookup throws, and "-" only for a call that has
// no row.
_tmploc = "";
if (true) break;

case 1:
//try
state = 6;
this.catchState = 5;
// The call is first normalized through servicemodul's _getcall, and its upper-cased form is
// matched against upper-cased keys.
_extcall = parent._servicemodul._getcall(_call);
Common.LogImpl("218677769",_call+"->"+_extcall,0);
// COALESCE turns a missing row into "-", so a successful query always yields a value.
_tmploc = parent._sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis",Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
Common.LogImpl("218677771","Rückgabe tmpLoc: "+Common.SmartStringFormatter("",(Object)(_tmploc))+"",0);
 if (true) break;

case 5:
state = 6;
this.catchState = 0;
Common.LogImpl("218677773","Get Info Error: "+BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 6:
state = -1;
this.catchState = 0;
;
// Sleep schedules this sub to resume after 100 ms, and the return hands control back to the
// caller. The next resume enters at state 7.
Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = -1;
;
parent._sql_n.Close();
Common.CallSubNew2(ba,(Object)(parent._main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
if (true) break;

            }
        }
    }
    catch (Exception e0) {
        if (this.catchState == 0)
            throw e0;
        this.state = this.catchState;
        ba.setLastException(e0);
    }
    }
}
}
/**
 * Imports a properties-style file, the format _export writes, into the chosen category. It then
 * reports good and failed counts to main's setup page.
 */
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("218808833","Import Z_Info",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_gc = 0;
_bc = 0;
_initialize(_was);
// ReadMap loads the whole file into a map first; the '#' header lines are skipped as properties
// comments.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_extname = "";
if (true) break;

case 1:
//for
state = 14;
step7 = 1;
// The loop runs i from 0 to size-1 through state 22 (test), states 3/4 (body) and state 23
// (increment). For an empty file limit7 is -1, so the first test fails and control goes to state
// 14.
limit7 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 22:
this.state = 14;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 3;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step7)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
state = 6;
this.catchState = 12;
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
if (true) break;

case 6:
//if
state = 9;
// Entries whose call or text is blank after trimming are not written. They still reach state 9 and
// are counted in _gc.
if (!(_extcall.trim()).equals("") && !(_extname.trim()).equals("")) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// The id subquery finds an existing row for the call regardless of case. If there is none it
// yields NULL and SQLite assigns a new INTEGER PRIMARY KEY, so the statement either replaces the
// row or appends one. The key is stored trimmed but in its original case.
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
 if (true) break;

case 9:
this.state = 13;
;
_gc = (int) (_gc+1);
Common.LogImpl("218808850","erfolgreich: "+Common.SmartStringFormatter("",(Object)(_gc))+": -"+Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

// An exception in one entry is counted in _bc and logged, and the loop goes on with the next
// entry.
case 12:
this.state = 13;
this.catchState = 0;
Common.LogImpl("218808852","Import Error: "+BA.ObjectToString(Common.LastException(ba)),0);
_bc = (int) (_bc+1);
Common.LogImpl("218808854",""+Common.SmartStringFormatter("",(Object)(_bc))+": -"+Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
;
if (true) break;

case 14:
this.state = 21;
;
// The import's connection is closed, then the cached map in starter for this category is reloaded.
// _readmapnamen reopens and closes _sql_n itself.
parent._sql_n.Close();
// A category that matches no case falls through to state 21, which is already set, so no cache is
// reloaded.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
if (true) break;
}
case 1: {
this.state = 18;
if (true) break;
}
case 2: {
this.state = 20;
if (true) break;
}
}
if (true) break;

case 16:
this.state = 21;
parent._starter._callqsl.Clear();
parent._starter._callqsl = parent._readmapnamen("QSL");
 if (true) break;

case 18:
this.state = 21;
parent._starter._callloc.Clear();
parent._starter._callloc = parent._readmapnamen("Locator");
 if (true) break;

case 20:
this.state = 21;
parent._starter._callname.Clear();
parent._starter._callname = parent._readmapnamen("Name");
 if (true) break;

case 21:
this.state = -1;
;
Common.Sleep(ba,this,(int) (100));
this.state = 24;
return;
case 24:
this.state = -1;
;
parent._sql_n.Close();
// CallSubDelayed3 queues the call to Z_Info_Service_Import_Fin with the good and bad counts
// instead of running it at once.
Common.CallSubDelayed3(ba,(Object)(parent._main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
if (true) break;

            }
        }
    }
    catch (Exception e0) {
        if (this.catchState == 0)
            throw e0;
        this.state = this.catchState;
        ba.setLastException(e0);
    }
    }
}
}
/**
 * Opens the file for the category, creating the file and its Infos table if it does not exist yet.
 * Each caller closes _sql_n when done.
 */
public static String  _initialize(String _was) throws Exception{
Common.LogImpl("218546689","Init Service Z_Info: "+_was,0);
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
if (anywheresoftware.b4a.objects.streams.File.Exists(_fold,_dateiinternal)==anywheresoftware.b4a.keywords.Common.False) { 
Common.LogImpl("218546700",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 }else {
Common.LogImpl("218546704","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Creates a fresh SQL object and sets the three file names that _initialize chooses from.
 */
public static String  _process_globals() throws Exception{
_sql_n = new SQL();
_fold = "";
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
_dateiinternal = "";
_ruecksprung = "";
return "";
}
/**
 * Builds a new map keyed by upper-case call. Rows whose keys differ only in case collapse into one
 * entry, and the later one in key order wins. On a query error the map holds whatever rows were
 * read before it.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
SQL.ResultSetWrapper _r = null;
Common.LogImpl("218939905","ReadMap:"+_was,0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Clear();
_r = new SQL.ResultSetWrapper();
_initialize(_was);
try {
_r = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_r.NextRow()) {
_m.Put((Object)(_r.GetString2((int) (0)).toUpperCase()),(Object)(_r.GetString2((int) (1))));
 }
;
_r.Close();
 } 
       catch (Exception e15) {
			ba.setLastException(e15);anywheresoftware.b4a.keywords.Common.LogImpl("218939919","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
_sql_n.Close();
return _m;
}
/**
 * Stores text for a call and then reloads that category's cache. Nothing is written if the
 * normalized call or the text is empty.
 */
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
Common.LogImpl("218612225","save Z_Info:  "+Common.SmartStringFormatter("",(Object)(_was))+", "+Common.SmartStringFormatter("",(Object)(_call))+", "+Common.SmartStringFormatter("",(Object)(_information))+"",0);
_initialize(_was);
if (true) break;

case 1:
//try
state = 3;
this.catchState = 9;
_extcall = parent._servicemodul._getcall(_call);
Common.LogImpl("218612231",_call+"->"+_extcall,0);
if (true) break;

case 3:
//if
state = 7;
if (!(_extcall).equals("") && !(_information).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Here the key is stored upper-case. The same id lookup as in the import replaces an existing row
// or adds a new one.
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
// _updatenamen reopens and closes the connection while reloading, so it is already closed when
// state 11 runs.
parent._updatenamen(_was);
 if (true) break;

case 7:
this.state = 10;
;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
Common.LogImpl("218612237","Save Error: "+BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 10:
state = -1;
this.catchState = 0;
;
Common.Sleep(ba,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = -1;
;
parent._sql_n.Close();
if (true) break;

            }
        }
    }
    catch (Exception e0) {
        if (this.catchState == 0)
            throw e0;
        this.state = this.catchState;
        ba.setLastException(e0);
    }
    }
}
}
/**
 * Swaps starter's cached map for the category with a freshly read one. A category that matches no
 * case leaves every cache untouched.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
