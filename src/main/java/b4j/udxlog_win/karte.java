/*
 * Builds two HTML map pages, one for summits activated (vomBerg) and one for summits worked
 * (zumBerg), from one or more SQLite log databases. _service_start reads every log through
 * _getdaten and loads the rows into a fresh temporary KartenDB.db. It then fills coordinates with
 * _copy_posdaten, asks get_gma_refs for names that still lack a position, and groups the summits
 * by band into JSON that is spliced into the MapRAW.html template. Module state carries the inputs
 * (_listedatein, _filter, _ordner, _nameadd) and the outputs (_expfiles, _sumexport), so
 * _process_globals must have run first. The run ends by calling ExportKarte_Fin on the "Export
 * Page".
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

public class karte {
	public static karte mostCurrent = new karte();
	public static BA ba;
	static {
		// Creates this module's context and registers its subs, so that events such as the Wait
		// For completions below can be routed to them; in a shell context the SHELL and CREATE
		// events are raised right away.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
        ba.loadHtSubs(karte.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
		    ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
        }
	}

    public static Class<?> getObject() {
		return karte.class;
	}

public static Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static String _target = "";
public static String _ordner = "";
/**
 * Count of distinct non-empty zumBerg names; a value of 0 skips the worked page entirely, so no
 * file name or count is recorded for it.
 */
public static int _berge_wrk = 0;
/**
 * Count of distinct non-empty vomBerg names; a value of 0 skips the activated page.
 */
public static int _berge_akt = 0;
/**
 * Each holds "  const bandData = " followed by the pretty-printed JSON of one page, and replaces
 * the template placeholder; both are re-initialized before every write.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _txt_out_wrk = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _txt_out_akt = null;
/**
 * Each value is a String[] of directory and file name; _getdaten walks the values by index, and
 * the keys are never read here.
 */
public static anywheresoftware.b4a.objects.collections.Map _listedatein = null;
/**
 * Reused connection: _getdaten opens it on each log file in turn, and the service later reopens it
 * on the temporary KartenDB.db, so only one database is open through it at a time.
 */
public static anywheresoftware.b4j.objects.SQL _sql_k = null;
/**
 * Rows from _getdaten whose reference could be extracted; element 0 holds the upper-cased
 * reference and element 2 the band.
 */
public static anywheresoftware.b4a.objects.collections.List _l_vomberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_zumberg = null;
/**
 * Rows without a reference but with a locator taken from the comment; element 0 holds that
 * locator.
 */
public static anywheresoftware.b4a.objects.collections.List _l_loc_vomberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_loc_zumberg = null;
/**
 * Cursor shared by _getdaten and by the query for names lacking a position; each user closes it
 * before the next one reopens it.
 */
public static anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
/**
 * SQL condition appended after " AND " without change, so it must be a valid expression over the
 * log table; an empty string adds no condition.
 */
public static String _filter = "";
/**
 * Suffix for both output file names, for example "X" gives Summits_Activated_X.htm and
 * Summits_Worked_X.htm.
 */
public static String _nameadd = "";
public static boolean _chklatlon = false;
/**
 * Receives "Akt" and "Wrk" with the summit counts, but only for pages whose write step was
 * reached; it is cleared at the start of every run.
 */
public static anywheresoftware.b4a.objects.collections.Map _sumexport = null;
public static anywheresoftware.b4a.objects.collections.List _expfiles = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

	/**
	 * Fills Lat and Lon in both temporary tables from table Berge of an attached database. For
	 * each row the subquery takes the Berge row with the highest ID whose Berg text contains the
	 * row's name (INSTR > 0), so matching is by substring: a name of "DL/AL-001" also matches a
	 * Berg of "DL/AL-0010". COALESCE keeps the current value when nothing matches.
	 */
	public static String _copy_posdaten(anywheresoftware.b4j.objects.SQL _d) throws Exception{
String _query = "";
Common.LogImpl("2113115137","copy_PosDaten",0);
try {
// Without BergePos.db the asset BergePos_sx.db is copied out and used; the copy is repeated on
// every call for as long as BergePos.db is absent.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db"))) { 
Common.LogImpl("2113115140","Copy BergePos SX",0);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BergePos_sx.db",_starter._pfad_service,"BergePos_sx.db");
_d.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_service,"BergePos_sx.db")+"' AS db2");
 }else {
Common.LogImpl("2113115144","BergePos Existiert",0);
_d.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_service,"BergePos.db")+"' AS db2");
 };
 } 
       catch (Exception e148) {
			// A failing ATTACH is only logged, and execution goes on to the updates.
			ba.setLastException(e148);
Common.LogImpl("2113115148","Error Datenbank ATTACH",0);
 };
