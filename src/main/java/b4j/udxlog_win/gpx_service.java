/*
 * Imports summits from a GPX file into the SQLite table Berge in BergePos.db and records a
 * name-to-locator map for them. _service_start reads _dowhat: "Parse" runs ParseGPXFile on
 * _parsfile_pfad/_parsfile_datei, and "Download" hands _gpx_target_neu to get_gma_refs.
 * StartDownload fetches _gpx_target over HTTP into the temp folder and then parses that copy.
 * While this runs, a one-second timer copies _gpx_prog_txt into the progress dialog. Each finished
 * download or parse reports its success and any error text to the Setup page through
 * GPX_Service_Fin.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class gpx_service {
	public static gpx_service mostCurrent = new gpx_service();
	/**
	 * FxBA bound to this class; it dispatches this module's events, such as timer ticks and
	 * WaitFor resumes, and serves as the context for Sleep, CallSub and LastException.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);
	public static Common __c;
	//Timer zum Checken nach Downloadstatus
	public static Timer _timer_dl;
	/**
	 * Folder and file name that _service_start passes to ParseGPXFile when _dowhat is "Parse".
	 */
	public static String _parsfile_pfad;
	public static String _parsfile_datei;
	/**
	 * Any value other than "Download" or "Parse" makes _service_start do nothing beyond logging.
	 */
	public static String _dowhat;
	/**
	 * Total waypoints queued for insert in the current parse; reset at the start of each parse.
	 */
	public static long _gpx_count;
	/**
	 * Counts up to 10 and is then reset, so the progress text changes once per ten waypoints.
	 */
	public static long _gpx_count_tmp;
	/**
	 * Shared connection: ParseGPXFile opens it if needed and closes it after a successful import,
	 * so the next run reopens it.
	 */
	public static SQL _sql_g_in;
	public static String _query_gpx;
	/**
	 * URL that StartDownload fetches, both on the first attempt and on the retry.
	 */
	public static String _gpx_target;
	/**
	 * Argument handed to get_gma_refs._getdatendb on the "Download" branch.
	 */
	public static String _gpx_target_neu;
	/**
	 * Progress text polled by _timer_dl_tick; an empty value is shown as "Download File".
	 */
	public static String _gpx_prog_txt;
	/**
	 * Last text pushed to the dialog, so a tick only redraws when the text has changed.
	 */
	public static String _msg_txt_old;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static loc_service _loc_service;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_modul _gpx_modul;
	public static karte _karte;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static starter _starter;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// Registers this class's subs with ba so that events and CallSub can find them by name.
		ba.loadHtSubs(gpx_service.class);
		// Under a shell BA the SHELL and CREATE events are raised right away, before the defaults
		// below are assigned.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
		}
		// Placeholder values only; _process_globals assigns the working objects, including the
		// Timer and SQL instances.
		__c = null;
		_timer_dl = null;
		_parsfile_pfad = "";
		_parsfile_datei = "";
		_dowhat = "";
		_gpx_count = 0L;
		_gpx_count_tmp = 0L;
		_sql_g_in = null;
		_query_gpx = "";
		_gpx_target = "";
		_gpx_target_neu = "";
		_gpx_prog_txt = "";
		_msg_txt_old = "";
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_loc_service = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
		_gpx_modul = null;
		_karte = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_starter = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	public static Class<?> getObject() {
		return gpx_service.class;
	}

	/**
	 * Stops progress polling; StartDownload calls it when the download still fails after its
	 * retry.
	 */
	public static String _endtimer() throws Exception {
		_timer_dl.setEnabled(false);
		return "";
	}

	/**
	 * Shows the localized connect message in the Setup page dialog, then passes _gpx_target_neu to
	 * get_gma_refs.
	 */
	public static String _get_data_from_db() throws Exception {
		Common.LogImpl("2112852993","Get Data from DB",0);
		servicemodul._progdiagalt_change(main._loc._localize("txt_connect_DB"),main._setuppage._root);
		
		get_gma_refs._getdatendb(_gpx_target_neu);
		
		return "";
	}

	/**
	 * Returns to the caller as soon as the resumable sub reaches its first WaitFor or Sleep; the
	 * rest runs later from the message loop.
	 */
	public static void _parsegpxfile(final String _gpx_pfad,final String _gpx_file) throws Exception {
		new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file).resume(ba, null);
	}
	/**
	 * State machine: each case is one step, state selects the next step, and catchState selects
	 * the case that handles an exception thrown inside a try region.
	 */
	public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
		public ResumableSub_ParseGPXFile(gpx_service parent,String _gpx_pfad,String _gpx_file) {
			this.parent = parent;
			this._gpx_pfad = _gpx_pfad;
			this._gpx_file = _gpx_file;
		}
		gpx_service parent;
		String _gpx_pfad;
		String _gpx_file;
		/**
		 * Exception text from a failed XML parse; it is sent to the Setup page as the failure
		 * reason.
		 */
		String _tmperr = "";
		long _varmesstime = 0L;
		xml2map _xm = null;
		boolean _fehler = false;
		Map _parseddata = null;
		String _lon = "";
		String _lat = "";
		String _name = "";
		String _cmt = "";
		String _ele = "";
		Map _gpx = null;
		List _wpt = null;
		Map _colwpt = null;
		Map _attributes = null;
		Regex.MatcherWrapper _matcher1 = null;
		String _loc = "";
		Map _loc_m = null;
		long _varmesstimediff = 0L;
		long _varmessende = 0L;
		Object _senderfilter = null;
		boolean _success = false;
		/**
		 * Iteration state for the waypoint loop, which runs through cases 62, 23 to 51, and 63.
		 */
		BA.IterableList group;
		int index;
		int groupLen;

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
						Common.LogImpl("2112918529", "GPX Service ParseGPXFile", 0);
						_tmperr = "";
						servicemodul._progdiagalt_change(main._loc._localize("txt_GPX_Verarbeite"), main._setuppage._root);
						continue;

					case 1:
						state = 12;
						// If the database file is missing it is created with the table; if it
						// exists the connection is only opened when closed.
						if (!File.Exists(starter._pfad_service, "BergePos.db")) {
							state = 3;
							continue;
						}
						state = 5;
						continue;

					case 3:
						state = 12;
						Common.LogImpl("2112918537", "Datei wird angelegt (BergePos.db)", 0);
						// The third argument allows SQLite to create the file.
						_sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
						_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
						_sql_g_in.ExecNonQuery(_query_gpx);
						continue;

					case 5:
						state = 6;
						Common.LogImpl("2112918542", "Datei wird ge\u00f6ffnet", 0);
						continue;

					case 6:
						state = 11;
						// The connection is still closed after case 65 of an earlier run, so it is
						// reopened here.
						if (!_sql_g_in.IsInitialized()) {
							state = 8;
						}
						continue;

					case 8:
						state = 11;
						_sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
						continue;

					case 11:
						state = 12;
						continue;

					case 12:
						state = 13;
						_gpx_count = 0L;
						_gpx_count_tmp = 0L;
						_varmesstime = DateTime.getNow();
						Common.LogImpl("2112918550", "StartTime: " + BA.NumberToString(_varmesstime), 0);
						_xm = new xml2map();
						_xm._initialize(ba);
						_fehler = false;
						continue;

					case 13:
						//try
						state = 18;
						// Any exception thrown while reading the XML jumps to case 17 instead of
						// leaving resume.
						catchState = 17;
						state = 15;
						continue;

					case 15:
						state = 18;
						catchState = 17;
						_parseddata = new Map();
						// xml2map turns the whole file into nested maps under the root element
						// name, which case 20 reads as "gpx".
						_parseddata = _xm._parse2(File.OpenInput(_gpx_pfad, _gpx_file));
						_fehler = false;
						continue;

					case 17:
						state = 18;
						catchState = 0;
						_fehler = true;
						Common.LogImpl("2112918562", "Fehler bei Parsing", 0);
						_tmperr = BA.ObjectToString(Common.LastException(ba));
						Common.LogImpl("2112918564", _tmperr, 0);
						continue;

					case 18:
						state = 61;
						catchState = 0;
						// If parsing failed, no rows are written and case 60 reports the error.
						if (!_fehler) {
							state = 20;
							continue;
						}
						state = 60;
						continue;

					case 20:
						state = 21;
						Common.LogImpl("2112918568", "Parsen Finish", 0);
						_lon = "";
						_lat = "";
						_name = "";
						_cmt = "";
						_ele = "";
						_gpx = new Map();
						_gpx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _parseddata.Get("gpx"));
						_wpt = new List();
						// a file with a single waypoint holds it as a map, not as a list
						if (_gpx.Get("wpt") instanceof java.util.List) {
							_wpt = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _gpx.Get("wpt"));
						} else {
							_wpt.Initialize();
							_wpt.Add(_gpx.Get("wpt"));
						}
						continue;

					case 21:
						//for each waypoint
						state = 52;
						_colwpt = new Map();
						group = _wpt;
						index = 0;
						groupLen = group.getSize();
						state = 62;
						continue;

					case 23:
						state = 24;
						_attributes = new Map();
						// lon and lat come from the XML attributes of the wpt element; name, cmt
						// and ele come from its child elements.
						_attributes = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _colwpt.Get("Attributes"));
						_lon = BA.ObjectToString(_attributes.Get("lon"));
						_lat = BA.ObjectToString(_attributes.Get("lat"));
						_name = BA.ObjectToString(_colwpt.Get("name"));
						_cmt = BA.ObjectToString(_colwpt.Get("cmt"));
						_ele = BA.ObjectToString(_colwpt.Get("ele"));
						_matcher1 = new Regex.MatcherWrapper();
						_loc = "";
						//Locator im Kommentar suchen
						_matcher1 = Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}", _cmt);
						continue;

					case 24:
						state = 27;
						// Cases 24 and 26 loop over every match and keep the last one, so a
						// comment holding "JN58TD" and then "JN59AB" yields JN59AB.
						if (_matcher1.Find()) {
							state = 26;
						}
						continue;

					case 26:
						state = 24;
						_loc = _matcher1.getMatch();
						continue;

					case 27:
						state = 30;
						if (_loc.equals("")) {
							state = 29;
						}
						continue;

					case 29:
						//kein Locator im Kommentar: aus Lat/Lon berechnen
						state = 30;
						_loc_m = new Map();
						_loc_m.Initialize();
						// catchState is 0 at this point, so a non-numeric lat or lon throws out of
						// resume instead of reaching a local handler.
						_loc_m = loc_service._latlon2loc(Double.parseDouble(_lat), Double.parseDouble(_lon));
						// Only the "norm" entry of the returned map is used as the locator.
						_loc = BA.ObjectToString(_loc_m.Get("norm"));
						continue;

					case 30:
						state = 35;
						// Only waypoints with a locator go into the map; a repeated name
						// overwrites the earlier entry.
						if (!_loc.equals("")) {
							state = 32;
						}
						continue;

					case 32:
						state = 35;
						starter._liste_gma.Put(_name, _loc);
						continue;

					case 35:
						state = 36;
						continue;

					case 36:
						//try
						state = 47;
						// Errors while checking elevation go to case 46, so a bad ele value cannot
						// stop the import.
						catchState = 46;
						state = 38;
						continue;

					case 38:
						state = 39;
						catchState = 46;
						continue;

					case 39:
						state = 44;
						// Values of 1.0 or below are blanked: "0" becomes "". A missing or
						// non-numeric value throws and is blanked in case 46.
						if (Double.parseDouble(_ele) <= 1.0) {
							state = 41;
						}
						continue;

					case 41:
						state = 44;
						_ele = "";
						continue;

					case 44:
						state = 47;
						continue;

					case 46:
						state = 47;
						catchState = 0;
						Common.LogImpl("2112918608", "Fehler H\u00f6he bei Datensatz #" + BA.NumberToString(_gpx_count), 0);
						Common.LogImpl("2112918609", _name + ", " + _lat + ", " + _lon + ", " + _cmt.replace(_loc, "") + ", " + _loc, 0);
						_ele = "";
						continue;

					case 47:
						state = 48;
						catchState = 0;
						// The subquery reuses the id of any row whose upper-cased name matches. A
						// new "ZUGSPITZE" therefore replaces an existing "Zugspitze" row, while an
						// unknown name gets NULL and SQLite assigns a new id.
						_query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
						// The statement is only queued here; nothing is written until
						// ExecNonQueryBatch in case 52. The stored comment has the locator text
						// removed.
						_sql_g_in.AddNonQueryToBatch(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _lat, _lon, _cmt.replace(_loc, ""), _loc, _ele}));
						_gpx_count += 1L;
						_gpx_count_tmp += 1L;
						continue;

					case 48:
						state = 51;
						// For example, after the 10th and 20th waypoint the text becomes "Lade
						// Summit # 10" and then "Lade Summit # 20".
						if (_gpx_count_tmp >= 10L) {
							state = 50;
						}
						continue;

					case 50:
						state = 51;
						_gpx_prog_txt = "Lade Summit # " + BA.NumberToString(_gpx_count);
						_gpx_count_tmp = 0L;
						Common.LogImpl("2112918622", _gpx_prog_txt, 0);
						continue;

					case 51:
						state = 63;
						continue;

					case 52:
						state = 53;
						_varmesstimediff = DateTime.getNow() - _varmesstime;
						_varmessende = DateTime.getNow();
						Common.LogImpl("2112918633", "EndTime: " + BA.NumberToString(_varmessende), 0);
						Common.LogImpl("2112918634", "DiffTime: " + BA.NumberToString(_varmesstimediff), 0);
						_gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count), main._loc._localize("txt_GPX_Save_Summits")}));
						// Runs the queued inserts asynchronously. The WaitFor resumes at case 64
						// with the success flag in result[0].
						_senderfilter = _sql_g_in.ExecNonQueryBatch(ba, "SQL");
						Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
						state = 64;
						return;

					case 64:
						state = 53;
						// The flag is only logged; the locator file is written and success is
						// reported either way.
						_success = (Boolean) result[0];
						Common.LogImpl("2112918641", "NonQuery: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
						continue;

					case 53:
						//try
						state = 58;
						catchState = 57;
						state = 55;
						continue;

					case 55:
						state = 58;
						catchState = 57;
						// Writes the full name-to-locator map, including entries from earlier runs
						// still held in starter._liste_gma.
						File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
						continue;

					case 57:
						state = 58;
						catchState = 0;
						Common.LogImpl("2112918647", "Save GMA_Locator.txt fehlgeschlagen", 0);
						// A failed write is only logged and does not change the result sent to the
						// Setup page.
						Common.LogImpl("2112918648", servicemodul._http_err_check(Common.LastException(ba).getMessage(), "GPX_Save_GMA_Locator"), 0);
						continue;

					case 58:
						state = 61;
						catchState = 0;
						// Pauses 100 ms before closing the connection; execution resumes at case
						// 65.
						Common.Sleep(ba, this, 100);
						state = 65;
						return;

					case 65:
						state = 61;
						_sql_g_in.Close();
						// A dash rather than an empty string, so the timer does not fall back to
						// "Download File".
						_gpx_prog_txt = "-";
						_varmesstimediff = DateTime.getNow() - _varmesstime;
						_varmessende = DateTime.getNow();
						Common.LogImpl("2112918659", "EndTime_2: " + BA.NumberToString(_varmessende), 0);
						Common.LogImpl("2112918660", "DiffTime_2: " + BA.NumberToString(_varmesstimediff), 0);
						// Reports success to the Setup page with an empty error text.
						Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
						continue;

					case 60:
						state = 61;
						// Reached only when XML parsing failed; reports false with the captured
						// exception text.
						Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
						continue;

					case 61:
						state = -1;
						continue;

					case 62:
						state = 52;
						// When the index reaches the list size, the loop exits to case 52; an
						// empty list goes straight there.
						if (index < groupLen) {
							state = 23;
							_colwpt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
						}
						continue;

					case 63:
						state = 62;
						index++;
						continue;

					default:
						continue;
					}
				}
			} catch (Exception e) {
				// Without an active handler the exception propagates to the caller. Otherwise
				// execution jumps to the handler state with the exception stored for
				// LastException.
				if (catchState == 0) {
					throw e;
				}
				state = catchState;
				ba.setLastException(e);
			}
		}
	}
	}
	/**
	 * Empty event sub; the completion event resumes ParseGPXFile's WaitFor, which reads the
	 * success flag.
	 */
	public static void _sql_nonquerycomplete(boolean _success) throws Exception {
	}
	/**
	 * Must run before _service_create, which initializes the Timer created here.
	 */
	public static String  _process_globals() throws Exception{
		
		_timer_dl = new Timer();
		_parsfile_pfad = "";
		_parsfile_datei = "";
		//Bestimmt, was gemacht werden soll
		//Mögliche Werte: "Download", oder "Parse"
		_dowhat = "";
		//Anzahl Nutzdaten in GPX
		_gpx_count = 0L;
		_gpx_count_tmp = 0L;
		//SQL Import Datenbank
		_sql_g_in = new SQL();
		_query_gpx = "";
		_gpx_target = "";
		_gpx_target_neu = "";
		_gpx_prog_txt = "";
		_msg_txt_old = "";
		return "";
	}

	public static String  _service_create() throws Exception{
		// Ticks every 1000 ms once enabled; the event prefix "timer_dl" routes ticks to
		// _timer_dl_tick.
		_timer_dl.Initialize(ba, "timer_dl",(long) (1000));
		return "";
	}
	public static String  _service_start() throws Exception{
		Common.LogImpl("2112525313", "GPX Service Start", 0);
		// switchObjectToInt gives 0 for "Download", 1 for "Parse" and -1 for anything else.
		switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
		case 0:
			_get_data_from_db();
			break;
		case 1:
			servicemodul._progdiagalt("Parse File",main._setuppage._root);
			_parsegpxfile(_parsfile_pfad,_parsfile_datei);
			break;
		default:
			break;
		}
		return "";
	}
	/**
	 * Like _parsegpxfile, this returns at the first WaitFor, while the download runs in the
	 * background.
	 */
	public static void _startdownload() throws Exception{
		new ResumableSub_StartDownload(null).resume(ba, null);
	}
	public static class ResumableSub_StartDownload extends BA.ResumableSub {
		public ResumableSub_StartDownload(gpx_service parent) {
			this.parent = parent;
		}
		gpx_service parent;
		httpjob _h_dl_gpx = null;
		File.InputStreamWrapper _instr = null;
		File.OutputStreamWrapper _out = null;
		String _sreturn = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
			case -1:
				return;
			case 0:
				state = 1;
				Common.LogImpl("2112787457", "GPX Service StartDL", 0);
				Common.LogImpl("2112787458", _gpx_target, 0);
				_gpx_prog_txt = "Download File";
				// The progress timer is started through the message queue, before the download result
				// arrives.
				Common.CallSubDelayed(ba, gpx_service.getObject(), "StartTimer");
				servicemodul._progdiagalt_change("Download File", main._setuppage._root);
				_h_dl_gpx = new httpjob();
				// The job is owned by this module, so its completion raises jobdone here, which
				// the WaitFor below picks up.
				_h_dl_gpx._initialize(ba, "", gpx_service.getObject());
				_h_dl_gpx._download(_gpx_target);
				Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
				state = 10;
				return;
			case 10:
				state = 1;
				_h_dl_gpx = (httpjob) result[0];
				continue;

			case 1:
				state = 4;
				// A failed first attempt is released and retried exactly once with the same URL;
				// case 11 then goes to case 4 whatever the outcome.
				if (!_h_dl_gpx._success) {
					state = 3;
				}
				continue;

			case 3:
				state = 4;
				_h_dl_gpx._release();
				_h_dl_gpx._initialize(ba, "", gpx_service.getObject());
				_h_dl_gpx._download(_gpx_target);
				Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
				state = 11;
				return;
			case 11:
				state = 4;
				_h_dl_gpx = (httpjob) result[0];
				continue;

			case 4:
				state = 9;
				if (_h_dl_gpx._success) {
					state = 6;
					continue;
				}
				state = 8;
				continue;

			case 6:
				state = 9;
				Common.LogImpl("2112787485", "DL Success!", 0);
				_instr = new File.InputStreamWrapper();
				_instr = _h_dl_gpx._getinputstream();
				_out = new File.OutputStreamWrapper();
				// The false flag overwrites any earlier DownloadGPXFile.gpx instead of appending
				// to it.
				_out = File.OpenOutput(File.getDirTemp(), "DownloadGPXFile.gpx", false);
				File.Copy2(_instr.getObject(), _out.getObject());
				_out.Close();
				_h_dl_gpx._release();
				// Yields once to the message loop before starting the parse.
				Common.Sleep(ba, this, 0);
				state = 12;
				return;
			case 12:
				state = 9;
				Common.LogImpl("2112787491", "Stream/Copy Fin", 0);
				// The timer keeps running, so the parse's progress texts keep appearing in the
				// dialog.
				gpx_service._parsegpxfile(File.getDirTemp(), "DownloadGPXFile.gpx");
				continue;

			case 8:
				state = 9;
				_sreturn = _h_dl_gpx._errormessage;
				Common.LogImpl("2112787496", "GPX Service Error: " + _sreturn, 0);
				_h_dl_gpx._release();
				// Stops the progress timer before reporting the failure with the job's error
				// message.
				gpx_service._endtimer();
				Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _sreturn);
				continue;

			case 9:
				state = -1;
				continue;

			default:
				continue;
			}
		}
	}
	}
	/**
	 * Empty event sub; the jobdone event is consumed by StartDownload's WaitFor calls.
	 */
	public static void  _jobdone(httpjob _j) throws Exception{
	}
	/**
	 * Called through CallSubDelayed from StartDownload, so polling starts on the next message-loop
	 * pass.
	 */
	public static String  _starttimer() throws Exception{
		_timer_dl.setEnabled(true);
		return "";
	}
	public static String  _timer_dl_tick() throws Exception{
		String _msg = "";
		String _txt = "";
		try {
			// If this throws, the exception is logged and _txt stays "", which is then shown.
			if (_gpx_prog_txt.length()<1) { 
				_txt = "Download File";
			}else {
				_txt = _gpx_prog_txt;
			}
		} 
		catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("2112590861",BA.ObjectToString(Common.LastException(ba)),0);
		}
		// For example, ten ticks that all read "Lade Summit # 20" update the dialog only once.
		if (!_txt.equals(_msg_txt_old)) { 
			servicemodul._progdiagalt_change(_txt,main._setuppage._root);
			_msg_txt_old = _txt;
		}
		return "";
	}
}
