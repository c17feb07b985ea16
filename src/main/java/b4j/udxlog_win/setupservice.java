/*
 * Keeps application settings in a SQLite file named Setup_UDX.db, in a Service folder of the app
 * data directory, and holds four of its key/value tables in memory as maps. _initialize sets up
 * the runtime and then calls _init, which opens or creates the file and makes sure the tables
 * exist. _init then loads each table into its map and seeds default entries into the QRG map when
 * that map holds 60 or fewer keys. Callers edit the maps and write them back through _savesetup or
 * _savesetupmap, or delete keys through _removemap, and both write paths then reload all four
 * maps. _cleartabels rebuilds the file from scratch, and _copykvs_file copies it elsewhere and
 * reports the result through static fields of the setup class.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.SQL;

public class setupservice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: it is filled by reflection the first time any instance initializes,
     * then handed to each later instance's BA, so the method table is built only once.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA object is created only on the first call, while ba is null, but the class_globals
     * step at the end runs on every call. Calling this again therefore resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.setupservice", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.udxlog_win.setupservice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One connection shared by every method: _init opens it, the clearTabels routine closes it, and
 * _savesetupmap and _removemap reopen it only when it is not initialized.
 */
public SQL _sql_su = null;
/**
 * Directory that holds Setup_UDX.db, set by _init; every other file operation here relies on _init
 * having run first.
 */
public String _fold = "";
/**
 * In-memory copies of the setup, QRG, SBW and OSM tables. Every write path replaces these four
 * fields with newly built maps, so a map reference taken earlier no longer tracks the stored data.
 */
public anywheresoftware.b4a.objects.collections.Map _setupkey = null;
public anywheresoftware.b4a.objects.collections.Map _qrg_key = null;
public anywheresoftware.b4a.objects.collections.Map _sbw_key = null;
public anywheresoftware.b4a.objects.collections.Map _osm_key = null;
public anywheresoftware.b4a.objects.collections.Map _import_ftp = null;
public anywheresoftware.b4a.objects.collections.Map _import_qrg = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_modul _gpx_modul = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Allocates fresh objects for the fields. The four table maps made here are replaced by _init with
 * the maps returned from _readmap.
 */
public String  _class_globals() throws Exception{
_sql_su = new SQL();
_fold = "";
_setupkey = new anywheresoftware.b4a.objects.collections.Map();
_qrg_key = new anywheresoftware.b4a.objects.collections.Map();
_sbw_key = new anywheresoftware.b4a.objects.collections.Map();
_osm_key = new anywheresoftware.b4a.objects.collections.Map();
_import_ftp = new anywheresoftware.b4a.objects.collections.Map();
_import_qrg = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Starts the resumable routine and returns its wrapper at once. The work continues only after the
 * 100 ms sleep, so callers must wait on the wrapper to know that the file has been rebuilt.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _cleartabels() throws Exception{
ResumableSub_clearTabels rsub = new ResumableSub_clearTabels(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Waits briefly, closes the database, deletes the setup file and initializes it anew.
public static class ResumableSub_clearTabels extends BA.ResumableSub {
public ResumableSub_clearTabels(b4j.udxlog_win.setupservice parent) {
this.parent = parent;
}
b4j.udxlog_win.setupservice parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // States run in the order 0, 7, 1, then 3 only when the file exists, then 6 and -1. Each break
    // restarts the loop with the next state, and the return after Sleep suspends until the
    // framework calls resume again with state 7.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 7;
return;
case 7:
this.state = 1;
;
// The connection is closed before the delete, so this class no longer holds the file open when it
// is removed.
parent._sql_su.Close();
 if (true) break;

case 1:
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._fold,"Setup_UDX.db")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.File.Delete(parent._fold,"Setup_UDX.db");
 if (true) break;

case 6:
this.state = -1;
;
// With the file gone, _init takes its create path, and the empty QRG map falls under the 60-row
// limit, so all defaults are written to the new file.
parent._init();
if (true) break;

            }
        }
    }
}
/**
 * Copies the setup file under the same name into _destfold. setup._kvs_save is cleared first and
 * set again only after the copy succeeds, so it stays False when the copy throws; in that case the
 * exception text is logged and stored in setup._kvs_save_err.
 */