Common.LogImpl("2113115153","Übertrage vom Berg",0);
_query = "UPDATE vomBergTable\n"+"	SET \n"+"	    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n"+"	    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
Common.LogImpl("2113115158",_query,0);
_d.ExecNonQuery(_query);
Common.LogImpl("2113115162","Übertrage zum Berg",0);
_query = "UPDATE zumBergTable\n"+"	SET \n"+"	    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n"+"	    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
Common.LogImpl("2113115167",_query,0);
_d.ExecNonQuery(_query);
// Detaching is needed because the service calls this method twice on the same connection; a second
// ATTACH under the name db2 fails while the first is still attached.
_d.ExecNonQuery("DETACH DATABASE 'db2'");
Common.LogImpl("2113115172","Fin copy_PosDaten",0);
return "";
}
/**
 * Collects rows for one side from every log file; _refwas is used as a column name in the SQL, and
 * the service passes "vomBerg" or "zumBerg". The returned map holds "Liste", rows with an
 * extracted reference, and "Locator", rows with a locator from the comment. Each element is a
 * String[3] of reference or locator, Kommentar and Band. Rows with neither are dropped.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdaten(String _refwas) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _se_bergw = null;
anywheresoftware.b4a.objects.collections.List _list_wrk = null;
anywheresoftware.b4a.objects.collections.List _l_mh = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
int _i = 0;
String[] _f2 = null;
String[] _subd = null;
String _refval = "";
String _typ = "";
String _temploc = "";
Common.LogImpl("2113180673","GetDaten",0);
_se_bergw = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_list_wrk = new anywheresoftware.b4a.objects.collections.List();
_l_mh = new anywheresoftware.b4a.objects.collections.List();
_ret = new anywheresoftware.b4a.objects.collections.Map();
_se_bergw.Initialize();
_list_wrk.Initialize();
_l_mh.Initialize();
_ret.Initialize();
// A row qualifies if its reference column is non-empty, or if its comment contains GRIDSQUARE:6>
// in any letter case; the locator branch needs the latter.
_se_bergw.Append("SELECT "+_refwas+", Kommentar, Band FROM log WHERE ("+_refwas+"<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
if ((_filter).equals("") == false) { 
_se_bergw.Append(" AND "+_filter+" ");};
// Grouping removes duplicate reference, comment and band triples within one file only; duplicates
// across several files all reach the lists.
_se_bergw.Append(" GROUP BY "+_refwas+", Kommentar, Band");
Common.LogImpl("2113180687","Query: "+_se_bergw.ToString(),0);
{
final int step34 = 1;
// An empty _listedatein gives a limit of -1, so the loop never runs and both lists come back
// empty.
final int limit34 = (int) (_listedatein.getSize()-1);
_i = (int) (0) ;
for (;(step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34) ;_i = ((int)(0 + _i + step34))  ) {
// each entry holds directory and file name of a log database
_f2 = (String[])(_listedatein.GetValueAt(_i));
Common.LogImpl("2113180691","Get Daten From: "+BA.ObjectToString(_f2[(int) (0)])+", "+BA.ObjectToString(_f2[(int) (1)])+"",0);
// False means the file is not created, so each listed log must already exist; the connection is
// closed again at the end of the iteration.
_sql_k.InitializeSQLite(_f2[(int) (0)],_f2[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
_cur = _sql_k.ExecQuery(_se_bergw.ToString());
while (_cur.NextRow()) {
_subd = new String[(int) (3)];
// Filling with empty strings keeps element 0 at "" until a reference or locator is put there.
java.util.Arrays.fill(_subd,"");
// The raw column value stays outside the array, because element 0 receives the extracted reference
// rather than the raw text.
_refval = _cur.GetString2((int) (0));
_subd[(int) (1)] = _cur.GetString2((int) (1));
_subd[(int) (2)] = _cur.GetString2((int) (2));
Common.LogImpl("2113180702","Daten: "+BA.ObjectToString(_f2)+", "+BA.ObjectToString(_subd[(int) (1)])+","+BA.ObjectToString(_subd[(int) (2)])+" ",0);
// An empty result sends the row to the locator branch; any other result is upper-cased and becomes
// element 0.
_typ = _servicemodul._ext_ref_f_karte(_refval);
if ((_typ).equals("") == false) { 
_subd[(int) (0)] = _typ.toUpperCase();
Common.LogImpl("2113180707","Add Ref: "+_subd[(int) (0)]+", "+BA.ObjectToString(_subd),0);
_list_wrk.Add((Object)(_subd));
 }else {
Common.LogImpl("2113180710","Bei "+_refval+" keine Referenz extrahieren können",0);
_temploc = "";
// without a reference the locator is taken from the comment
if ((_refwas).equals("vomBerg")) { 
_temploc = _servicemodul._getmylocator(_subd[(int) (1)]);
Common.LogImpl("2113180714","Add Locator, von, "+BA.ObjectToString(_subd[(int) (1)])+", "+BA.ObjectToString(_temploc)+"",0);
 }else if((_refwas).equals("zumBerg")) { 
_temploc = _servicemodul._getlocator(_subd[(int) (1)]);
Common.LogImpl("2113180717","Add Locator, zum, "+BA.ObjectToString(_subd[(int) (1)])+", "+BA.ObjectToString(_temploc)+"",0);
 };
if ((_temploc).equals("") == false) { 
_subd[(int) (0)] = _temploc;
_l_mh.Add((Object)(_subd));
 };
 }
};
_cur.Close();
_sql_k.Close();
 }
};
// Both lists are stored as their plain underlying lists; the service wraps them again with
// ConvertToWrapper.
_ret.Put((Object)("Liste"),(Object)(_list_wrk.getObject()));
_ret.Put((Object)("Locator"),(Object)(_l_mh.getObject()));
Common.LogImpl("2113180733","Size: "+BA.NumberToString(_list_wrk.getSize())+", "+BA.NumberToString(_l_mh.getSize())+", "+BA.NumberToString(_ret.getSize())+"",0);
return _ret;
}
/**
 * Resets all module state to new, empty instances; it must run before _service_start, which
 * initializes _sumexport, _expfiles and the lists in place.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_target = "";
_ordner = "";
_berge_wrk = (int) (0);
_berge_akt = (int) (0);
_txt_out_wrk = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txt_out_akt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_listedatein = new anywheresoftware.b4a.objects.collections.Map();
_sql_k = new anywheresoftware.b4j.objects.SQL();
_l_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_zumberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_zumberg = new anywheresoftware.b4a.objects.collections.List();
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_filter = "";
_nameadd = "";
_chklatlon = anywheresoftware.b4a.keywords.Common.False;
_sumexport = new anywheresoftware.b4a.objects.collections.Map();
_expfiles = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Starts the resumable sub; the call returns at the first Wait For, and the rest runs when the
 * awaited events arrive.
 */
