/*
 * Fetches reference records from a remote PHP service over HTTP and stores them in the Berge table
 * of the local SQLite file BergePos.db, keyed by a text that joins a site's references with " ;".
 * Each routine is a resumable sub: its resume method is a switch over state, and it suspends at a
 * WaitFor on an HTTP job or a nested sub, or at a Sleep, and later resumes in the case it set. The
 * bulk imports (COTA, LH, MILLS and GetDatenDB) share one static SQL connection and the static
 * progress counters, report progress through servicemodul, and end by calling GPX_Service_Fin on
 * the Setup page with a success flag. RefInfo_Abfragen looks one reference up in the table and,
 * when it is absent, stores it through SingleRefToDB, which takes its data from GetSingleRef.
 * RefListe_2_db stores a whole list of references and reports to a caller-given target, while
 * COTA_LH_Get_AR only hands a list of text lines to the Setup page.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class get_gma_refs {
    public static get_gma_refs mostCurrent = new get_gma_refs();
    /**
     * The BA context given to every httpjob, WaitFor and Sleep in the module; each starter sub
     * passes it into the first resume call of its resumable sub.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
    public static Common __c;
    /**
     * Rows written in the running import. It is reset to 0 at the start of each import, raised by
     * one after each insert, and used both for the progress percentage and for the final count
     * shown to the user.
     */
    public static long _gpx_count;
    /**
     * Rows written since the last progress update. Progress is only computed once this reaches 20,
     * and it drops back to 0 only when an update is actually sent, so it can grow past 20 while
     * the percentage stays the same.
     */
    public static long _gpx_count_tmp;
    /**
     * Last percentage sent to the progress spinner in the running import, in the range 0 to 100,
     * which fits in a byte. Each import resets it to 0.
     */
    public static byte _gpx_procount;
    /**
     * One connection to BergePos.db shared by every routine in the module. Each routine
     * initializes it when needed, and the imports close it when they finish, so whether it is open
     * depends on which routine ran last.
     */
    public static SQL _sql_g_in;
    /**
     * Holds the SQL text last built by any routine, whether a CREATE TABLE or an INSERT statement;
     * the routines overwrite it in turn.
     */
    public static String _query_gpx;
    /**
     * Localized progress text: the "saving N" message during an import, and "-" once an import has
     * finished successfully.
     */
    public static String _gpx_prog_txt;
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
    public static gpx_modul _gpx_modul;
    public static gpx_service _gpx_service;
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
        // Loads this class's subs into the BA. When the BA is a shell variant, the SHELL and
        // CREATE events are then raised with this class's name.
        ba.loadHtSubs(get_gma_refs.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
        }
        // Every module field starts empty here. _sql_g_in stays null until _process_globals
        // creates the SQL object, so that must run before any routine touches the database.
        __c = null;
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        _sql_g_in = null;
        _query_gpx = "";
        _gpx_prog_txt = "";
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
        _gpx_modul = null;
        _gpx_service = null;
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

    /**
     * Given as the third argument of every httpjob _initialize call in this module, tying each job
     * to this class.
     */
    public static Class<?> getObject() {
        return get_gma_refs.class;
    }

    /**
     * Opens or creates BergePos.db, then lists the reference IDs that appear as the first part of
     * more than one Berg value, writing each to the log with its position. It only reads: no row
     * is changed, and it returns an empty string after closing the connection.
     */
    public static String _cleandb() throws Exception {
        Common.LogImpl("2111804417", "Clean DB", 0);
        // A missing file is created together with an empty Berge table; on such a fresh file the
        // grouped query below returns no rows.
        if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
            Common.LogImpl("2111804420", "Datei wird angelegt (BergePos.db)", 0);
            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
            _sql_g_in.ExecNonQuery(_query_gpx);
        } else {
            Common.LogImpl("2111804425", "Datei wird geöffnet", 0);
            // For an existing file, an already open connection is reused, and it is only
            // initialized when it is not open.
            if (_sql_g_in.IsInitialized() == false) {
                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
            }
        }

        // Reference IDs (part before the first ';') that occur in more than one row
        SQL.ResultSetWrapper _rs = _sql_g_in.ExecQuery("Select\n" +
                "    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n" +
                "    COUNT(*) As Anzahl\n" +
                "FROM \n" +
                "    Berge\n" +
                "WHERE \n" +
                "    Berg LIKE '%;%'\n" +
                "GROUP BY \n" +
                "    Berg_ID\n" +
                "HAVING \n" +
                "    COUNT(*) > 1;");
        // Example: Berg values "AB-001 ;X" and "AB-001 ;Y" both have ';' at position 8, so SUBSTR
        // keeps 7 characters, "AB-001 ", and TRIM gives "AB-001"; the group counts 2, which is
        // more than 1, so "AB-001" is returned. Rows without a ';' are left out by the WHERE
        // clause.
        List _result = new List();
        _result.Initialize();
        // Only Berg_ID is collected; the Anzahl count column is not read.
        while (_rs.NextRow()) {
            _result.Add(_rs.GetString("Berg_ID"));
        }
        // Size minus one is the inclusive upper bound; an empty result gives -1, so the loop body
        // never runs. Each entry is logged as, for example, "0: AB-001".
        int _limit = _result.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            Common.LogImpl("2111804449",
                    "" + Common.SmartStringFormatter("", Integer.valueOf(_i)) + ": "
                    + Common.SmartStringFormatter("", _result.Get(_i)) + "", 0);
        }
        _sql_g_in.Close();
        return "";
    }

    /**
     * Starts COTA_LH_Get_AR. The first resume runs until the HTTP wait, and the caller gets a
     * wrapper it can wait on. That wrapper completes with null; the list itself goes to the Setup
     * page.
     */
    public static Common.ResumableSubWrapper _cota_lh_get_ar(String _tabelle) throws Exception {
        ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null, _tabelle);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Fetches a list of lines for the given table and hands the non-blank lines, with a success
     * flag, to GetDatenDB_AR_List_Fin on the Setup page. It neither reads nor writes the database.
     */
    public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
        public ResumableSub_COTA_LH_Get_AR(b4j.udxlog_win.get_gma_refs parent, String _tabelle) {
            this.parent = parent;
            this._tabelle = _tabelle;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _tabelle;
        /**
         * The list sent to the page. After a failed download it is still the empty list created in
         * state 0.
         */
        List _ar_list = null;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        String[] _tmparry = null;
        int _i = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Each pass runs one case and then the state that case set; a return suspends the sub
            // until its wait or sleep completes, and state -1 ends it with a null result.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("2111476737", "COTA_LH_Get_AR", 0);
                        _ar_list = new List();
                        _ar_list.Initialize();
                        servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                        _getrefsinfo = new httpjob();
                        _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                        _getrefsinfo._download("https://www.gma.rocks/logapp/Get_COTA_LH_AR.php?Tabelle="
                                + Common.SmartStringFormatter("", _tabelle) + "");
                        // Suspends until the job's jobdone event. Execution comes back in state
                        // 17, which takes the finished job from result[0] and goes on to the
                        // success test in state 1.
                        Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                        this.state = 17;
                        return;
                    case 1:
                        this.state = 16;
                        // _success decides between reading the reply (state 3) and the failure
                        // report (state 15).
                        if (_getrefsinfo._success) {
                            this.state = 3;
                        } else {
                            this.state = 15;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        _tempstring = _getrefsinfo._getstring();
                        Common.LogImpl("2111476755", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                        Common.LogImpl("2111476756", BA.NumberToString(_tempstring.length()), 0);
                        _ar_list = new List();
                        _ar_list.Initialize();
                        // The reply is split on the literal "<br>", a regex with no special
                        // characters. Example: "A<br>B<br> " gives "A", "B" and " "; state 7 drops
                        // the blank piece, leaving [A, B].
                        _tmparry = Common.Regex.Split("<br>", _tempstring);
                        Common.LogImpl("2111476761", BA.NumberToString(_tmparry.length), 0);
                        break;
                    case 4:
                        this.state = 13;
                        step = 1;
                        // States 18, 6 to 12 and 19 form a counted loop from 0 up to limit in
                        // steps of 1; once the index passes limit, state 18 hands on to state 13,
                        // which sends the list.
                        limit = _tmparry.length - 1;
                        _i = 0;
                        this.state = 18;
                        break;
                    case 6:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 12;
                        // Each piece is trimmed before both the blank test and the add, so
                        // surrounding whitespace is never kept.
                        if (_tmparry[_i].trim().equals("") == false) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        _ar_list.Add(_tmparry[_i].trim());
                        break;
                    case 12:
                        this.state = 19;
                        break;
                    case 13:
                        this.state = 16;
                        // After the loop the job is released, and the page gets true together with
                        // the filled list.
                        _getrefsinfo._release();
                        Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GetDatenDB_AR_List_Fin", true, _ar_list);
                        break;
                    case 15:
                        this.state = 16;
                        _getrefsinfo._release();
                        // Failure path: the job is released, and the page gets false together with
                        // the empty list created in state 0.
                        Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GetDatenDB_AR_List_Fin", false, _ar_list);
                        break;
                    case 16:
                        this.state = -1;
                        break;
                    case 17:
                        this.state = 1;
                        // The awaited event delivers the finished job as its first result value.
                        _getrefsinfo = (httpjob) result[0];
                        break;
                    case 18:
                        this.state = 13;
                        if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) {
                            this.state = 6;
                        }
                        break;
                    case 19:
                        this.state = 18;
                        _i = 0 + _i + step;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Loop step and bound, kept as fields so the counted loop keeps its place across resume
         * calls.
         */
        int step;
        int limit;
    }

    /**
     * Has an empty body; each routine takes its finished job in the state after its WaitFor, from
     * result[0].
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Starts the COTA import for one _dxcc value. Progress and the final outcome go to the Setup
     * page, and the returned wrapper completes with null.
     */
    public static Common.ResumableSubWrapper _cota_update(String _dxcc) throws Exception {
        ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Downloads the COTA records for _dxcc as a JSON array, builds a key from each record's ref,
     * cota1 and cota2, and writes one Berge row per record, matching existing rows on the whole
     * key. It ends by writing the locator file and calling GPX_Service_Fin on the Setup page.
     */
    public static class ResumableSub_COTA_Update extends BA.ResumableSub {
        public ResumableSub_COTA_Update(b4j.udxlog_win.get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _dxcc;
        /**
         * _tmperr stays empty in this routine, so both failure reports send an empty error text
         * along with false.
         */
        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _ref = "";
        String _latitude = "";
        String _ref_name = "";
        String _locator = "";
        String _cota2 = "";
        String _longitude = "";
        String _cota1 = "";
        /**
         * A new builder is made for each array element, so the key of one record never carries
         * over into the next.
         */
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                // The try wraps every state: an exception with a non-zero catchState jumps to that
                // handler state and is stored as the last exception, while with catchState 0 it
                // leaves resume.
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111673345", "GetDatenDB_COTA", 0);
                            _tmperr = "";
                            servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                            break;
                        case 1:
                            state = 12;
                            // The same open-or-create step as the other routines. A new file gets
                            // the Berge table, whose id is an INTEGER PRIMARY KEY, so SQLite
                            // assigns an id whenever null is inserted there.
                            if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 12;
                            Common.LogImpl("2111673353", ("Datei wird angelegt (BergePos.db)"), 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;
                        case 5:
                            this.state = 6;
                            Common.LogImpl("2111673358", ("Datei wird geöffnet"), 0);
                            break;
                        case 6:
                            this.state = 11;
                            if (_sql_g_in.IsInitialized() == false) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 11;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        case 11:
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            // Both counters and the progress threshold start from zero for each
                            // import.
                            _gpx_count = 0L;
                            _gpx_count_tmp = 0L;
                            _gpx_procount = 0;
                            Common.LogImpl("2111673365", "Sub COTA, Rufe php auf:\n" +
                                    "https://www.gma.rocks/logapp/Get_COTA_LH.php?Tabelle=tv_cota&dxcc=" + Common.SmartStringFormatter("", _dxcc) + "", 0);
                            _getrefsinfo = new httpjob();
                            _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                            _getrefsinfo._download("https://www.gma.rocks/logapp/Get_COTA_LH.php?Tabelle=tv_cota&dxcc=" + Common.SmartStringFormatter("", _dxcc) + "");
                            // Resumes in state 89, which stores the job and continues with the
                            // success test in state 13.
                            Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                            this.state = 89;
                            return;
                        case 13:
                            this.state = 88;
                            if (_getrefsinfo._success) {
                                this.state = 15;
                            } else {
                                this.state = 87;
                            }
                            break;
                        case 15:
                            this.state = 16;
                            _tempstring = _getrefsinfo._getstring();
                            Common.LogImpl("2111673377", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            break;
                        case 16:
                            this.state = 85;
                            // A reply only counts as data if it is longer than 20 characters and
                            // does not contain "failed". Anything else, such as a bare "[]", goes
                            // to state 84, which closes the connection and reports false instead
                            // of importing zero rows.
                            if (_tempstring.length() > 20 && _tempstring.contains("failed") == false) {
                                this.state = 18;
                            } else {
                                this.state = 84;
                            }
                            break;
                        case 18:
                            this.state = 19;
                            Common.LogImpl("2111673380", "Query: sugcess 3", 0);
                            _parser = new JSONParser();
                            _parser.Initialize(_tempstring);
                            _jroot = new List();
                            // The reply must be a top-level JSON array. A reply that is long
                            // enough but not an array throws here, and because catchState is 0 at
                            // this point the exception leaves resume.
                            _jroot = _parser.NextArray();
                            _varcountresult = _jroot.getSize();
                            Common.LogImpl("2111673388", "StarteSpinner", 0);
                            // The progress text names the total element count, for example 250,
                            // and the spinner starts at 0.
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult), main._loc._localize("txt_GPX_Save_COTA")}));
                            servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                            Common.LogImpl("2111673391", "gestartet 3", 0);
                            Common.LogImpl("2111673392", _gpx_prog_txt, 0);
                            // Sleep(0) lets the UI draw the spinner before the row loop begins;
                            // resume continues in state 90, which leads on to state 19.
                            Common.Sleep(ba, this, 0);
                            this.state = 90;
                            return;
                        case 19:
                            this.state = 76;
                            _coljroot = new Map();
                            // This is a for-each over the parsed array. State 91 converts each
                            // element to a Map, and state 92 advances index. An empty array goes
                            // straight to state 76.
                            group = _jroot;
                            index = 0;
                            groupLen = group.getSize();
                            this.state = 91;
                            break;
                        case 21:
                            this.state = 22;
                            // A missing key or a JSON null reads as the text "null", which the
                            // checks below skip.
                            _ref = BA.ObjectToString(_coljroot.Get("ref"));
                            _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                            _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                            _locator = BA.ObjectToString(_coljroot.Get("locator"));
                            _cota2 = BA.ObjectToString(_coljroot.Get("cota2"));
                            _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                            _cota1 = BA.ObjectToString(_coljroot.Get("cota1"));
                            _sb = new StringBuilderWrapper();
                            _sb.Initialize();
                            break;
                        case 22:
                            this.state = 37;
                            // The ref step runs under catch state 36, so a failure while adding
                            // the ref is logged and the cota1 step still runs. Each of the three
                            // fields has its own handler of this kind.
                            this.catchState = 36;
                            this.state = 24;
                            break;
                        case 24:
                            this.state = 25;
                            this.catchState = 36;
                            break;
                        case 25:
                            this.state = 34;
                            // The ref is added only if it is not empty, not "null" in any mix of
                            // upper and lower case, and not already a substring of the key.
                            if (_ref.equals("") == false && _ref.toLowerCase().equals("null") == false && _sb.ToString().contains(_ref) == false) {
                                this.state = 27;
                            }
                            break;
                        case 27:
                            this.state = 28;
                            break;
                        case 28:
                            this.state = 33;
                            // " ;" goes in front only when the key already has text. Example: ref
                            // "R1", cota1 "C1" and an empty cota2 give "R1 ;C1".
                            if (_sb.getLength() > 0) {
                                this.state = 30;
                            }
                            break;
                        case 30:
                            this.state = 33;
                            _sb.Append(" ;");
                            break;
                        case 33:
                            this.state = 34;
                            _sb.Append(_ref);
                            break;
                        case 34:
                            this.state = 37;
                            break;
                        case 36:
                            this.state = 37;
                            this.catchState = 0;
                            // Logs the key built so far with the exception message, then carries
                            // on with cota1.
                            Common.LogImpl("2111673415", "Error bei ref, " + _sb.ToString() + ", " + Common.LastException(ba).getMessage(), 0);
                            break;
                        case 37:
                            this.state = 52;
                            this.catchState = 0;
                            this.catchState = 51;
                            this.state = 39;
                            break;
                        case 39:
                            this.state = 40;
                            this.catchState = 51;
                            break;
                        case 40:
                            this.state = 49;
                            // Because of the substring test, a value already contained in the key
                            // is dropped: ref "AB-12" with cota1 "AB-1" gives just "AB-12".
                            if (_cota1.equals("") == false && _cota1.toLowerCase().equals("null") == false && _sb.ToString().contains(_cota1) == false) {
                                this.state = 42;
                            }
                            break;
                        case 42:
                            this.state = 43;
                            break;
                        case 43:
                            this.state = 48;
                            if (_sb.getLength() > 0) {
                                this.state = 45;
                            }
                            break;
                        case 45:
                            this.state = 48;
                            _sb.Append(" ;");
                            break;
                        case 48:
                            this.state = 49;
                            _sb.Append(_cota1);
                            break;
                        case 49:
                            this.state = 52;
                            break;
                        case 51:
                            this.state = 52;
                            this.catchState = 0;
                            Common.LogImpl("2111673424", "Error bei cota1, " + _sb.ToString() + ", " + Common.LastException(ba).getMessage(), 0);
                            break;
                        case 52:
                            this.state = 67;
                            this.catchState = 0;
                            this.catchState = 66;
                            this.state = 54;
                            break;
                        case 54:
                            this.state = 55;
                            this.catchState = 66;
                            break;
                        case 55:
                            this.state = 64;
                            // cota2 follows the same rule. When ref and cota1 were both skipped,
                            // cota2 starts the key with no separator.
                            if (_cota2.equals("") == false && _cota2.toLowerCase().equals("null") == false && _sb.ToString().contains(_cota2) == false) {
                                this.state = 57;
                            }
                            break;
                        case 57:
                            this.state = 58;
                            break;
                        case 58:
                            this.state = 63;
                            if (_sb.getLength() > 0) {
                                this.state = 60;
                            }
                            break;
                        case 60:
                            this.state = 63;
                            _sb.Append(" ;");
                            break;
                        case 63:
                            this.state = 64;
                            _sb.Append(_cota2);
                            break;
                        case 64:
                            this.state = 67;
                            break;
                        case 66:
                            this.state = 67;
                            this.catchState = 0;
                            Common.LogImpl("2111673433", "Error bei cota2, " + _sb.ToString() + ", " + Common.LastException(ba).getMessage(), 0);
                            break;
                        case 67:
                            this.state = 68;
                            this.catchState = 0;
                            // The key can be empty when all three fields were skipped; the row is
                            // still written.
                            _name = _sb.ToString();
                            // Matches an existing row on the whole key, upper-cased on both sides.
                            // If the key is found, its id is reused and INSERT OR REPLACE
                            // overwrites that row; otherwise the subquery yields null and SQLite
                            // assigns a new id. A record whose key gains or loses a reference
                            // therefore lands in a new row rather than updating the old one.
                            _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) " +
                                    "VALUES (" +
                                    "(SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                            // Parameters in order: the upper-cased key for the lookup, then the
                            // key as built, latitude, longitude, the name into Cmt and the locator
                            // into Loc.
                            _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _latitude, _longitude, _ref_name, _locator, ""}));
                            // Sleep(0) after each insert keeps the UI responsive; state 93 then
                            // counts the row. An insert that throws leaves resume, since
                            // catchState is 0 at this point.
                            Common.Sleep(ba, this, 0);
                            this.state = 93;
                            return;
                        case 68:
                            this.state = 75;
                            // Progress is only computed after at least 20 rows since the last
                            // update.
                            if (_gpx_count_tmp >= 20L) {
                                this.state = 70;
                            }
                            break;
                        case 70:
                            this.state = 71;
                            // Percentage of rows done, rounded to a whole number. Example: with
                            // 1000 rows and 20 done, 20*100/1000 = 2.0 gives 2. With 5000 rows and
                            // 20 done, 0.4 gives 0 and nothing is sent; _gpx_count_tmp keeps
                            // growing, the test repeats on every row, and at 30 done 0.6 gives 1.
                            // The divisor cannot be 0 because the loop only runs for a non-empty
                            // array.
                            _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                            break;
                        case 71:
                            this.state = 74;
                            // An update is sent only once the new percentage exceeds
                            // _gpx_procount, the percentage sent last in this import.
                            if (_varbyte > _gpx_procount) {
                                this.state = 73;
                            }
                            break;
                        case 73:
                            this.state = 74;
                            // Sends the new value, remembers it, restarts the 20-row count and
                            // yields so the bar can redraw; state 94 then continues at state 74.
                            servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                            _gpx_procount = _varbyte;
                            _gpx_count_tmp = 0L;
                            Common.Sleep(ba, this, 0);
                            this.state = 94;
                            return;
                        case 74:
                            this.state = 75;
                            break;
                        case 75:
                            this.state = 92;
                            break;
                        case 76:
                            this.state = 77;
                            // After the loop, the dialog shows how many rows were actually
                            // written, which can differ from the count shown at the start.
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count), main._loc._localize("txt_GPX_Save_COTA")}));
                            servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                            break;
                        case 77:
                            this.state = 82;
                            this.catchState = 81;
                            this.state = 79;
                            break;
                        case 79:
                            this.state = 82;
                            this.catchState = 81;
                            // Writes the map in starter._liste_gma to gma_locator.txt in the
                            // folder starter._liste_gma_pos. A failure is only logged, in state
                            // 81, and the import still ends as a success.
                            Common.File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                            break;
                        case 81:
                            this.state = 82;
                            this.catchState = 0;
                            Common.LogImpl("2111673469", "Save GMA_Locator.txt fehlgeschlagen", 0);
                            break;
                        case 82:
                            this.state = 85;
                            this.catchState = 0;
                            // Waits 100 ms; state 95 then closes the connection, resets the
                            // progress text, releases the job and reports true with an empty error
                            // text.
                            Common.Sleep(ba, this, 100);
                            this.state = 95;
                            return;
                        case 84:
                            this.state = 85;
                            _getrefsinfo._release();
                            _sql_g_in.Close();
                            // Reply too short or containing "failed": no rows are written, and the
                            // page is told false.
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 85:
                            this.state = 88;
                            break;
                        case 87:
                            this.state = 88;
                            _getrefsinfo._release();
                            _sql_g_in.Close();
                            // Download failed: the job is released, the connection closed and
                            // false reported.
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 88:
                            this.state = -1;
                            break;
                        case 89:
                            this.state = 13;
                            _getrefsinfo = (httpjob) result[0];
                            break;
                        case 90:
                            this.state = 19;
                            break;
                        case 91:
                            this.state = 76;
                            if (index < groupLen) {
                                this.state = 21;
                                // Each element must be a JSON object, which is wrapped as a Map
                                // for state 21. Any other element throws, and with catchState 0
                                // the exception leaves resume.
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
                            }
                            break;
                        case 92:
                            this.state = 91;
                            index++;
                            break;
                        case 93:
                            this.state = 68;
                            _gpx_count += 1L;
                            _gpx_count_tmp += 1L;
                            break;
                        case 94:
                            this.state = 74;
                            break;
                        case 95:
                            this.state = 85;
                            _sql_g_in.Close();
                            _gpx_prog_txt = "-";
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }

        /**
         * Iteration state of the for-each loop, kept as fields so the loop survives the Sleep
         * calls inside it.
         */
        BA.IterableList group;
        int index;
        int groupLen;
    }

    /**
     * Starts the import of all records returned for _referenz. Progress and outcome go to the
     * Setup page, and the wrapper completes with null.
     */
    public static Common.ResumableSubWrapper _getdatendb(String _referenz) throws Exception {
        ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null, _referenz);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Imports every record returned for _referenz. Each key starts with the ref, and rows are
     * matched on the ref alone, so a record's other references can change while it stays in the
     * same row; Ele receives the height. The key appends run without their own catch handlers.
     */
    public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
        public ResumableSub_GetDatenDB(b4j.udxlog_win.get_gma_refs parent, String _referenz) {
            this.parent = parent;
            this._referenz = _referenz;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _referenz;
        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _gca = "";
        String _ref = "";
        String _wca = "";
        String _wlota = "";
        String _height = "";
        String _longitude = "";
        String _iota = "";
        String _ref_name = "";
        String _locator = "";
        String _latitude = "";
        String _gna = "";
        String _wff = "";
        String _cota = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111542273", "GetDatenDB: " + Common.SmartStringFormatter("", _referenz) + "", 0);
                            _tmperr = "";
                            // Shows the loading message before the database is opened and the
                            // download starts.
                            servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                            break;
                        case 1:
                            state = 12;
                            if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 12;
                            Common.LogImpl("2111542283", ("Datei wird angelegt (BergePos.db)"), 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;
                        case 5:
                            this.state = 6;
                            Common.LogImpl("2111542288", ("Datei wird geöffnet"), 0);
                            break;
                        case 6:
                            this.state = 11;
                            if (_sql_g_in.IsInitialized() == false) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 11;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        case 11:
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            _gpx_count = 0L;
                            _gpx_count_tmp = 0L;
                            _gpx_procount = 0;
                            Common.LogImpl("2111542296", "Sub GetDatenDB, Rufe Get_Sumits.php auf:\n" +
                                    "https://www.gma.rocks/logapp/Get_Sumits.php?Ref=" + Common.SmartStringFormatter("", _referenz) + "", 0);
                            _getrefsinfo = new httpjob();
                            _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                            _getrefsinfo._download("https://www.gma.rocks/logapp/Get_Sumits.php?Ref=" + Common.SmartStringFormatter("", _referenz) + "");
                            Common.LogImpl("2111542306", "Wait....", 0);
                            // Resumes in state 107, which logs, takes the job from result[0] and
                            // continues with the success test in state 13.
                            Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                            this.state = 107;
                            return;
                        case 13:
                            this.state = 106;
                            if (_getrefsinfo._success) {
                                this.state = 15;
                            } else {
                                this.state = 105;
                            }
                            break;
                        case 15:
                            this.state = 16;
                            Common.LogImpl("2111542310", "und success", 0);
                            _tempstring = _getrefsinfo._getstring();
                            Common.LogImpl("2111542312", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            break;
                        case 16:
                            this.state = 103;
                            // The same acceptance rule as the other imports: more than 20
                            // characters and no "failed", otherwise state 102 reports false.
                            if (_tempstring.length() > 20 && _tempstring.contains("failed") == false) {
                                this.state = 18;
                            } else {
                                this.state = 102;
                            }
                            break;
                        case 18:
                            this.state = 19;
                            Common.LogImpl("2111542315", "Query: sugcess 3", 0);
                            _parser = new JSONParser();
                            _parser.Initialize(_tempstring);
                            _jroot = new List();
                            // A reply that is not a JSON array throws here, and since catchState
                            // is 0 the exception leaves resume.
                            _jroot = _parser.NextArray();
                            _varcountresult = _jroot.getSize();
                            // Unlike the COTA, LH and MILLS imports, this one closes the loading
                            // dialog first; the spinner only starts in state 108, after a
                            // Sleep(0).
                            servicemodul._progdiagalt_off();
                            Common.Sleep(ba, this, 0);
                            this.state = 108;
                            return;
                        case 19:
                            this.state = 94;
                            _coljroot = new Map();
                            group = _jroot;
                            index = 0;
                            groupLen = group.getSize();
                            this.state = 110;
                            break;
                        case 21:
                            this.state = 22;
                            _gca = BA.ObjectToString(_coljroot.Get("gca"));
                            _ref = BA.ObjectToString(_coljroot.Get("ref"));
                            _wca = BA.ObjectToString(_coljroot.Get("wca"));
                            _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                            _height = BA.ObjectToString(_coljroot.Get("height"));
                            _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                            _iota = BA.ObjectToString(_coljroot.Get("iota"));
                            _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                            _locator = BA.ObjectToString(_coljroot.Get("locator"));
                            _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                            _gna = BA.ObjectToString(_coljroot.Get("gna"));
                            _wff = BA.ObjectToString(_coljroot.Get("wff"));
                            _cota = BA.ObjectToString(_coljroot.Get("cota"));
                            _sb = new StringBuilderWrapper();
                            _sb.Initialize();
                            // The ref starts the key unconditionally, even when it is empty or
                            // "null". The other fields follow in the order wff, gna, cota, wca,
                            // gca, wlota, iota, each skipped when empty, "null" or already a
                            // substring of the key.
                            _sb.Append(_ref);
                            break;
                        case 22:
                            this.state = 31;
                            // "null" is compared with its letter case here, so "NULL" would be
                            // added, while the COTA and MILLS imports compare in lower case.
                            if (_wff.equals("") == false && _wff.equals("null") == false && _sb.ToString().contains(_wff) == false) {
                                this.state = 24;
                            }
                            break;
                        case 24:
                            this.state = 25;
                            break;
                        case 25:
                            this.state = 30;
                            // Example: ref "R1" with wff "W1" and all other fields empty gives "R1
                            // ;W1". With an empty ref, the first value kept gets no separator: gna
                            // "G1" alone gives "G1".
                            if (_sb.getLength() > 0) {
                                this.state = 27;
                            }
                            break;
                        case 27:
                            this.state = 30;
                            _sb.Append(" ;");
                            break;
                        case 30:
                            this.state = 31;
                            _sb.Append(_wff);
                            break;
                        case 31:
                            this.state = 40;
                            if (_gna.equals("") == false && _gna.equals("null") == false && _sb.ToString().contains(_gna) == false) {
                                this.state = 33;
                            }
                            break;
                        case 33:
                            this.state = 34;
                            break;
                        case 34:
                            this.state = 39;
                            if (_sb.getLength() > 0) {
                                this.state = 36;
                            }
                            break;
                        case 36:
                            this.state = 39;
                            _sb.Append(" ;");
                            break;
                        case 39:
                            this.state = 40;
                            _sb.Append(_gna);
                            break;
                        case 40:
                            this.state = 49;
                            if (_cota.equals("") == false && _cota.equals("null") == false && _sb.ToString().contains(_cota) == false) {
                                this.state = 42;
                            }
                            break;
                        case 42:
                            this.state = 43;
                            break;
                        case 43:
                            this.state = 48;
                            if (_sb.getLength() > 0) {
                                this.state = 45;
                            }
                            break;
                        case 45:
                            this.state = 48;
                            _sb.Append(" ;");
                            break;
                        case 48:
                            this.state = 49;
                            _sb.Append(_cota);
                            break;
                        case 49:
                            this.state = 58;
                            if (_wca.equals("") == false && _wca.equals("null") == false && _sb.ToString().contains(_wca) == false) {
                                this.state = 51;
                            }
                            break;
                        case 51:
                            this.state = 52;
                            break;
                        case 52:
                            this.state = 57;
                            if (_sb.getLength() > 0) {
                                this.state = 54;
                            }
                            break;
                        case 54:
                            this.state = 57;
                            _sb.Append(" ;");
                            break;
                        case 57:
                            this.state = 58;
                            _sb.Append(_wca);
                            break;
                        case 58:
                            this.state = 67;
                            if (_gca.equals("") == false && _gca.equals("null") == false && _sb.ToString().contains(_gca) == false) {
                                this.state = 60;
                            }
                            break;
                        case 60:
                            this.state = 61;
                            break;
                        case 61:
                            this.state = 66;
                            if (_sb.getLength() > 0) {
                                this.state = 63;
                            }
                            break;
                        case 63:
                            this.state = 66;
                            _sb.Append(" ;");
                            break;
                        case 66:
                            this.state = 67;
                            _sb.Append(_gca);
                            break;
                        case 67:
                            this.state = 76;
                            if (_wlota.equals("") == false && _wlota.equals("null") == false && _sb.ToString().contains(_wlota) == false) {
                                this.state = 69;
                            }
                            break;
                        case 69:
                            this.state = 70;
                            break;
                        case 70:
                            this.state = 75;
                            if (_sb.getLength() > 0) {
                                this.state = 72;
                            }
                            break;
                        case 72:
                            this.state = 75;
                            _sb.Append(" ;");
                            break;
                        case 75:
                            this.state = 76;
                            _sb.Append(_wlota);
                            break;
                        case 76:
                            this.state = 85;
                            if (_iota.equals("") == false && _iota.equals("null") == false && _sb.ToString().contains(_iota) == false) {
                                this.state = 78;
                            }
                            break;
                        case 78:
                            this.state = 79;
                            break;
                        case 79:
                            this.state = 84;
                            if (_sb.getLength() > 0) {
                                this.state = 81;
                            }
                            break;
                        case 81:
                            this.state = 84;
                            _sb.Append(" ;");
                            break;
                        case 84:
                            this.state = 85;
                            _sb.Append(_iota);
                            break;
                        case 85:
                            this.state = 86;
                            _name = _sb.ToString();
                            // Unlike the COTA, LH and MILLS imports, this one matches only on the
                            // primary ref. Any row whose upper-cased Berg is that ref or starts
                            // with it and " ;" counts as the same entry, so the other refs can
                            // change without creating a new row. When several rows match, the
                            // subquery supplies just one of their ids.
                            _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) " +
                                    "VALUES (" +
                                    "(SELECT id FROM Berge WHERE UPPER(Berg) = ? OR UPPER(Berg) LIKE ?),?,?,?,?,?,?)";
                            Common.LogImpl("2111542445", "GetDatenDB Query: " + _query_gpx, 0);
                            // The ref is upper-cased, so "ab-001" matches "AB-001" and
                            // "AB-001 ;...". Ele gets the height field here; the COTA, LH and MILLS
                            // imports store it empty.
                            _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_ref.toUpperCase(), _ref.toUpperCase() + " ;%", _name, _latitude, _longitude, _ref_name, _locator, _height}));
                            // Yields after each insert; state 112 then counts the row.
                            Common.Sleep(ba, this, 0);
                            this.state = 112;
                            return;
                        case 86:
                            this.state = 93;
                            // The same progress rule as the COTA import: check once 20 rows have
                            // gone by since the last update, and send only a larger percentage.
                            if (_gpx_count_tmp >= 20L) {
                                this.state = 88;
                            }
                            break;
                        case 88:
                            this.state = 89;
                            // Percentage of rows done, rounded; for example, 40 of 200 rows gives
                            // 20. The loop only runs for a non-empty array, so the division is
                            // never by zero.
                            _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                            break;
                        case 89:
                            this.state = 92;
                            if (_varbyte > _gpx_procount) {
                                this.state = 91;
                            }
                            break;
                        case 91:
                            this.state = 92;
                            servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                            _gpx_procount = _varbyte;
                            _gpx_count_tmp = 0L;
                            Common.Sleep(ba, this, 0);
                            this.state = 113;
                            return;
                        case 92:
                            this.state = 93;
                            break;
                        case 93:
                            this.state = 111;
                            break;
                        case 94:
                            this.state = 95;
                            // The final text uses the summit label and the number of rows actually
                            // written.
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count), main._loc._localize("txt_GPX_Save_Summits")}));
                            servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                            break;
                        case 95:
                            this.state = 100;
                            this.catchState = 99;
                            this.state = 97;
                            break;
                        case 97:
                            this.state = 100;
                            this.catchState = 99;
                            // The same locator-file write as the COTA and LH imports; a failure is
                            // logged and does not change the success report.
                            Common.File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                            break;
                        case 99:
                            this.state = 100;
                            this.catchState = 0;
                            Common.LogImpl("2111542475", "Save GMA_Locator.txt fehlgeschlagen", 0);
                            break;
                        case 100:
                            this.state = 103;
                            this.catchState = 0;
                            // After 100 ms, state 114 closes the connection, releases the job and
                            // reports success.
                            Common.Sleep(ba, this, 100);
                            this.state = 114;
                            return;
                        case 102:
                            this.state = 103;
                            // Short or "failed" reply: closes the connection, releases the job and
                            // reports false with an empty error text.
                            _sql_g_in.Close();
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 103:
                            this.state = 106;
                            break;
                        case 105:
                            this.state = 106;
                            // Download failed: logs, closes, releases and reports false.
                            Common.LogImpl("2111542490", "mist, Fehler", 0);
                            _sql_g_in.Close();
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 106:
                            this.state = -1;
                            break;
                        case 107:
                            this.state = 13;
                            // The finished job comes back as the first result value of the jobdone
                            // wait.
                            _getrefsinfo = (httpjob) result[0];
                            Common.LogImpl("2111542308", "Fin...", 0);
                            break;
                        case 108:
                            this.state = 19;
                            Common.LogImpl("2111542325", "StarteSpinner", 0);
                            // The spinner text names the total element count with the summit label
                            // and starts at 0; after Sleep(0) the row loop starts in state 19.
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult), main._loc._localize("txt_GPX_Save_Summits")}));
                            servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                            Common.LogImpl("2111542328", "gestartet 3", 0);
                            Common.LogImpl("2111542329", _gpx_prog_txt, 0);
                            Common.Sleep(ba, this, 0);
                            this.state = 109;
                            return;
                        case 109:
                            this.state = 19;
                            break;
                        case 110:
                            this.state = 94;
                            if (index < groupLen) {
                                this.state = 21;
                                // Elements that are not JSON objects throw here, and with
                                // catchState 0 the exception leaves resume.
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
                            }
                            break;
                        case 111:
                            this.state = 110;
                            index++;
                            break;
                        case 112:
                            this.state = 86;
                            _gpx_count += 1L;
                            _gpx_count_tmp += 1L;
                            break;
                        case 113:
                            this.state = 92;
                            break;
                        case 114:
                            this.state = 103;
                            _sql_g_in.Close();
                            _gpx_prog_txt = "-";
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }

        /**
         * Loop state of the for-each over the parsed array, kept as fields so it survives the
         * Sleep calls in the loop body.
         */
        BA.IterableList group;
        int index;
        int groupLen;
    }

    /**
     * Fetches one reference and returns a map through the wrapper. On success it holds Referenzen,
     * lat, lon, Ref_Name, locator, ele and Success set to true; on a failed download or an
     * unusable reply no Success key is set, so callers read it with a default.
     */
    public static Common.ResumableSubWrapper _getsingleref(String _reference) throws Exception {
        ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null, _reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Parses the reply for one reference. The loop over the array reads each element into the same
     * fields, so the key and values come from the last element only. If the parsed array had no
     * elements, every field stays empty and Success is still set, with an empty Referenzen.
     */
    public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
        public ResumableSub_GetSingleRef(b4j.udxlog_win.get_gma_refs parent, String _reference) {
            this.parent = parent;
            this._reference = _reference;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _reference;
        /**
         * The map returned through the wrapper; on every failure path it is returned without a
         * Success key.
         */
        Map _retmap = null;
        httpjob _getrefinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _lat = "";
        String _lon = "";
        String _ele = "";
        String _ref = "";
        String _wca = "";
        String _wff = "";
        String _wlota = "";
        String _iota = "";
        String _cota = "";
        String _ref_name = "";
        String _locator = "";
        StringBuilderWrapper _sb = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111280129", "GetSingleRef für " + _reference, 0);
                            _retmap = new Map();
                            _retmap.Initialize();
                            _getrefinfo = new httpjob();
                            _getrefinfo._initialize(ba, "", get_gma_refs.getObject());
                            // Limit=3 is sent to the service; whatever number of elements comes
                            // back, only the last one's values are kept.
                            _getrefinfo._download("http://www.gma.rocks/logapp/Get_Sumits.php?Ref=" + Common.SmartStringFormatter("", _reference) + "&Limit=3");
                            Common.WaitFor("jobdone", ba, this, _getrefinfo);
                            this.state = 49;
                            return;
                        case 1:
                            this.state = 48;
                            // A failed download goes straight to state 48, which releases the job
                            // and returns the map with no keys.
                            if (_getrefinfo._success) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 4;
                            _tempstring = _getrefinfo._getstring();
                            Common.LogImpl("2111280143", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            break;
                        case 4:
                            this.state = 47;
                            // Replies of 20 characters or fewer, or containing "failed", skip to
                            // state 47 and return the map without Success.
                            if (_tempstring.length() > 20 && _tempstring.contains("failed") == false) {
                                this.state = 6;
                            }
                            break;
                        case 6:
                            this.state = 7;
                            break;
                        case 7:
                            this.state = 46;
                            // catchState 45 covers parsing, the element loop, the key building and
                            // the map fill; an error there is logged and the map is returned as it
                            // stands.
                            this.catchState = 45;
                            this.state = 9;
                            break;
                        case 9:
                            this.state = 10;
                            this.catchState = 45;
                            _parser = new JSONParser();
                            _parser.Initialize(_tempstring);
                            _jroot = new List();
                            _jroot = _parser.NextArray();
                            break;
                        case 10:
                            this.state = 13;
                            _coljroot = new Map();
                            // The loop runs over all elements before state 13, because state 50
                            // moves on to 13 only once the index reaches the end.
                            group = _jroot;
                            index = 0;
                            groupLen = group.getSize();
                            this.state = 50;
                            break;
                        case 12:
                            this.state = 51;
                            // Each element overwrites the values read from the one before it.
                            _lat = BA.ObjectToString(_coljroot.Get("latitude"));
                            _lon = BA.ObjectToString(_coljroot.Get("longitude"));
                            _ele = BA.ObjectToString(_coljroot.Get("height"));
                            _ref = BA.ObjectToString(_coljroot.Get("ref"));
                            _wca = BA.ObjectToString(_coljroot.Get("wca"));
                            _wff = BA.ObjectToString(_coljroot.Get("wff"));
                            _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                            _iota = BA.ObjectToString(_coljroot.Get("iota"));
                            _cota = BA.ObjectToString(_coljroot.Get("cota"));
                            _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                            _locator = BA.ObjectToString(_coljroot.Get("locator"));
                            break;
                        case 13:
                            this.state = 14;
                            _sb = new StringBuilderWrapper();
                            _sb.Initialize();
                            _sb.Append(_ref);
                            break;
                        case 14:
                            this.state = 19;
                            // An empty value and the text "null" (a missing key or a JSON null)
                            // are skipped; there is no duplicate test. Because the builder already
                            // holds the ref, every appended value gets " ;" in front. Example: ref
                            // "X1", cota "Y2" gives "X1 ;Y2".
                            if (_wff.equals("") == false && _wff.equals("null") == false) {
                                this.state = 16;
                            }
                            break;
                        case 16:
                            this.state = 19;
                            _sb.Append(" ;").Append(_wff);
                            break;
                        case 19:
                            this.state = 20;
                            break;
                        case 20:
                            this.state = 25;
                            if (_cota.equals("") == false && _cota.equals("null") == false) {
                                this.state = 22;
                            }
                            break;
                        case 22:
                            this.state = 25;
                            _sb.Append(" ;").Append(_cota);
                            break;
                        case 25:
                            this.state = 26;
                            break;
                        case 26:
                            this.state = 31;
                            if (_wca.equals("") == false && _wca.equals("null") == false) {
                                this.state = 28;
                            }
                            break;
                        case 28:
                            this.state = 31;
                            _sb.Append(" ;").Append(_wca);
                            break;
                        case 31:
                            this.state = 32;
                            break;
                        case 32:
                            this.state = 37;
                            if (_wlota.equals("") == false && _wlota.equals("null") == false) {
                                this.state = 34;
                            }
                            break;
                        case 34:
                            this.state = 37;
                            _sb.Append(" ;").Append(_wlota);
                            break;
                        case 37:
                            this.state = 38;
                            break;
                        case 38:
                            this.state = 43;
                            if (_iota.equals("") == false && _iota.equals("null") == false) {
                                this.state = 40;
                            }
                            break;
                        case 40:
                            this.state = 43;
                            _sb.Append(" ;").Append(_iota);
                            break;
                        case 43:
                            this.state = 46;
                            Common.LogImpl("2111280191", "4", 0);
                            // Referenzen holds the joined key, which SingleRefToDB stores as the
                            // Berg value and also uses to find an existing row.
                            _retmap.Put("Referenzen", _sb.ToString());
                            _retmap.Put("lat", _lat);
                            _retmap.Put("lon", _lon);
                            _retmap.Put("Ref_Name", _ref_name);
                            _retmap.Put("locator", _locator);
                            _retmap.Put("ele", _ele);
                            _retmap.Put("Success", true);
                            break;
                        case 45:
                            this.state = 46;
                            this.catchState = 0;
                            Common.LogImpl("2111280201", "Feler bei GetSingleRef", 0);
                            Common.LogImpl("2111280202", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 46:
                            this.state = 47;
                            this.catchState = 0;
                            break;
                        case 47:
                            this.state = 48;
                            break;
                        case 48:
                            this.state = -1;
                            // Success and failure paths both end here: the job is released and the
                            // map is returned through the wrapper, so a caller waiting on
                            // "complete" gets it as result[0].
                            _getrefinfo._release();
                            Common.ReturnFromResumableSub(this, _retmap);
                            return;
                        case 49:
                            this.state = 1;
                            _getrefinfo = (httpjob) result[0];
                            break;
                        case 50:
                            this.state = 13;
                            if (index < groupLen) {
                                this.state = 12;
                                // Elements that are not JSON objects throw on this cast and are
                                // handled by catch state 45.
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
                            }
                            break;
                        case 51:
                            this.state = 50;
                            index++;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }

        BA.IterableList group;
        int index;
        int groupLen;
    }

    /**
     * Starts the import for table lh and one _dxcc value; progress and outcome go to the Setup
     * page, and the wrapper completes with null.
     */
    public static Common.ResumableSubWrapper _lh_update(String _dxcc) throws Exception {
        ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Follows the same flow as the COTA import, but the key joins the wlota, arlhs and illw
     * fields, and no ref field is read. The appends run without their own catch handlers, so an
     * error while building a key leaves resume.
     */
    public static class ResumableSub_LH_Update extends BA.ResumableSub {
        public ResumableSub_LH_Update(b4j.udxlog_win.get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _dxcc;
        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _latitude = "";
        String _longitude = "";
        String _wlota = "";
        String _ref_name = "";
        String _arlhs = "";
        String _locator = "";
        String _illw = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111607809", "GetDatenDB LH", 0);
                            _tmperr = "";
                            // Opens the loading dialog before the database step, as the COTA and
                            // MILLS imports do.
                            servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                            break;
                        case 1:
                            state = 12;
                            if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 12;
                            Common.LogImpl("2111607817", ("Datei wird angelegt (BergePos.db)"), 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;
                        case 5:
                            this.state = 6;
                            Common.LogImpl("2111607822", ("Datei wird geöffnet"), 0);
                            break;
                        case 6:
                            this.state = 11;
                            if (_sql_g_in.IsInitialized() == false) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 11;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        case 11:
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            _gpx_count = 0L;
                            _gpx_count_tmp = 0L;
                            _gpx_procount = 0;
                            Common.LogImpl("2111607830", "Sub LH_Update, Rufe php auf:\n" +
                                    "https://www.gma.rocks/logapp/Get_COTA_LH.php?Tabelle=lh&dxcc=" + Common.SmartStringFormatter("", _dxcc) + "", 0);
                            _getrefsinfo = new httpjob();
                            _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                            _getrefsinfo._download("https://www.gma.rocks/logapp/Get_COTA_LH.php?Tabelle=lh&dxcc=" + Common.SmartStringFormatter("", _dxcc) + "");
                            Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                            this.state = 71;
                            return;
                        case 13:
                            this.state = 70;
                            if (_getrefsinfo._success) {
                                this.state = 15;
                            } else {
                                this.state = 69;
                            }
                            break;
                        case 15:
                            this.state = 16;
                            _tempstring = _getrefsinfo._getstring();
                            Common.LogImpl("2111607842", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            break;
                        case 16:
                            this.state = 67;
                            // The same acceptance rule as the other imports: more than 20
                            // characters and no "failed", otherwise state 66 closes the connection
                            // and reports false.
                            if (_tempstring.length() > 20 && _tempstring.contains("failed") == false) {
                                this.state = 18;
                            } else {
                                this.state = 66;
                            }
                            break;
                        case 18:
                            this.state = 19;
                            Common.LogImpl("2111607845", "Query: sugcess 3", 0);
                            _parser = new JSONParser();
                            _parser.Initialize(_tempstring);
                            _jroot = new List();
                            // A reply that is not a JSON array throws here with catchState 0 and
                            // leaves resume.
                            _jroot = _parser.NextArray();
                            _varcountresult = _jroot.getSize();
                            Common.LogImpl("2111607853", "StarteSpinner", 0);
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult), main._loc._localize("txt_GPX_Save_LH")}));
                            servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                            Common.LogImpl("2111607856", "gestartet 3", 0);
                            Common.LogImpl("2111607857", _gpx_prog_txt, 0);
                            Common.Sleep(ba, this, 0);
                            this.state = 72;
                            return;
                        case 19:
                            this.state = 58;
                            _coljroot = new Map();
                            group = _jroot;
                            index = 0;
                            groupLen = group.getSize();
                            this.state = 73;
                            break;
                        case 21:
                            this.state = 22;
                            // A missing key or a JSON null reads as "null" and is skipped by the
                            // checks below.
                            _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                            _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                            _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                            _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                            _arlhs = BA.ObjectToString(_coljroot.Get("arlhs"));
                            _locator = BA.ObjectToString(_coljroot.Get("locator"));
                            _illw = BA.ObjectToString(_coljroot.Get("illw"));
                            _sb = new StringBuilderWrapper();
                            _sb.Initialize();
                            break;
                        case 22:
                            this.state = 31;
                            // "null" is compared with its letter case, and a value already
                            // contained in the key is skipped. Example: wlota "", arlhs "A1" and
                            // illw "I1" give "A1 ;I1".
                            if (_wlota.equals("") == false && _wlota.equals("null") == false && _sb.ToString().contains(_wlota) == false) {
                                this.state = 24;
                            }
                            break;
                        case 24:
                            this.state = 25;
                            break;
                        case 25:
                            this.state = 30;
                            if (_sb.getLength() > 0) {
                                this.state = 27;
                            }
                            break;
                        case 27:
                            this.state = 30;
                            _sb.Append(" ;");
                            break;
                        case 30:
                            this.state = 31;
                            _sb.Append(_wlota);
                            break;
                        case 31:
                            this.state = 40;
                            if (_arlhs.equals("") == false && _arlhs.equals("null") == false && _sb.ToString().contains(_arlhs) == false) {
                                this.state = 33;
                            }
                            break;
                        case 33:
                            this.state = 34;
                            break;
                        case 34:
                            this.state = 39;
                            if (_sb.getLength() > 0) {
                                this.state = 36;
                            }
                            break;
                        case 36:
                            this.state = 39;
                            _sb.Append(" ;");
                            break;
                        case 39:
                            this.state = 40;
                            _sb.Append(_arlhs);
                            break;
                        case 40:
                            this.state = 49;
                            if (_illw.equals("") == false && _illw.equals("null") == false && _sb.ToString().contains(_illw) == false) {
                                this.state = 42;
                            }
                            break;
                        case 42:
                            this.state = 43;
                            break;
                        case 43:
                            this.state = 48;
                            if (_sb.getLength() > 0) {
                                this.state = 45;
                            }
                            break;
                        case 45:
                            this.state = 48;
                            _sb.Append(" ;");
                            break;
                        case 48:
                            this.state = 49;
                            _sb.Append(_illw);
                            break;
                        case 49:
                            this.state = 50;
                            // The key can be empty when all three fields were skipped; the row is
                            // still written.
                            _name = _sb.ToString();
                            // As in the COTA import, the match is on the whole upper-cased key, so
                            // a changed set of references produces a new row instead of replacing
                            // the old one.
                            _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) " +
                                    "VALUES (" +
                                    "(SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                            _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _latitude, _longitude, _ref_name, _locator, ""}));
                            Common.Sleep(ba, this, 0);
                            this.state = 75;
                            return;
                        case 50:
                            this.state = 57;
                            if (_gpx_count_tmp >= 20L) {
                                this.state = 52;
                            }
                            break;
                        case 52:
                            this.state = 53;
                            // Rounded percentage done; for example, 60 of 300 rows gives 20. The
                            // loop runs only for a non-empty array, so the divisor is at least 1.
                            _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                            break;
                        case 53:
                            this.state = 56;
                            if (_varbyte > _gpx_procount) {
                                this.state = 55;
                            }
                            break;
                        case 55:
                            this.state = 56;
                            servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                            _gpx_procount = _varbyte;
                            _gpx_count_tmp = 0L;
                            Common.Sleep(ba, this, 0);
                            this.state = 76;
                            return;
                        case 56:
                            this.state = 57;
                            break;
                        case 57:
                            this.state = 74;
                            break;
                        case 58:
                            this.state = 59;
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count), main._loc._localize("txt_GPX_Save_LH")}));
                            servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                            break;
                        case 59:
                            this.state = 64;
                            this.catchState = 63;
                            this.state = 61;
                            break;
                        case 61:
                            this.state = 64;
                            this.catchState = 63;
                            // Writes starter._liste_gma to gma_locator.txt; a failure is logged in
                            // state 63 and the import still reports success.
                            Common.File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                            break;
                        case 63:
                            this.state = 64;
                            this.catchState = 0;
                            Common.LogImpl("2111607922", "Save GMA_Locator.txt fehlgeschlagen", 0);
                            break;
                        case 64:
                            this.state = 67;
                            this.catchState = 0;
                            // After 100 ms, state 77 closes the connection, resets the progress
                            // text, releases the job and reports true.
                            Common.Sleep(ba, this, 100);
                            this.state = 77;
                            return;
                        case 66:
                            this.state = 67;
                            _getrefsinfo._release();
                            _sql_g_in.Close();
                            // Short or "failed" reply: releases, closes and reports false with an
                            // empty error text.
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 67:
                            this.state = 70;
                            break;
                        case 69:
                            this.state = 70;
                            _getrefsinfo._release();
                            _sql_g_in.Close();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 70:
                            this.state = -1;
                            break;
                        case 71:
                            this.state = 13;
                            _getrefsinfo = (httpjob) result[0];
                            break;
                        case 72:
                            this.state = 19;
                            break;
                        case 73:
                            this.state = 58;
                            if (index < groupLen) {
                                this.state = 21;
                                // Elements must be JSON objects; anything else throws and leaves
                                // resume.
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
                            }
                            break;
                        case 74:
                            this.state = 73;
                            index++;
                            break;
                        case 75:
                            this.state = 50;
                            _gpx_count += 1L;
                            _gpx_count_tmp += 1L;
                            break;
                        case 76:
                            this.state = 56;
                            break;
                        case 77:
                            this.state = 67;
                            _sql_g_in.Close();
                            _gpx_prog_txt = "-";
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }

        /**
         * Loop state of the for-each over the parsed array, kept as fields across the Sleep calls.
         */
        BA.IterableList group;
        int index;
        int groupLen;
    }

    /**
     * Starts the MILLS import for a _dxcc value that may carry a second part; progress and outcome
     * go to the Setup page, and the wrapper completes with null.
     */
    public static Common.ResumableSubWrapper _mills_update(String _dxcc) throws Exception {
        ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Downloads the MILLS records, builds each key from ref, wff and iota, each in its own catch
     * block as in the COTA import, and writes one row per record. Unlike the COTA and LH imports,
     * it does not write gma_locator.txt at the end.
     */
    public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
        public ResumableSub_MILLS_Update(b4j.udxlog_win.get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _dxcc;
        String _tmperr = "";
        /**
         * The pieces of _dxcc after splitting; only the first two are used.
         */
        String[] _tmpstr = null;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _iota = "";
        String _latitude = "";
        String _ref = "";
        String _wff = "";
        String _ref_name = "";
        String _locator = "";
        String _longitude = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111738881", "GetDatenDB_MILLS", 0);
                            _tmperr = "";
                            servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                            break;
                        case 1:
                            state = 12;
                            if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 12;
                            Common.LogImpl("2111738889", ("Datei wird angelegt (BergePos.db)"), 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;
                        case 5:
                            this.state = 6;
                            Common.LogImpl("2111738894", ("Datei wird geöffnet"), 0);
                            break;
                        case 6:
                            this.state = 11;
                            if (_sql_g_in.IsInitialized() == false) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 11;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        case 11:
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            _gpx_count = 0L;
                            _gpx_count_tmp = 0L;
                            _gpx_procount = 0;
                            // dxcc may carry a region part, separated by the configured separator
                            _tmpstr = Common.Regex.Split(starter._liste_gma_ar_trenner, _dxcc);
                            Common.LogImpl("2111738904", BA.NumberToString(_tmpstr.length), 0);
                            _getrefsinfo = new httpjob();
                            _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                            Common.LogImpl("2111738909", "Sub MILLS Update, Rufe php auf", 0);
                            break;
                        case 13:
                            this.state = 18;
                            // Split treats the separator as a regular expression. With two or more
                            // pieces, the first is sent as dxcc and the second as regio, and any
                            // further pieces are ignored; with one piece, the whole _dxcc is sent
                            // unchanged.
                            if (_tmpstr.length > 1) {
                                this.state = 15;
                            } else {
                                this.state = 17;
                            }
                            break;
                        case 15:
                            this.state = 18;
                            _getrefsinfo._download("https://www.gma.rocks/logapp/Get_MILLS.php?dxcc=" + Common.SmartStringFormatter("", _tmpstr[0]) + "&regio=" + Common.SmartStringFormatter("", _tmpstr[1]) + "");
                            break;
                        case 17:
                            this.state = 18;
                            _getrefsinfo._download("https://www.gma.rocks/logapp/Get_MILLS.php?dxcc=" + Common.SmartStringFormatter("", _dxcc) + "");
                            break;
                        case 18:
                            this.state = 19;
                            // The download was started in state 15 or 17; the wait begins here and
                            // resumes in state 89.
                            Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                            this.state = 89;
                            return;
                        case 19:
                            this.state = 88;
                            if (_getrefsinfo._success) {
                                this.state = 21;
                            } else {
                                this.state = 87;
                            }
                            break;
                        case 21:
                            this.state = 22;
                            _tempstring = _getrefsinfo._getstring();
                            Common.LogImpl("2111738922", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            break;
                        case 22:
                            this.state = 85;
                            // The same acceptance rule as the other imports: more than 20
                            // characters and no "failed", otherwise state 84 closes the connection
                            // and reports false.
                            if (_tempstring.length() > 20 && _tempstring.contains("failed") == false) {
                                this.state = 24;
                            } else {
                                this.state = 84;
                            }
                            break;
                        case 24:
                            this.state = 25;
                            Common.LogImpl("2111738925", "Query: sugcess 3", 0);
                            _parser = new JSONParser();
                            _parser.Initialize(_tempstring);
                            _jroot = new List();
                            _jroot = _parser.NextArray();
                            _varcountresult = _jroot.getSize();
                            Common.LogImpl("2111738932", "StarteSpinner", 0);
                            _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult), main._loc._localize("txt_GPX_Save_MILLS")}));
                            servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                            Common.LogImpl("2111738935", "gestartet 3", 0);
                            Common.LogImpl("2111738936", _gpx_prog_txt, 0);
                            Common.Sleep(ba, this, 0);
                            this.state = 90;
                            return;
                        case 25:
                            this.state = 82;
                            _coljroot = new Map();
                            group = _jroot;
                            index = 0;
                            groupLen = group.getSize();
                            this.state = 91;
                            break;
                        case 27:
                            this.state = 28;
                            // A missing key or a JSON null reads as "null", which the lower-case
                            // checks below skip in any letter case.
                            _iota = BA.ObjectToString(_coljroot.Get("iota"));
                            _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                            _ref = BA.ObjectToString(_coljroot.Get("ref"));
                            _wff = BA.ObjectToString(_coljroot.Get("wff"));
                            _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                            _locator = BA.ObjectToString(_coljroot.Get("locator"));
                            _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                            _sb = new StringBuilderWrapper();
                            _sb.Initialize();
                            break;
                        case 28:
                            this.state = 43;
                            // catch state 42 covers only the ref step; an error there is logged
                            // and the wff step still runs.
                            this.catchState = 42;
                            this.state = 30;
                            break;
                        case 30:
                            this.state = 31;
                            this.catchState = 42;
                            break;
                        case 31:
                            this.state = 40;
                            // The ref is added when it is not empty, not "null" in any letter
                            // case, and not already part of the key; as the first field, it never
                            // gets a separator.
                            if (_ref.equals("") == false && _ref.toLowerCase().equals("null") == false && _sb.ToString().contains(_ref) == false) {
                                this.state = 33;
                            }
                            break;
                        case 33:
                            this.state = 34;
                            break;
                        case 34:
                            this.state = 39;
                            if (_sb.getLength() > 0) {
                                this.state = 36;
                            }
                            break;
                        case 36:
                            this.state = 39;
                            _sb.Append(" ;");
                            break;
                        case 39:
                            this.state = 40;
                            _sb.Append(_ref);
                            break;
                        case 40:
                            this.state = 43;
                            break;
                        case 42:
                            this.state = 43;
                            this.catchState = 0;
                            Common.LogImpl("2111738975", "Error bei ref, " + _sb.ToString() + ", " + Common.LastException(ba).getMessage(), 0);
                            break;
                        case 43:
                            this.state = 58;
                            this.catchState = 0;
                            this.catchState = 57;
                            this.state = 45;
                            break;
                        case 45:
                            this.state = 46;
                            this.catchState = 57;
                            break;
                        case 46:
                            this.state = 55;
                            // wff follows the same rule; " ;" goes in front only if the key
                            // already has text. Example: ref "M1" and wff "F1" give "M1 ;F1".
                            if (_wff.equals("") == false && _wff.toLowerCase().equals("null") == false && _sb.ToString().contains(_wff) == false) {
                                this.state = 48;
                            }
                            break;
                        case 48:
                            this.state = 49;
                            break;
                        case 49:
                            this.state = 54;
                            if (_sb.getLength() > 0) {
                                this.state = 51;
                            }
                            break;
                        case 51:
                            this.state = 54;
                            _sb.Append(" ;");
                            break;
                        case 54:
                            this.state = 55;
                            _sb.Append(_wff);
                            break;
                        case 55:
                            this.state = 58;
                            break;
                        case 57:
                            this.state = 58;
                            this.catchState = 0;
                            Common.LogImpl("2111738985", "Error bei wff, " + _sb.ToString() + ", " + Common.LastException(ba).getMessage(), 0);
                            break;
                        case 58:
                            this.state = 73;
                            this.catchState = 0;
                            this.catchState = 72;
                            this.state = 60;
                            break;
                        case 60:
                            this.state = 61;
                            this.catchState = 72;
                            break;
                        case 61:
                            this.state = 70;
                            // iota completes the key; ref "M1", an empty wff and iota "I1" give
                            // "M1 ;I1".
                            if (_iota.equals("") == false && _iota.toLowerCase().equals("null") == false && _sb.ToString().contains(_iota) == false) {
                                this.state = 63;
                            }
                            break;
                        case 63:
                            this.state = 64;
                            break;
                        case 64:
                            this.state = 69;
                            if (_sb.getLength() > 0) {
                                this.state = 66;
                            }
                            break;
                        case 66:
                            this.state = 69;
                            _sb.Append(" ;");
                            break;
                        case 69:
                            this.state = 70;
                            _sb.Append(_iota);
                            break;
                        case 70:
                            this.state = 73;
                            break;
                        case 72:
                            this.state = 73;
                            this.catchState = 0;
                            Common.LogImpl("2111738994", "Error bei iota, " + _sb.ToString() + ", " + Common.LastException(ba).getMessage(), 0);
                            break;
                        case 73:
                            this.state = 74;
                            this.catchState = 0;
                            // The key can be empty when all three fields were skipped; the row is
                            // still written.
                            _name = _sb.ToString();
                            _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) " +
                                    "VALUES (" +
                                    "(SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                            // Matches an existing row on the whole upper-cased key; without a
                            // match the subquery yields null and SQLite assigns a new id.
                            _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(), _name, _latitude, _longitude, _ref_name, _locator, ""}));
                            Common.Sleep(ba, this, 0);
                            this.state = 93;
                            return;
                        case 74:
                            this.state = 81;
                            if (_gpx_count_tmp >= 20L) {
                                this.state = 76;
                            }
                            break;
                        case 76:
                            this.state = 77;
                            // Rounded percentage done; for example, 80 of 400 rows gives 20. The
                            // loop only runs for a non-empty array, so the divisor is never 0.
                            _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                            break;
                        case 77:
                            this.state = 80;
                            if (_varbyte > _gpx_procount) {
                                this.state = 79;
                            }
                            break;
                        case 79:
                            this.state = 80;
                            servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                            _gpx_procount = _varbyte;
                            _gpx_count_tmp = 0L;
                            Common.Sleep(ba, this, 0);
                            this.state = 94;
                            return;
                        case 80:
                            this.state = 81;
                            break;
                        case 81:
                            this.state = 92;
                            break;
                        case 82:
                            this.state = 85;
                            // No locator file is written here; after 100 ms, state 95 closes the
                            // connection, releases the job and reports success.
                            Common.Sleep(ba, this, 100);
                            this.state = 95;
                            return;
                        case 84:
                            this.state = 85;
                            _sql_g_in.Close();
                            _getrefsinfo._release();
                            // Short or "failed" reply: closes, releases and reports false with an
                            // empty error text.
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 85:
                            this.state = 88;
                            break;
                        case 87:
                            this.state = 88;
                            _sql_g_in.Close();
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                            break;
                        case 88:
                            this.state = -1;
                            break;
                        case 89:
                            this.state = 19;
                            _getrefsinfo = (httpjob) result[0];
                            break;
                        case 90:
                            this.state = 25;
                            break;
                        case 91:
                            this.state = 82;
                            if (index < groupLen) {
                                this.state = 27;
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
                            }
                            break;
                        case 92:
                            this.state = 91;
                            index++;
                            break;
                        case 93:
                            this.state = 74;
                            _gpx_count += 1L;
                            _gpx_count_tmp += 1L;
                            break;
                        case 94:
                            this.state = 80;
                            break;
                        case 95:
                            this.state = 85;
                            _sql_g_in.Close();
                            _gpx_prog_txt = "-";
                            _getrefsinfo._release();
                            Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }

        BA.IterableList group;
        int index;
        int groupLen;
    }

    /**
     * Resets the counters and texts and creates the one SQL object that every routine shares. It
     * has to run before any routine calls a method on _sql_g_in, which is null until then.
     */
    public static String _process_globals() throws Exception {
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        _sql_g_in = new SQL();
        _query_gpx = "";
        _gpx_prog_txt = "";
        return "";
    }

    /**
     * This finds the Berge row whose Berg is the reference taken from _referenzen, alone or
     * followed by " ;". If there is none, the reference is first fetched and stored through
     * SingleRefToDB. The matching row is then returned as a map built by dbutils._executemap.
     */
    public static Common.ResumableSubWrapper _refinfo_abfragen(String _referenzen) throws Exception {
        // The first resume runs synchronously until the first wait or the end. When the reference
        // is already in the table there is no wait, so the whole lookup has finished by the time
        // the wrapper is returned.
        ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null, _referenzen);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Opens or creates the database, looks the reference up, fetches and stores it through
     * SingleRefToDB when it is absent, and returns the matching row as a map.
     */
    public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
        public ResumableSub_RefInfo_Abfragen(b4j.udxlog_win.get_gma_refs parent, String _referenzen) {
            this.parent = parent;
            this._referenzen = _referenzen;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _referenzen;
        /**
         * Replaced by the result of dbutils._executemap in state 30 before it is returned.
         */
        Map _mapreturn = null;
        String _tmpref = "";
        String _id = "";
        /**
         * True when a matching row exists, or after SingleRefToDB has reported a successful store.
         */
        boolean _vorhanden = false;
        boolean _r = false;
        String _ele = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111411201", "RefInfo Abfragen", 0);
                            _mapreturn = new Map();
                            break;
                        case 1:
                            state = 12;
                            // The same open-or-create step as the imports; a new file gets an
                            // empty Berge table, so every lookup on it starts as absent.
                            if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 12;
                            Common.LogImpl("2111411205", ("Datei wird angelegt (BergePos.db)"), 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;
                        case 5:
                            this.state = 6;
                            Common.LogImpl("2111411210", ("Datei wird geöffnet"), 0);
                            break;
                        case 6:
                            this.state = 11;
                            if (_sql_g_in.IsInitialized() == false) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 11;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        case 11:
                            this.state = 12;
                            break;
                        case 12:
                            this.state = 13;
                            // The lookups below use the value returned by
                            // servicemodul._ext_gma_ref, not _referenzen itself.
                            _tmpref = servicemodul._ext_gma_ref(_referenzen);
                            // A Berg that is the reference or starts with it and " ;" is a match.
                            // ExecQuerySingleResult2 gives null when no row matches.
                            _id = _sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ? OR Berg LIKE ?", Common.ArrayToList(new String[]{_tmpref, _tmpref + " ;%"}));
                            // In SQLite, LIKE ignores ASCII letter case and treats % and _ in the
                            // reference as wildcards. Example: "ab-001" finds a row whose Berg is
                            // "AB-001 ;X1".
                            Common.LogImpl("2111411216", "ID: " + Common.SmartStringFormatter("", _id) + "", 0);
                            _vorhanden = false;
                            break;
                        case 13:
                            this.state = 24;
                            // catch state 23 covers only the presence test; an error there is
                            // logged and the row counts as absent.
                            this.catchState = 23;
                            this.state = 15;
                            break;
                        case 15:
                            this.state = 16;
                            this.catchState = 23;
                            break;
                        case 16:
                            this.state = 21;
                            // An id that is null (no row) or empty counts as absent.
                            if (_id != null && _id.equals("") == false) {
                                this.state = 18;
                            }
                            break;
                        case 18:
                            this.state = 21;
                            _vorhanden = true;
                            break;
                        case 21:
                            this.state = 24;
                            break;
                        case 23:
                            this.state = 24;
                            this.catchState = 0;
                            Common.LogImpl("2111411223", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 24:
                            this.state = 25;
                            this.catchState = 0;
                            Common.LogImpl("2111411226", "vorhanden??" + BA.ObjectToString(Boolean.valueOf(_vorhanden)), 0);
                            break;
                        case 25:
                            this.state = 30;
                            if (Common.Not(_vorhanden)) {
                                this.state = 27;
                            } else {
                                this.state = 29;
                            }
                            break;
                        case 27:
                            this.state = 30;
                            // Absent: the reference is fetched and stored by SingleRefToDB, and
                            // the sub waits for its "complete" event; state 31 reads the boolean
                            // result from result[0].
                            Common.WaitFor("complete", ba, this, _singlereftodb(_tmpref));
                            this.state = 31;
                            return;
                        case 29:
                            this.state = 30;
                            // Present: the elevation of the matching row is read and written to
                            // the log.
                            _ele = _sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ? OR Berg LIKE ?", Common.ArrayToList(new String[]{_tmpref, _tmpref + " ;%"}));
                            Common.LogImpl("2111411233", "Ele: " + Common.SmartStringFormatter("", _ele) + "", 0);
                            break;
                        case 30:
                            this.state = -1;
                            // Found, fetched or not, the same LIKE pair selects the row. If
                            // SingleRefToDB returned false, nothing was stored, so this query
                            // finds no row.
                            _mapreturn = dbutils._executemap(_sql_g_in, "SELECT * FROM Berge WHERE Berg  LIKE ? OR Berg LIKE ?", new String[]{_tmpref, _tmpref + " ;%"});
                            _sql_g_in.Close();
                            Common.ReturnFromResumableSub(this, _mapreturn);
                            return;
                        case 31:
                            this.state = 30;
                            _r = (Boolean) result[0];
                            _vorhanden = _r;
                            // SingleRefToDB closes the shared connection after a successful
                            // insert, so it is initialized again here in either case before the
                            // final query in state 30.
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Has an empty body; the results of "complete" waits are taken in the resume state after each
     * WaitFor, from result[0].
     */
    public static void _complete(boolean _complete) throws Exception {
    }

    /**
     * Stores the records for a list of references with a single request, then calls
     * RefListe_2_db_Fin on _target with true or false. The returned wrapper itself completes with
     * null.
     */
    public static Common.ResumableSubWrapper _refliste_2_db(Object _target, List _referenzen) throws Exception {
        ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null, _target, _referenzen);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Joins the references with commas, downloads their records in one reply, opens the database,
     * and writes each record with a key that starts with its ref, matching existing rows on the
     * ref alone. Success is reported only when every step after the download runs without an
     * exception.
     */
    public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
        public ResumableSub_RefListe_2_db(b4j.udxlog_win.get_gma_refs parent, Object _target, List _referenzen) {
            this.parent = parent;
            this._target = _target;
            this._referenzen = _referenzen;
        }

        b4j.udxlog_win.get_gma_refs parent;
        Object _target;
        List _referenzen;
        /**
         * Created here but never returned or filled in this routine; the outcome travels only
         * through _erfolg.
         */
        Map _retmap = null;
        /**
         * Stays false unless the element loop completes; it is the value sent to
         * RefListe_2_db_Fin.
         */
        boolean _erfolg = false;
        StringBuilderWrapper _sb = null;
        int _i = 0;
        httpjob _getrefinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _lat = "";
        String _lon = "";
        String _ele = "";
        String _ref = "";
        String _wca = "";
        String _wwff = "";
        String _wlota = "";
        String _iota = "";
        String _cota = "";
        String _ref_name = "";
        String _locator = "";
        StringBuilderWrapper _sblist = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            Common.LogImpl("2111214593", "RefListe_2_db", 0);
                            _retmap = new Map();
                            _retmap.Initialize();
                            _erfolg = false;
                            _sb = new StringBuilderWrapper();
                            _sb.Initialize();
                            break;
                        case 1:
                            this.state = 10;
                            step = 1;
                            // Joins the list with commas: ["A1", "B2", "C3"] gives "A1,B2,C3". An
                            // empty list gives limit -1, skips the loop and sends an empty Ref
                            // parameter.
                            limit = _referenzen.getSize() - 1;
                            _i = 0;
                            this.state = 71;
                            break;
                        case 3:
                            this.state = 4;
                            break;
                        case 4:
                            this.state = 9;
                            // A comma goes before every item except the first.
                            if (_i > 0) {
                                this.state = 6;
                            }
                            break;
                        case 6:
                            this.state = 9;
                            _sb.Append(",");
                            break;
                        case 9:
                            this.state = 72;
                            _sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
                            break;
                        case 10:
                            this.state = 11;
                            _getrefinfo = new httpjob();
                            _getrefinfo._initialize(ba, "", get_gma_refs.getObject());
                            _getrefinfo._download("http://www.gma.rocks/logapp/Get_Sumits_List.php?Ref=" + Common.SmartStringFormatter("", _sb.ToString()) + "");
                            Common.WaitFor("jobdone", ba, this, _getrefinfo);
                            this.state = 73;
                            return;
                        case 11:
                            this.state = 70;
                            // A failed download skips to state 70, which releases the job and
                            // reports false; the database is not opened on that path.
                            if (_getrefinfo._success) {
                                this.state = 13;
                            }
                            break;
                        case 13:
                            this.state = 14;
                            _tempstring = _getrefinfo._getstring();
                            Common.LogImpl("2111214616", "Rückmeldung: " + Common.SmartStringFormatter("", _tempstring) + "", 0);
                            break;
                        case 14:
                            this.state = 69;
                            // A reply that is too short or contains "failed" also goes to state
                            // 70, through 69, and again reports false without touching the
                            // database.
                            if (_tempstring.length() > 20 && _tempstring.contains("failed") == false) {
                                this.state = 16;
                            }
                            break;
                        case 16:
                            this.state = 17;
                            break;
                        case 17:
                            this.state = 68;
                            // catchState 67 covers opening the database, parsing and every insert.
                            // An error is logged, state 68 still closes the connection, and
                            // _erfolg stays false.
                            this.catchState = 67;
                            this.state = 19;
                            break;
                        case 19:
                            this.state = 20;
                            this.catchState = 67;
                            break;
                        case 20:
                            this.state = 31;
                            // The database is opened only after a usable reply has arrived, so
                            // failed requests never create the file.
                            if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                                this.state = 22;
                            } else {
                                this.state = 24;
                            }
                            break;
                        case 22:
                            this.state = 31;
                            Common.LogImpl("2111214622", ("Datei wird angelegt (BergePos.db)"), 0);
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                            _sql_g_in.ExecNonQuery(_query_gpx);
                            break;
                        case 24:
                            this.state = 25;
                            Common.LogImpl("2111214627", ("Datei wird geöffnet"), 0);
                            break;
                        case 25:
                            this.state = 30;
                            if (_sql_g_in.IsInitialized() == false) {
                                this.state = 27;
                            }
                            break;
                        case 27:
                            this.state = 30;
                            _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                            break;
                        case 30:
                            this.state = 31;
                            break;
                        case 31:
                            this.state = 32;
                            _parser = new JSONParser();
                            _parser.Initialize(_tempstring);
                            _jroot = new List();
                            // A reply that is not a JSON array throws here and is handled by catch
                            // state 67.
                            _jroot = _parser.NextArray();
                            break;
                        case 32:
                            this.state = 65;
                            _coljroot = new Map();
                            group = _jroot;
                            index = 0;
                            groupLen = group.getSize();
                            this.state = 74;
                            break;
                        case 34:
                            this.state = 35;
                            _lat = BA.ObjectToString(_coljroot.Get("latitude"));
                            _lon = BA.ObjectToString(_coljroot.Get("longitude"));
                            _ele = BA.ObjectToString(_coljroot.Get("height"));
                            _ref = BA.ObjectToString(_coljroot.Get("ref"));
                            _wca = BA.ObjectToString(_coljroot.Get("wca"));
                            // This routine reads the key wwff, where GetDatenDB and GetSingleRef
                            // read wff.
                            _wwff = BA.ObjectToString(_coljroot.Get("wwff"));
                            _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                            _iota = BA.ObjectToString(_coljroot.Get("iota"));
                            _cota = BA.ObjectToString(_coljroot.Get("cota"));
                            _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                            _locator = BA.ObjectToString(_coljroot.Get("locator"));
                            _sblist = new StringBuilderWrapper();
                            _sblist.Initialize();
                            // The key starts with the primary ref, followed by wwff, cota, wca,
                            // wlota and iota. Empty values and the text "null" are skipped, and
                            // each appended value gets " ;" in front.
                            _sblist.Append(_ref);
                            break;
                        case 35:
                            this.state = 40;
                            if (_wwff.equals("") == false && _wwff.equals("null") == false) {
                                this.state = 37;
                            }
                            break;
                        case 37:
                            this.state = 40;
                            _sblist.Append(" ;").Append(_wwff);
                            break;
                        case 40:
                            this.state = 41;
                            break;
                        case 41:
                            this.state = 46;
                            if (_cota.equals("") == false && _cota.equals("null") == false) {
                                this.state = 43;
                            }
                            break;
                        case 43:
                            this.state = 46;
                            _sblist.Append(" ;").Append(_cota);
                            break;
                        case 46:
                            this.state = 47;
                            break;
                        case 47:
                            this.state = 52;
                            if (_wca.equals("") == false && _wca.equals("null") == false) {
                                this.state = 49;
                            }
                            break;
                        case 49:
                            this.state = 52;
                            _sblist.Append(" ;").Append(_wca);
                            break;
                        case 52:
                            this.state = 53;
                            break;
                        case 53:
                            this.state = 58;
                            if (_wlota.equals("") == false && _wlota.equals("null") == false) {
                                this.state = 55;
                            }
                            break;
                        case 55:
                            this.state = 58;
                            _sblist.Append(" ;").Append(_wlota);
                            break;
                        case 58:
                            this.state = 59;
                            break;
                        case 59:
                            this.state = 64;
                            if (_iota.equals("") == false && _iota.equals("null") == false) {
                                this.state = 61;
                            }
                            break;
                        case 61:
                            this.state = 64;
                            _sblist.Append(" ;").Append(_iota);
                            break;
                        case 64:
                            this.state = 75;
                            // The match works as in GetDatenDB: on the primary ref. An existing
                            // row whose Berg is that ref or starts with it and " ;" is replaced,
                            // and rows without a match get a new id.
                            _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) " +
                                    "VALUES (" +
                                    "(SELECT id FROM Berge WHERE UPPER(Berg) = ? OR UPPER(Berg) LIKE ?),?,?,?,?,?,?)";
                            // The lookup uses the upper-cased ref and the ref followed by " ;%",
                            // as in GetDatenDB; the key goes into Berg and the height into Ele.
                            _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_ref.toUpperCase(), _ref.toUpperCase() + " ;%", _sblist.ToString(), _lat, _lon, _ref_name, _locator, _ele}));
                            // Waits 100 ms after each insert, where the imports use 0; no progress
                            // is reported here.
                            Common.Sleep(ba, this, 100);
                            this.state = 76;
                            return;
                        case 65:
                            this.state = 68;
                            // Reached only after the loop over all elements has ended without an
                            // exception.
                            _erfolg = true;
                            break;
                        case 67:
                            this.state = 68;
                            this.catchState = 0;
                            Common.LogImpl("2111214683", "Feler bei RefListe_2_db", 0);
                            Common.LogImpl("2111214684", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 68:
                            this.state = 69;
                            this.catchState = 0;
                            // The connection is closed on success and on error alike, because
                            // state 68 follows both 65 and 67.
                            _sql_g_in.Close();
                            break;
                        case 69:
                            this.state = 70;
                            break;
                        case 70:
                            this.state = -1;
                            _getrefinfo._release();
                            // The result reaches _target through CallSubDelayed2, so
                            // RefListe_2_db_Fin runs after this resume call has returned, not
                            // inside it.
                            Common.CallSubDelayed2(ba, _target, "RefListe_2_db_Fin", _erfolg);
                            break;
                        case 71:
                            this.state = 10;
                            if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) {
                                this.state = 3;
                            }
                            break;
                        case 72:
                            this.state = 71;
                            _i = 0 + _i + step;
                            break;
                        case 73:
                            this.state = 11;
                            _getrefinfo = (httpjob) result[0];
                            break;
                        case 74:
                            this.state = 65;
                            if (index < groupLen) {
                                this.state = 34;
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group.Get(index));
                            }
                            break;
                        case 75:
                            this.state = 74;
                            index++;
                            break;
                        case 76:
                            this.state = 75;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }

        BA.IterableList group;
        int index;
        int groupLen;
        /**
         * Bounds of the counted loop that joins the references, kept as fields like the for-each
         * state above.
         */
        int step;
        int limit;
    }

    /**
     * Only writes a log line; the SQL object itself comes from _process_globals.
     */
    public static String _service_create() throws Exception {
        Common.LogImpl("2111149057", "create Service Get_GMA_Refs", 0);
        return "";
    }

    /**
     * Fetches one reference through GetSingleRef and stores it. The wrapper completes with true
     * after a stored row and with false when the fetched map carried no Success.
     */
    public static Common.ResumableSubWrapper _singlereftodb(String _reference) throws Exception {
        ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null, _reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Waits for GetSingleRef's map, then opens or creates the database, writes one row keyed by
     * the joined references, closes the connection and returns true; without Success it returns
     * false at once.
     */
    public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
        public ResumableSub_SingleRefToDB(b4j.udxlog_win.get_gma_refs parent, String _reference) {
            this.parent = parent;
            this._reference = _reference;
        }

        b4j.udxlog_win.get_gma_refs parent;
        String _reference;
        /**
         * The map from GetSingleRef; on failure it holds no Success key.
         */
        Map _retm = null;
        String _varsuchref = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("2111345665", "SingleRefToDB für: " + _reference, 0);
                        // Suspends until GetSingleRef's wrapper completes; state 19 takes its map
                        // from result[0].
                        Common.WaitFor("complete", ba, this, _getsingleref(_reference));
                        this.state = 19;
                        return;
                    case 1:
                        this.state = 18;
                        // GetDefault covers the failure maps, which carry no Success key, so they
                        // read as false.
                        if (BA.ObjectToBoolean(_retm.GetDefault("Success", false))) {
                            this.state = 3;
                        } else {
                            this.state = 17;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 15;
                        // Opened only after a successful fetch; the failure path returns without
                        // touching the database.
                        if (Common.File.Exists(starter._pfad_service, "BergePos.db") == false) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 15;
                        Common.LogImpl("2111345674", ("Datei wird angelegt (BergePos.db)"), 0);
                        _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                        _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                        _sql_g_in.ExecNonQuery(_query_gpx);
                        break;
                    case 8:
                        this.state = 9;
                        Common.LogImpl("2111345679", ("Datei wird geöffnet"), 0);
                        break;
                    case 9:
                        this.state = 14;
                        if (_sql_g_in.IsInitialized() == false) {
                            this.state = 11;
                        }
                        break;
                    case 11:
                        this.state = 14;
                        _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                        break;
                    case 14:
                        this.state = 15;
                        break;
                    case 15:
                        this.state = 18;
                        // Referenzen is the joined key from GetSingleRef. Its upper-case form
                        // finds an existing row with exactly that key in any letter case;
                        // otherwise a new id is assigned. Example: the key "X1 ;Y2" replaces a row
                        // whose Berg is "x1 ;y2", but not one whose Berg is only "X1".
                        _varsuchref = BA.ObjectToString(_retm.Get("Referenzen"));
                        _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) " +
                                "VALUES (" +
                                "(SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                        // The map values go in as they are: key, lat, lon, Ref_Name into Cmt,
                        // locator into Loc, and ele into Ele.
                        _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_varsuchref.toUpperCase(), _retm.Get("Referenzen"), _retm.Get("lat"), _retm.Get("lon"), _retm.Get("Ref_Name"), _retm.Get("locator"), _retm.Get("ele")}));
                        // Waits 100 ms; state 20 then closes the shared connection and returns
                        // true, which is why RefInfo_Abfragen opens it again afterwards.
                        Common.Sleep(ba, this, 100);
                        this.state = 20;
                        return;
                    case 17:
                        this.state = 18;
                        // Returns false without opening or closing the database.
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 18:
                        this.state = -1;
                        break;
                    case 19:
                        this.state = 1;
                        _retm = (Map) result[0];
                        break;
                    case 20:
                        this.state = 18;
                        _sql_g_in.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }
}