public String  _copykvs_file(String _destfold) throws Exception{
try { 
anywheresoftware.b4a.keywords.Common.LogImpl("2119144450","copyKVS_File",0);
b4j.udxlog_win.setup._kvs_save = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.File.Copy(_fold,"Setup_UDX.db",_destfold,"Setup_UDX.db");
anywheresoftware.b4a.keywords.Common.LogImpl("2119144454","success",0);
b4j.udxlog_win.setup._kvs_save = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("2119144457","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2119144458",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
b4j.udxlog_win.setup._kvs_save_err /*String*/  = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
 };
return "";
}
/**
 * Adds a default entry for each listed key only when the key is absent, so values already loaded
 * from the QRG table are kept, and many keys default to an empty string. Example: if the table
 * holds cw_40m = 7030, that value survives, while a missing ssb_40m is added as 7060. The whole
 * map, untouched entries included, is then written back through _savesetupmap, which also reloads
 * _qrg_key.
 */
public String  _fillqrgdefault() throws Exception{
if (_qrg_key.ContainsKey((Object)("cw_160m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_160m"),(Object)("1810"));};
if (_qrg_key.ContainsKey((Object)("digi_160m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_160m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_160m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_160m"),(Object)("1843"));};
if (_qrg_key.ContainsKey((Object)("cw_80m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_80m"),(Object)("3561"));};
if (_qrg_key.ContainsKey((Object)("digi_80m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_80m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_80m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_80m"),(Object)("3691"));};
if (_qrg_key.ContainsKey((Object)("cw_40m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_40m"),(Object)("7034"));};
if (_qrg_key.ContainsKey((Object)("digi_40m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_40m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_40m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_40m"),(Object)("7060"));};
if (_qrg_key.ContainsKey((Object)("cw_30m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_30m"),(Object)("10118"));};
if (_qrg_key.ContainsKey((Object)("digi_30m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_30m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("cw_20m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_20m"),(Object)("14061"));};
if (_qrg_key.ContainsKey((Object)("digi_20m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_20m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_20m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_20m"),(Object)("14280"));};
if (_qrg_key.ContainsKey((Object)("cw_17m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_17m"),(Object)("18096"));};
if (_qrg_key.ContainsKey((Object)("digi_17m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_17m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_17m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_17m"),(Object)("18130"));};
if (_qrg_key.ContainsKey((Object)("cw_15m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_15m"),(Object)("21060"));};
if (_qrg_key.ContainsKey((Object)("digi_15m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_15m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_15m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_15m"),(Object)("21285"));};
if (_qrg_key.ContainsKey((Object)("cw_12m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_12m"),(Object)("24910"));};
if (_qrg_key.ContainsKey((Object)("digi_12m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_12m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_12m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_12m"),(Object)("24950"));};
if (_qrg_key.ContainsKey((Object)("cw_10m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_10m"),(Object)("28060"));};
if (_qrg_key.ContainsKey((Object)("digi_10m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_10m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_10m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_10m"),(Object)("28360"));};
if (_qrg_key.ContainsKey((Object)("cw_6m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_6m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_6m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_6m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_6m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_6m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("cw_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_2m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_2m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("fm_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_2m"),(Object)("145425"));};
if (_qrg_key.ContainsKey((Object)("ssb_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_2m"),(Object)("144195"));};
if (_qrg_key.ContainsKey((Object)("cw_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_70cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_70cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("fm_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_70cm"),(Object)("430150"));};
if (_qrg_key.ContainsKey((Object)("ssb_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_70cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("cw_23cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_23cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_23cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_23cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("fm_23cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_23cm"),(Object)("1297500"));};
if (_qrg_key.ContainsKey((Object)("ssb_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_13cm"),(Object)("2320200"));};
if (_qrg_key.ContainsKey((Object)("cw_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_13cm"),(Object)("2320200"));};
if (_qrg_key.ContainsKey((Object)("digi_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_13cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("fm_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_13cm"),(Object)("2321475"));};
// ssb_13cm was already checked above, so this check finds the key present. A key that was absent
// therefore keeps 2320200 rather than the empty value here, and the later second checks of ssb_3cm
// and ssb_1,2cm behave the same way.
if (_qrg_key.ContainsKey((Object)("ssb_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_13cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("cw_4m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_4m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_4m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_4m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_4m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_4m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("cw_60m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_60m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_60m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_60m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_60m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_60m"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_3cm"),(Object)("10368100"));};
if (_qrg_key.ContainsKey((Object)("cw_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_3cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_3cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("fm_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_3cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_3cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_1,2cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("cw_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_1,2cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("digi_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_1,2cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("fm_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_1,2cm"),(Object)(""));};
if (_qrg_key.ContainsKey((Object)("ssb_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_1,2cm"),(Object)(""));};
_savesetupmap("QRG",_qrg_key);
return "";
}
/**
 * Needs _sql_su, which class_globals creates, so it must run after innerInitialize. It makes sure
 * the Service folder exists under the app data directory, then opens Setup_UDX.db, creating the
 * file only when it is absent.
 */
public String  _init() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2118685697","Init SetupService",0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service");};
// main._systrenner supplies the separator placed between the data directory and the Service
// folder.
_fold = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+main._systrenner+"Service";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fold,"Setup_UDX.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("2118685705","SetUpFile wird angelegt",0);
// The Setup table is created only together with a new file; an existing file is opened without
// creating anything. SQLite matches table names without regard to case, so the later reads of
// setup find this Setup table.
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.True);
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS QRG (key TEXT PRIMARY KEY, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("2118685710","Open Setup File",0);
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);
 };
// These IF NOT EXISTS statements run on both paths, so an existing file that lacks these tables
// gains them. On the create path the QRG statement repeats the one above without effect.
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS QRG (key TEXT PRIMARY KEY, value TEXT)");
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS SBW (key TEXT PRIMARY KEY, value TEXT)");
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS OSM (key TEXT PRIMARY KEY, value TEXT)");
_setupkey = _readmap("setup");
_qrg_key = _readmap("QRG");
_sbw_key = _readmap("SBW");
_osm_key = _readmap("OSM");
// A QRG table with 60 or fewer rows, including a new empty one, triggers the default fill. With 61
// or more rows the defaults are skipped even if some keys are missing.
if (_qrg_key.getSize()<=60) { 
_fillqrgdefault();};
return "";
}
/**
 * Entry point for a new instance. innerInitialize must run first, because it creates ba and,
 * through class_globals, the SQL object that _init uses.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("2118620161","===Init SetUpService===",0);
_init();
return "";
}
/**
 * Builds a new map holding every row of the table as key to value, with both read as strings. The
 * table name goes straight into the SQL text, so it must name an existing table. A failing query,
 * such as one on a missing table, is logged instead of thrown and yields the rows read so far,
 * possibly none.
 */
public anywheresoftware.b4a.objects.collections.Map  _readmap(String _table) throws Exception{
anywheresoftware.b4a.objects.collections.Map _tmpmap = null;
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("2118751233","readMap, Table: "+_table,0);
_tmpmap = new anywheresoftware.b4a.objects.collections.Map();
_tmpmap.Initialize();
_tmpmap.Clear();
try { 
_rs = new SQL.ResultSetWrapper();
_rs = _sql_su.ExecQuery("SELECT key, value FROM "+_table);
while (_rs.NextRow()) {
_tmpmap.Put((Object)(_rs.GetString2(((int)(0)))),(Object)(_rs.GetString2(((int)(1)))));
 }
;
_rs.Close();
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("2118751246","readMap Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _tmpmap;
}
/**
 * Deletes the row for each key of _map from the given table. The map's values are ignored, and a
 * key without a row changes nothing. Afterwards all four maps are reloaded from the file.
 */
public String  _removemap(String _table,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
int _i = 0;
String _tmpkey = "";
anywheresoftware.b4a.keywords.Common.LogImpl("2118947841","RemoveMap",0);
// Reopens the connection with create set to False if it was closed, so the file must already
// exist.
if (_sql_su.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);};
{
int step4 = 1;
// With an empty map the limit is -1 and the loop body never runs, but the four maps are still
// reloaded.
int limit4 = (int) (_map.Keys().getSize()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_tmpkey = "";
_tmpkey = BA.ObjectToString(_map.Keys().Get(_i));
_sql_su.ExecNonQuery2("DELETE FROM "+_table+" WHERE key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tmpkey)}));
 }
};
_setupkey = _readmap("setup");
_qrg_key = _readmap("QRG");
_sbw_key = _readmap("SBW");
_osm_key = _readmap("OSM");
return "";
}
public String  _save_backup_dateset(String _fold_from,String _name) throws Exception{
return "";
}
/**
 * Persists the current _setupkey map into the setup table, then reloads all four maps through
 * _savesetupmap.
 */
public String  _savesetup() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2118882305","SaveSetup",0);
_savesetupmap("setup",_setupkey);
return "";
}
/**
 * Replaces each key's row with a delete followed by an insert, so rows for keys that are not in
 * _map stay in the table. Example: map {a=1} and table {a=0, b=2} give table {a=1, b=2}. The
 * two-value insert matches the key, value layout of the tables made in _init.
 */
public String  _savesetupmap(String _table,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
int _i = 0;
String _tmpkey = "";
anywheresoftware.b4a.keywords.Common.LogImpl("2119013377","SaveSetupMap",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2119013378","Folder: "+_fold,0);
anywheresoftware.b4a.keywords.Common.LogImpl("2119013379","Map: "+_table,0);
// The connection is opened only if needed, with create set to False, so the file must already
// exist, which _init ensures.
if (_sql_su.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);};
{
int step5 = 1;
int limit5 = (int) (_map.Keys().getSize()-1);
_i = (int) (0) ;
// Keys are fetched by index on each pass, and an empty map gives a limit of -1, so nothing is
// written.
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_tmpkey = "";
_tmpkey = BA.ObjectToString(_map.Keys().Get(_i));
_sql_su.ExecNonQuery2("DELETE FROM "+_table+" WHERE key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tmpkey)}));
_sql_su.ExecNonQuery2("INSERT INTO "+_table+" VALUES(?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tmpkey),_map.Get((Object)(_tmpkey))}));
 }
};
// Reloading replaces _setupkey and the other maps with new objects read back from the file, so
// every stored value comes back as a string.
_setupkey = _readmap("setup");
_qrg_key = _readmap("QRG");
_sbw_key = _readmap("SBW");
_osm_key = _readmap("OSM");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