public static void  _service_start() throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * State machine for the whole export. Each case is one step, and resume is called again with the
 * event's parameters in result when an awaited event fires. Loop bounds and locals are fields so
 * that they survive between resumes. catchState names the case to jump to on an exception, and 0
 * means the exception is rethrown.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
anywheresoftware.b4a.objects.collections.Map _datemap = null;
anywheresoftware.b4a.objects.collections.Map _m_vomberg = null;
anywheresoftware.b4a.objects.collections.Map _m_zumberg = null;
String[] _daten = null;
int _z = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
String _tmpstring = "";
anywheresoftware.b4a.objects.collections.Map _bandmap = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsbaender = null;
String _aktband = "";
anywheresoftware.b4a.objects.collections.List _bergeliste = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsberge = null;
anywheresoftware.b4a.objects.collections.Map _bergdaten = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _gen = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _textzumersetzen = "";
boolean _ersetzungerfolgt = false;
String _zeile = "";
int step30;
int limit30;
int step36;
int limit36;
int step43;
int limit43;
int step49;
int limit49;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("2113049601","========================================",0);
Common.LogImpl("2113049602","Start Service Karte",0);
_datemap = new anywheresoftware.b4a.objects.collections.Map();
_datemap.Initialize();
_datemap = parent._servicemodul._datum_ymd(", ");
// Cleared on every run, so the caller only sees results of the latest export.
parent._sumexport.Initialize();
parent._expfiles.Initialize();
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
_m_vomberg.Initialize();
_m_zumberg.Initialize();
Common.LogImpl("2113049616","Step 1",0);
// Each call opens every log file, so the log files are read twice, once per side.
_m_vomberg = _getdaten("vomBerg");
Common.LogImpl("2113049619","Step 2",0);
_m_zumberg = _getdaten("zumBerg");
parent._l_vomberg.Initialize();
parent._l_loc_vomberg.Initialize();
parent._l_vomberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Liste")))));
parent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Locator")))));
parent._l_zumberg.Initialize();
parent._l_loc_zumberg.Initialize();
parent._l_zumberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Liste")))));
parent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Locator")))));
Common.LogImpl("2113049635","Ordner Temp: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.getDirTemp()),0);
// Deleting the old file guarantees empty tables; the CREATE TABLE statements below have no IF NOT
// EXISTS and would fail on a leftover file.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
parent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
// lat and lon are TEXT, and an empty string marks an unknown position until _copy_posdaten or the
// locator conversion fills it.
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
Common.LogImpl("2113049643","vomBerg, Referenzen",0);
if (true) break;

case 1:
this.state = 4;
step30 = 1;
// With an empty list the limit is -1, so state 86 goes straight on to state 4.
limit30 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 86;
if (true) break;

case 86:
this.state = 4;
if ((step30 > 0 && _z <= limit30) || (step30 < 0 && _z >= limit30)) this.state = 3;
if (true) break;

case 87:
this.state = 86;
_z = ((int)(0 + _z + step30)) ;
if (true) break;

case 3:
this.state = 87;
_daten = (String[])(parent._l_vomberg.Get(_z));
Common.LogImpl("2113049646",""+BA.NumberToString(_z)+": "+BA.ObjectToString(_daten[(int) (0)])+"",0);
// Reference rows start without coordinates, which _copy_posdaten supplies later; the comment in
// element 1 is not stored.
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 4:
this.state = 5;
Common.LogImpl("2113049649","vomBerg, Locator",0);
if (true) break;

case 5:
this.state = 8;
step36 = 1;
limit36 = (int) (parent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 88;
if (true) break;

case 88:
this.state = 8;
if ((step36 > 0 && _z <= limit36) || (step36 < 0 && _z >= limit36)) this.state = 7;
if (true) break;

case 89:
this.state = 88;
_z = ((int)(0 + _z + step36)) ;
if (true) break;

case 7:
this.state = 89;
_daten = (String[])(parent._l_loc_vomberg.Get(_z));
Common.LogImpl("2113049652",""+BA.NumberToString(_z)+": "+BA.ObjectToString(_daten[(int) (0)])+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
// The conversion map's "b" value goes into lat and its "l" value into lon.
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 8:
this.state = 9;
Common.LogImpl("2113049657","zumBerg, Referenzen",0);
if (true) break;

case 9:
this.state = 12;
step43 = 1;
limit43 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 90;
if (true) break;

case 90:
this.state = 12;
if ((step43 > 0 && _z <= limit43) || (step43 < 0 && _z >= limit43)) this.state = 11;
if (true) break;

case 91:
this.state = 90;
_z = ((int)(0 + _z + step43)) ;
if (true) break;

case 11:
this.state = 91;
_daten = (String[])(parent._l_zumberg.Get(_z));
Common.LogImpl("2113049660",""+BA.NumberToString(_z)+": "+BA.ObjectToString(_daten[(int) (0)])+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 12:
this.state = 13;
Common.LogImpl("2113049663","zumBerg, Locator",0);
if (true) break;

case 13:
this.state = 16;
step49 = 1;
limit49 = (int) (parent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 92;
if (true) break;

case 92:
this.state = 16;
if ((step49 > 0 && _z <= limit49) || (step49 < 0 && _z >= limit49)) this.state = 15;
if (true) break;

case 93:
this.state = 92;
_z = ((int)(0 + _z + step49)) ;
if (true) break;

case 15:
this.state = 93;
_daten = (String[])(parent._l_loc_zumberg.Get(_z));
Common.LogImpl("2113049666",""+BA.NumberToString(_z)+": "+BA.ObjectToString(_daten[(int) (0)])+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
Common.LogImpl("2113049668","Return: "+BA.ObjectToString(_m.getObject())+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 16:
this.state = 17;
// Every insert queued above runs here as one batch. The sub waits for the SQL_K_NonQueryComplete
// event, and result[0] carries its success flag.
_senderfilter = parent._sql_k.ExecNonQueryBatch(ba,"SQL_K");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
this.state = 94;
return;
case 94:
this.state = 17;
_success = (Boolean) result[0];
Common.LogImpl("2113049676","NonQuery: "+BA.ObjectToString(_success),0);
 if (true) break;

case 17:
this.state = 85;
// A failed batch skips all writing and goes to state 84, which then reaches the shared final state
// with _success false.
if (_success) { 
this.state = 19;
}else {
this.state = 84;
}if (true) break;

case 19:
this.state = 20;
_sql_k_query = "";
// The first fill runs before the gaps are searched, so only names the position database cannot
// resolve are fetched.
_copy_posdaten(parent._sql_k);
Common.LogImpl("2113049682","Abfrage Einträge ohne Lat/Lon",0);
Common.LogImpl("2113049683","Fehlt bei:",0);
// Lists names that lack both lat and lon in either table, with each name once thanks to GROUP BY;
// a row with only one of the two values set is not listed.
_sql_k_query = ("SELECT Name\n"+"	FROM (\n"+"	    Select vomBerg As Name\n"+"	    FROM vomBergTable\n"+"	    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n"+"	UNION ALL\n"+"	    Select zumBerg As Name\n"+"	    FROM zumBergTable\n"+"	    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n"+"	)\n"+"	GROUP BY Name");
_missinglist = new anywheresoftware.b4a.objects.collections.List();
_missinglist.Initialize();
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 20:
this.state = 27;
while (parent._cur.NextRow()) {
this.state = 22;
if (true) break;
}
if (true) break;

case 22:
this.state = 23;
_tmpstring = parent._cur.GetString2((int) (0));
if (true) break;

case 23:
this.state = 26;
// Names shaped like a 4- or 6-character locator, such as JN47 or jn47ab (case ignored), take their
// position from the locator; all other missing names are passed on.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("(?i)^[A-R]{2}[0-9]{2}([A-X]{2})?$",_tmpstring) == false) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
// Only names that fail the locator pattern reach this state; state 26 loops back to read the next
// row.
_missinglist.Add((Object)(parent._cur.GetString2((int) (0))));
 if (true) break;

case 26:
this.state = 20;
 if (true) break;

case 27:
this.state = 28;
parent._cur.Close();
Common.LogImpl("2113049705","Ende Fehlt bei",0);
if (true) break;

case 28:
this.state = 31;
// With nothing missing, the fetch and its wait are skipped.
if (_missinglist.getSize()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
Common.LogImpl("2113049709","Hohle Daten und lasse in DB Schreiben",0);
// The module class goes along with the list; the sub then waits for refliste_2_db_fin, whose first
// parameter overwrites _success and is what ExportKarte_Fin finally receives.
parent._get_gma_refs._refliste_2_db(karte.getObject(),_missinglist);
Common.LogImpl("2113049711","Warte auf Finish",0);
anywheresoftware.b4a.keywords.Common.WaitFor("refliste_2_db_fin", ba, this, null);
this.state = 95;
return;
case 95:
this.state = 31;
_success = (Boolean) result[0];
Common.LogImpl("2113049713","Done",0);
// A second fill picks up positions written by the fetch; it works only because the first call
// detached db2.
_copy_posdaten(parent._sql_k);
 if (true) break;

case 31:
this.state = 32;
parent._txt_out_akt.Initialize();
parent._txt_out_wrk.Initialize();
// The count comes back as a string and is parsed through double, for example "3" becomes 3.0 and
// then 3; empty names are not counted.
parent._berge_akt = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
parent._berge_wrk = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
if (true) break;

case 32:
this.state = 57;
if (parent._berge_akt>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
Common.LogImpl("2113049726","vom Berg....",0);
Common.LogImpl("2113049727","Schreibe Aktivierte",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// Each distinct band becomes one key of _bandmap, with a list of its summits as the value.
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM vomBergTable");
if (true) break;

case 35:
this.state = 42;
while (_rsbaender.NextRow()) {
this.state = 37;
if (true) break;
}
if (true) break;

case 37:
this.state = 38;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// GROUP BY gives one row per name within the band; if several rows share a name, SQLite takes lat
// and lon from one of them.
_rsberge = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon FROM vomBergTable WHERE Band = ? GROUP BY vomBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 38:
this.state = 41;
while (_rsberge.NextRow()) {
this.state = 40;
if (true) break;
}
if (true) break;

case 40:
this.state = 38;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
// Each summit becomes a map of lat, lon and BergName; the text coordinates are read back as
// doubles.
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("vomBerg")));
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;

case 41:
this.state = 35;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 42:
this.state = 43;
_rsbaender.Close();
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
// Produces JSON shaped as band name to a list of {lat, lon, BergName} objects, indented by 2 and
// prefixed so that it forms a JavaScript statement.
parent._txt_out_akt.Append("  const bandData = ").Append(_gen.ToPrettyString((int) (2)));
Common.LogImpl("2113049770",parent._txt_out_akt.ToString(),0);
Common.LogImpl("2113049799","Schreibe nach: "+BA.ObjectToString(parent._ordner)+"",0);
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// placeholder in the map template that receives the band data
_textzumersetzen = "const bandData = {};";
// Only the first line holding the placeholder is rewritten; after that the flag skips the search
// for the rest of the file.
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 43:
this.state = 56;
this.catchState = 55;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 55;
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject());
// False overwrites any file of the same name in _ordner instead of appending to it.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Activated_"+BA.ObjectToString(parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 46:
this.state = 53;
while (_zeile!= null) {
this.state = 48;
if (true) break;
}
if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 52;
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt)) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (_zeile.contains(_textzumersetzen)) { 
// Only the placeholder text is replaced, and the rest of the line is kept; a template without the
// placeholder is copied unchanged.
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_akt.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
 };
 if (true) break;

case 52:
this.state = 46;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 53:
this.state = 56;
 if (true) break;

case 55:
this.state = 56;
this.catchState = 0;
// Any exception from states 45 to 52 lands here through catchState 55, is logged, and processing
// continues in state 56.
Common.LogImpl("2113049833",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
// reader and writer are missing if the template or the output file could not be opened
if (_tr.IsInitialized()) _tr.Close();
if (_tw.IsInitialized()) _tw.Close();
Common.LogImpl("2113049840","-------------------------------------------------",0);
// Reached from both the normal and the exception path, so the file name and count are recorded
// whenever this page's write step ran.
parent._expfiles.Add((Object)("Summits_Activated_"+BA.ObjectToString(parent._nameadd)+".htm"));
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt));
 if (true) break;

case 57:
this.state = 82;
// The worked page repeats the activated steps with zumBergTable and the Summits_Worked_ file name.
if (parent._berge_wrk>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
Common.LogImpl("2113049848","Schreibe Gearbeitete",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM zumBergTable");
if (true) break;

case 60:
this.state = 67;
while (_rsbaender.NextRow()) {
this.state = 62;
if (true) break;
}
if (true) break;

case 62:
this.state = 63;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rsberge = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon FROM zumBergTable WHERE Band = ? GROUP BY zumBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 63:
this.state = 66;
while (_rsberge.NextRow()) {
this.state = 65;
if (true) break;
}
if (true) break;

case 65:
this.state = 63;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("zumBerg")));
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;

case 66:
this.state = 60;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 67:
this.state = 68;
_rsbaender.Close();
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
parent._txt_out_wrk.Append("  const bandData = ").Append(_gen.ToPrettyString((int) (2)));
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_textzumersetzen = "const bandData = {};";
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 68:
this.state = 81;
this.catchState = 80;
this.state = 70;
if (true) break;

case 70:
this.state = 71;
this.catchState = 80;
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject());
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Worked_"+BA.ObjectToString(parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 71:
this.state = 78;
while (_zeile!= null) {
this.state = 73;
if (true) break;
}
if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
this.state = 77;
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt)) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
if (_zeile.contains(_textzumersetzen)) { 
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_wrk.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
 };
 if (true) break;

case 77:
this.state = 71;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 78:
this.state = 81;
 if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
// Exceptions while writing the worked page arrive here through catchState 80.
Common.LogImpl("2113049963",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
if (_tr.IsInitialized()) _tr.Close();
if (_tw.IsInitialized()) _tw.Close();
parent._expfiles.Add((Object)("Summits_Worked_"+BA.ObjectToString(parent._nameadd)+".htm"));
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk));
 if (true) break;

case 82:
this.state = 85;
Common.LogImpl("2113049978","Karte, Sucess True",0);
 if (true) break;

case 84:
this.state = 85;
Common.LogImpl("2113049980","Karte, Sucess false",0);
 if (true) break;

case 85:
this.state = -1;
parent._sql_k.Close();
// Shared final state for success and failure: it closes the temporary database and reports
// _success to the page registered as "Export Page".
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(parent._b4xpages._getpage("Export Page")),"ExportKarte_Fin",(Object)(_success));
if (true) break;

            }
        }
        catch (Exception e0) {
            // With catchState 0 the exception leaves resume; otherwise the state jumps to the
            // catch case and the exception is kept for LastException.
            if (catchState == 0)
                throw e0;
            state = catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Empty handler whose name matches the "SQL_K" batch event; the waiting sub receives the flag
 * through result.
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Empty handler for the event awaited after the reference fetch; its parameter reaches the waiting
 * sub as result[0].
 */
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
}
}
