/*
 * Starts the JavaFX program. launch calls start, which wraps the stage in a 900×600 Form and calls
 * _appstart. _appstart runs the process globals of each listed module, which creates the page
 * objects. Then it initializes the localizator and the setup page, derives the starter paths from
 * the setup's folder, and loads saved window positions. Finally it registers the pages, loads the
 * lists and shows the main page. The order matters: later steps read objects and paths that
 * earlier ones set.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The start of the program: runs the process globals of every module, creates the setup page and
 * the other pages, sets the starter paths, loads the lists and shows the main page.
 */
public class main extends javafx.application.Application {
	public static main mostCurrent = new main();
	public static BA ba;
	static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
		// Loaded in the static initializer, so ba can raise main's subs before _appstart runs.
		ba.loadHtSubs(main.class);
	}

	public static Class<?> getObject() {
		return main.class;
	}

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(javafx.stage.Stage _stage) throws Exception {
		_mainform = new anywheresoftware.b4j.objects.Form();
		_mainform.InitializeWithStage(_stage, 900, 600);
		_appstart(_mainform, getParameters().getRaw().toArray(new String[0]));
	}

public static Common __c = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static String _ftilteserver = "";
public static String _systrenner = "";
public static localizator _loc = null;
public static setuppage _setuppage = null;
public static logview _page_logview = null;
public static osm_karte _page_osm_karte = null;
public static streckenprofil _page_streckenprofil = null;
public static exportpage _page_export = null;
public static tablogfilter _page_logfilter = null;
public static b4xmainpage _page_main = null;
public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
String _dirdata = "";
// Runs first: it creates _loc, _setuppage and the page objects that the later _initialize calls
// need.
_process_globals();
starter._process_globals();
servicemodul._process_globals();
dbutils._process_globals();
service_zusatz_info._process_globals();
loc_service._process_globals();
get_gma_refs._process_globals();
gpx_service._process_globals();
karte._process_globals();
logcheck._process_globals();
b4xpages._process_globals();
// Runs only after every process globals call.
gpx_service._service_create();
_loc._initialize(ba);
// The setup page is created first: starter reads its settings and the log folder.
_setuppage._initialize(ba);
// The service folder is the folder of the setup's key-value store; the GMA position list uses the
// same folder.
starter._pfad_service = _setuppage._kvs._fold;
starter._liste_gma_pos = starter._pfad_service;
_dirdata = Common.File.GetFileParent(starter._pfad_service);
Common.File.MakeDir(_dirdata,"Karten");
starter._pfad_karten = _dirdata+_systrenner+"Karten";
starter._liste_gma_ar_trenner = " / ";
starter._windowposm.Initialize();
// When no saved file exists, the map stays empty.
if (Common.File.Exists(starter._pfad_service,"WindowPos.udx")) { 
starter._windowposm = Common.File.ReadMap(starter._pfad_service,"WindowPos.udx");
 };
// Only the setup page is added and created at once; the other pages are added and created on their
// first show.
b4xpages._addpageandcreate("Setup Page",(Object)(_setuppage));
get_gma_refs._service_create();
_page_main._initialize(ba);
b4xpages._addpage("MainPage",(Object)(_page_main));
_page_logview._initialize(ba);
b4xpages._addpage("Logview Page",(Object)(_page_logview));
_page_logfilter._initialize(ba);
b4xpages._addpage("LogFilter",(Object)(_page_logfilter));
_page_streckenprofil._initialize(ba);
b4xpages._addpage("StreckenProfil",(Object)(_page_streckenprofil));
_page_export._initialize(ba);
b4xpages._addpage("Export Page",(Object)(_page_export));
_page_osm_karte._initialize(ba);
b4xpages._addpage("OSMKarte",(Object)(_page_osm_karte));
// Runs after all pages are registered and the paths are set.
starter._modemaps_init();
starter._start_genlisten();
b4xpages._showpage("MainPage");
return "";
}
/**
 * Shows the looked-up call information on the main page.
 */
public static String  _get_z_info_fin(String _info) throws Exception{
Common.LogImpl("1000001","Z-Info: "+_info,0);
// Writes into the label of the main page instance.
b4xpages._mainpage()._lbl_z_info.setText(_info);
return "";
}
public static String  _process_globals() throws Exception{
_ftilteserver = "";
// "\" on Windows; used to join the maps folder path.
_systrenner = java.io.File.separator;
_loc = new localizator();
_setuppage = new setuppage();
_page_logview = new logview();
_page_osm_karte = new osm_karte();
_page_streckenprofil = new streckenprofil();
_page_export = new exportpage();
_page_logfilter = new tablogfilter();
_page_main = new b4xmainpage();
return "";
}
}
