/*
 * Checks one or more SQLite log databases for suspect contacts and walks the user through each
 * finding in the log view page. _logcheck_start asks through a message box which file to check: on
 * the positive answer it uses the file named by servicemodul._gendateiname in the setup log
 * folder, otherwise the user picks db files. It fills a map of index to {folder, file} and starts
 * _runlogcheck. _runlogcheck feeds one entry at a time into _checklog through the shared _mypfad,
 * _myfile and _sql_check, and waits for the code that _checklog posts to CheckLog_Fin before it
 * starts the next file. _checklog builds four lists of findings, sets starter._varfilter for each
 * finding, has the log view build its table and waits for the user to go on. The codes sort the
 * files into no-finding, error and success lists, which _logcheck_start joins into one summary
 * message.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

public class logcheck {
    public static logcheck mostCurrent = new logcheck();
    /**
     * Event and resumable-sub context of this module. Every Sleep, WaitFor and CallSubDelayed2
     * below runs against it, and the static block registers the module's subs with it so that
     * events posted by name reach the subs waiting for them.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
    public static Common __c;
    public static JFX _fx;
    public static B4XViewWrapper.XUI _xui;
    /**
     * One connection shared by every step of a check. _checklog opens it for the current file,
     * _count_cl queries it, and each finishing path of _checklog closes it. Because only one
     * static connection exists, checks have to run one after another, as _runlogcheck arranges.
     */
    public static SQL _sql_check;
    /**
     * Folder and file name of the database being checked. _runlogcheck sets both before each
     * _checklog call, and _checklog opens exactly this pair and logs it.
     */
    public static String _mypfad;
    public static String _myfile;
    /**
     * "folder; file" strings of the files whose check reported code 0, filled by _runlogcheck and
     * turned into one block of the summary by _logcheck_start.
     */
    public static List _l_0;
    /**
     * "folder; file" strings of the files whose check reported code 1.
     */
    public static List _l_err;
    /**
     * "folder; file" strings of the files whose check reported code 2 or 4.
     */
    public static List _l_suc;
    /**
     * True while a run started by _logcheck_start is in progress. _runlogcheck checks a file only
     * while it is set, and case 106 of _logcheck_start clears it at the end.
     */
    public static boolean _varchecklogrun;
    /**
     * Index of the finding currently shown within one pass of _checklog. _runlogcheck resets it to
     * 0 after each file, and _logcheck_start resets it to 0 at the start of a run.
     */
    public static int _poslogcheck;
    /**
     * Selection map of the current run, with an index as key and {folder, file} as value, stored
     * when _logcheck_start hands it to _runlogcheck.
     */
    public static Map _listelogcheck;
    /**
     * Position in the selection map of the file being checked. _runlogcheck starts its loop at
     * this value, so it must be 0 for a new run, which _logcheck_start sets.
     */
    public static int _poslogcheckfile;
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
    public static gpx_service _gpx_service;
    public static karte _karte;
    public static merge_service _merge_service;
    public static setup _setup;
    public static starter _starter;
    public static b4xcollections _b4xcollections;
    public static b4xpages _b4xpages;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Registers this module's subs so that events and CallSubDelayed2 calls by name can reach
        // them. SHELL and CREATE are raised only when ba is a ShellBA.
        ba.loadHtSubs(logcheck.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
        }
        // Statics start out null or empty here. _process_globals is what creates the JFX, XUI,
        // SQL, List and Map objects that the subs below use.
        __c = null;
        _fx = null;
        _xui = null;
        _sql_check = null;
        _mypfad = "";
        _myfile = "";
        _l_0 = null;
        _l_err = null;
        _l_suc = null;
        _varchecklogrun = false;
        _poslogcheck = 0;
        _listelogcheck = null;
        _poslogcheckfile = 0;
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
        _gpx_service = null;
        _karte = null;
        _merge_service = null;
        _setup = null;
        _starter = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * Module class used as the target of every CallSubDelayed2 in this file, so that the posted
     * events reach the subs of this module that are waiting for them.
     */
    public static Class<?> getObject() {
        return logcheck.class;
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeQuotes(String value) {
        // Example: it's becomes it''s, so the value stays one literal inside the filters built
        // from it.
        return value.replace("'", "''");
    }

    /**
     * Starts the check state machine for the file in _mypfad and _myfile. resume runs at once up
     * to the first Sleep or WaitFor, so the caller gets the wrapper back while the check is still
     * running. The outcome arrives later only as the int that the machine posts to CheckLog_Fin.
     */
    public static Common.ResumableSubWrapper _checklog() throws Exception {
        ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Runs the check of one file as a state machine. Each case does one step and sets state to the
     * next. At a Sleep or WaitFor it stores the case to continue at and returns, and the framework
     * calls resume again with the event's values in result. Locals are kept in fields so they
     * survive between those calls. catchState names the handler case of the current try region,
     * and 0 means that an exception leaves resume.
     */
    public static class ResumableSub_CheckLog extends BA.ResumableSub {
        logcheck parent;

        public ResumableSub_CheckLog(logcheck parent) {
            this.parent = parent;
        }

        /**
         * The four finding lists. Each item is a String[] row in the column order of its SELECT,
         * and the passes below read it by index.
         */
        List _listedups = null;
        List _listefehlt = null;
        List _listetief = null;
        List _listegt = null;
        List _listetmp = null;
        boolean _varerr = false;
        /**
         * Guards the reference check that fills _listegt. It is set to true in case 30, just
         * before case 31 tests it.
         */
        boolean _tiefepruefung = false;
        /**
         * Rows with at least one reference, read in case 36 and copied into LogCheck by the loop
         * of cases 37 to 55.
         */
        List _listevon = null;
        int _a = 0;
        String[] _str = null;
        Map _vonmap = null;
        Map _zummap = null;
        String _vongma = "";
        String _zumgma = "";
        int _d = 0;
        String[] _varstr = null;
        boolean _tbl_res = false;
        boolean _success = false;
        String _vberg = "";
        String _zberg = "";
        int _z = 0;
        /**
         * Counters of the for loops, each with step 1 and an inclusive limit of size - 1. A list
         * of 3 runs its index through 0, 1 and 2, and an empty list (limit -1) runs the body zero
         * times.
         */
        int step55;
        int limit55;
        int step98;
        int limit98;
        int step134;
        int limit134;
        int step138;
        int limit138;
        int step174;
        int limit174;
        int step178;
        int limit178;
        int step210;
        int limit210;
        int step215;
        int limit215;
        int step221;
        int limit221;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            // End state. It hands control back to whatever waits on this sub.
                            // Every finishing path posts its code to CheckLog_Fin first and then
                            // sets state to -1.
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("2114819073", "CheckLog: " + _mypfad + "; " + _myfile, 0);
                                // The lists are created here but initialized only in case 6, after
                                // the database is opened.
                                _listedups = new List();
                                _listefehlt = new List();
                                _listetief = new List();
                                _listegt = new List();
                                _listetmp = new List();
                                _varerr = false;
                                continue;
                            case 1:
                                // Enters a try region. catchState 5 sends an exception from case 3
                                // to the handler, and state 6 is where both paths continue.
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                Common.LogImpl("2114819085", "Init...", 0);
                                // Opens _mypfad/_myfile with createIfNecessary false, so a missing
                                // file throws instead of creating an empty database, and control
                                // lands in case 5.
                                _sql_check.InitializeSQLite(_mypfad, _myfile, false);
                                Common.LogImpl("2114819087", "...erfolgt", 0);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.LogImpl("2114819089", BA.ObjectToString(Common.LastException(ba)), 0);
                                // A file that cannot be opened marks the check as failed. Case 7
                                // then skips all queries and the lists stay empty. Case 62 still
                                // goes on to show the log view, each pass is skipped, and case 216
                                // posts result 1.
                                _varerr = true;
                                continue;
                            case 6:
                                state = 7;
                                catchState = 0;
                                // The lists are initialized empty before any query runs. A list
                                // whose query fails therefore still reports size 0 in the counts
                                // of cases 61 and 62 instead of failing there.
                                _listefehlt.Initialize();
                                _listedups.Initialize();
                                _listetief.Initialize();
                                _listegt.Initialize();
                                _listetmp.Initialize();
                                continue;
                            case 7:
                                state = 61;
                                // With the database open, the finding queries run. Each query has
                                // its own try region, so one failing query does not stop the
                                // others.
                                if (!_varerr) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                Common.LogImpl("2114819101", "F\u00fclle Liste Dups", 0);
                                // Groups rows by date, call, band, mode and both references, and
                                // keeps groups with more than one row. SQLite takes the other
                                // columns, such as Zeit, from one row of each group. Example: two
                                // rows with the same Datum, Call, Band, Mode, vomBerg and zumBerg
                                // but different Zeit give one entry.
                                _listedups.Initialize2(dbutils._executememorytable(_sql_check,
                                        "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",
                                        (String[]) Common.Null, 0));
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.LogImpl("2114819104", BA.ObjectToString(Common.LastException(ba)), 0);
                                // Only a failure of the duplicate query sets _varerr here. A
                                // failure of any of the next three queries is just logged, and its
                                // list stays empty.
                                _varerr = true;
                                continue;
                            case 15:
                                state = 20;
                                catchState = 0;
                                catchState = 19;
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                catchState = 19;
                                Common.LogImpl("2114819109", "F\u00fclle Liste Fehlt", 0);
                                // Rows with an empty Mode, Band or Call. A NULL in these columns
                                // does not match = '', so such rows do not show up here.
                                _listefehlt.Initialize2(dbutils._executememorytable(_sql_check,
                                        "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",
                                        (String[]) Common.Null, 0));
                                continue;
                            case 19:
                                state = 20;
                                catchState = 0;
                                Common.LogImpl("2114819112", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 20:
                                state = 25;
                                catchState = 0;
                                catchState = 24;
                                state = 22;
                                continue;
                            case 22:
                                state = 25;
                                catchState = 24;
                                Common.LogImpl("2114819116", "F\u00fclle Liste Tiefenpr\u00fcfung ", 0);
                                // Rows whose from and to references are equal when case is
                                // ignored, for example "ab-1" and "AB-1".
                                _listetief.Initialize2(dbutils._executememorytable(_sql_check,
                                        "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg)",
                                        (String[]) Common.Null, 0));
                                continue;
                            case 24:
                                state = 25;
                                catchState = 0;
                                Common.LogImpl("2114819119", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 25:
                                state = 30;
                                catchState = 0;
                                catchState = 29;
                                state = 27;
                                continue;
                            case 27:
                                state = 30;
                                catchState = 29;
                                Common.LogImpl("2114819123", "Erg\u00e4nze Liste Tiefenpr\u00fcfung ", 0);
                                // Runs with _listetief as its target, so that rows whose call
                                // starts or ends with '/' are handled in the same pass as the rows
                                // with equal references.
                                dbutils._executememorytable_add(_sql_check,
                                        "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",
                                        (String[]) Common.Null, 0, _listetief);
                                continue;
                            case 29:
                                state = 30;
                                catchState = 0;
                                Common.LogImpl("2114819129", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 30:
                                state = 31;
                                catchState = 0;
                                _tiefepruefung = true;
                                continue;
                            case 31:
                                state = 60;
                                // The reference check below runs whenever the duplicate query did
                                // not flag an error. It builds the helper table LogCheck and fills
                                // _listegt.
                                if (_tiefepruefung) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 59;
                                catchState = 58;
                                state = 36;
                                continue;
                            case 36:
                                state = 37;
                                catchState = 58;
                                _listevon = new List();
                                // Reads the trimmed references plus ID, Datum, Call, Band and Mode
                                // of every row that has a reference on either side. Index 0 and 1
                                // hold the references, and 2 to 6 are copied into LogCheck.
                                _listevon.Initialize2(dbutils._executememorytable(_sql_check,
                                        "SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",
                                        (String[]) Common.Null, 0));
                                // LogCheck is rebuilt for every file. It is dropped here, and
                                // after the 100 ms Sleep, case 226 creates it again before case 37
                                // starts the insert loop.
                                _sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
                                Common.Sleep(ba, this, 100);
                                state = 226;
                                return;
                            case 37:
                                state = 56;
                                step55 = 1;
                                limit55 = _listevon.getSize() - 1;
                                _a = 0;
                                state = 227;
                                continue;
                            case 39:
                                state = 40;
                                // Each reference text is turned into a map of reference kind to
                                // value by servicemodul._ext_ref_map. The Map objects created just
                                // before are replaced by its result.
                                _str = (String[]) _listevon.Get(_a);
                                _vonmap = new Map();
                                _vonmap = servicemodul._ext_ref_map(_str[0]);
                                _zummap = new Map();
                                _zummap = servicemodul._ext_ref_map(_str[1]);
                                continue;
                            case 40:
                                state = 55;
                                // A row whose texts give no map entries on either side is not
                                // copied into LogCheck, and the loop goes on with the next row.
                                if (_vonmap.getSize() <= 0 && _zummap.getSize() <= 0) {
                                    continue;
                                }
                                state = 42;
                                continue;
                            case 42:
                                state = 43;
                                _vongma = "";
                                continue;
                            case 43:
                                state = 48;
                                // For the GMA column a SOTA entry wins over a GMA entry, and with
                                // neither of them the column is empty. Example: a map holding both
                                // SOTA and GMA puts its SOTA value into V_GMA.
                                if (_vonmap.ContainsKey("SOTA")) {
                                    state = 45;
                                    continue;
                                }
                                state = 47;
                                continue;
                            case 45:
                                state = 48;
                                _vongma = BA.ObjectToString(_vonmap.Get("SOTA"));
                                continue;
                            case 47:
                                state = 48;
                                _vongma = BA.ObjectToString(_vonmap.GetDefault("GMA", ""));
                                continue;
                            case 48:
                                state = 49;
                                _zumgma = "";
                                continue;
                            case 49:
                                state = 54;
                                if (_zummap.ContainsKey("SOTA")) {
                                    state = 51;
                                    continue;
                                }
                                state = 53;
                                continue;
                            case 51:
                                state = 54;
                                _zumgma = BA.ObjectToString(_zummap.Get("SOTA"));
                                continue;
                            case 53:
                                state = 54;
                                _zumgma = BA.ObjectToString(_zummap.GetDefault("GMA", ""));
                                continue;
                            case 54:
                                state = 55;
                                // Writes one LogCheck row per log row, with one column per
                                // reference kind for the from side (V_) and the to side (Z_), and
                                // an empty string for each missing kind. The grouping in case 59
                                // then compares the parsed values, not the raw vomBerg and zumBerg
                                // text.
                                _sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",
                                        Common.ArrayToList(new Object[] {
                                            Common.SmartStringFormatter("", _str[2]),
                                            Common.SmartStringFormatter("", _str[3]),
                                            Common.SmartStringFormatter("", _str[4]),
                                            Common.SmartStringFormatter("", _str[5]),
                                            Common.SmartStringFormatter("", _str[6]),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("IOTA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("WCA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("WLOTA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("ILLW", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("WWFF", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("COTA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("ARLHS", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("STPW", "")),
                                            Common.SmartStringFormatter("", _vongma),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("IOTA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("WCA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("WLOTA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("ILLW", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("WWFF", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("COTA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("ARLHS", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("STPW", "")),
                                            Common.SmartStringFormatter("", _zumgma)
                                        }));
                                continue;
                            case 55:
                                state = 228;
                                continue;
                            case 56:
                                state = 59;
                                continue;
                            case 58:
                                state = 60;
                                catchState = 0;
                                // A failure while building LogCheck is only logged, and the
                                // LogCheck query of case 59 is skipped.
                                Common.LogImpl("2114819179", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 59:
                                state = 60;
                                catchState = 0;
                                // Finds contacts with the same date, call, band, mode and parsed
                                // references that appear more than once in LogCheck. Unlike the
                                // query in case 12, it does not depend on how the reference text
                                // was written. It has no handler (catchState 0), so a failure here
                                // leaves resume.
                                _listegt.Initialize2(dbutils._executememorytable(_sql_check,
                                        "Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",
                                        (String[]) Common.Null, 0));
                                continue;
                            case 60:
                                state = 61;
                                Common.LogImpl("2114819186", "+-+-++-+-+-++-+-+-+-+", 0);
                                continue;
                            case 61:
                                state = 62;
                                // Only three of the four lists are logged here. The total in case
                                // 62 also counts _listegt.
                                Common.LogImpl("2114819202", "Anzahl Dups: " + BA.NumberToString(_listedups.getSize()), 0);
                                Common.LogImpl("2114819203", "Anzahl Fehlt Liste: " + BA.NumberToString(_listefehlt.getSize()), 0);
                                Common.LogImpl("2114819204", "Anzahl Tiefenpr\u00fcfung: " + BA.NumberToString(_listetief.getSize()), 0);
                                continue;
                            case 62:
                                state = 65;
                                // A log that opened and has no findings posts result 0 and ends
                                // the check here, without showing the log view.
                                if (!_varerr && _listedups.getSize() + _listefehlt.getSize() + _listetief.getSize() + _listegt.getSize() == 0) {
                                    state = 64;
                                }
                                continue;
                            case 64:
                                state = -1;
                                Common.LogImpl("2114819208", "Call CheckLogFin 0", 0);
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 0);
                                _sql_check.Close();
                                continue;
                            case 65:
                                state = 66;
                                // Shows the log view and passes it the file being checked before
                                // any pass sets a filter. This step also runs when the database
                                // could not be opened.
                                b4xpages._showpage("Logview Page");
                                main._page_logview._settodups();
                                // These fields of the log view page take the folder and name of
                                // the current file, and its filter switch is turned on.
                                main._page_logview._alterlogfile = true;
                                main._page_logview._alterphat = _mypfad;
                                main._page_logview._alterfile = _myfile;
                                main._page_logview._switch_filter._setvalue(true);
                                continue;
                            case 66:
                                state = 101;
                                // The duplicate pass runs only if the list has entries. Inside it,
                                // a failure leads to case 94, and then case 99 ends the file with
                                // result 1.
                                if (_listedups.getSize() > 0) {
                                    state = 68;
                                }
                                continue;
                            case 68:
                                state = 69;
                                continue;
                            case 69:
                                state = 96;
                                if (!_varerr) {
                                    state = 71;
                                }
                                continue;
                            case 71:
                                state = 72;
                                continue;
                            case 72:
                                state = 95;
                                catchState = 94;
                                state = 74;
                                continue;
                            case 74:
                                state = 75;
                                catchState = 94;
                                continue;
                            case 75:
                                state = 92;
                                step98 = 1;
                                limit98 = _listedups.getSize() - 1;
                                // Each pass starts at its first finding; _poslogcheck holds the
                                // index of the finding shown.
                                _d = 0;
                                state = 229;
                                continue;
                            case 77:
                                state = 78;
                                _poslogcheck = _d;
                                Common.LogImpl("2114819231", "Runde a: " + BA.NumberToString(_d), 0);
                                // Row layout of the duplicate query: 0 Datum, 1 Zeit, 2 Call, 3
                                // Send, 4 Recive, 5 Band, 6 Mode, 7 vomBerg, 8 zumBerg, 9
                                // Kommentar. The filter leaves out Band and Mode, so the view
                                // lists every row of that date, call and those references.
                                _varstr = (String[]) _listedups.Get(_d);
                                starter._varfilter = "Datum = '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[0]))
                                        + "' AND Call LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[2]))
                                        + "' AND vomBerg  LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[7]))
                                        + "' AND ZumBerg LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[8])) + "'";
                                // Every pass sorts the view by date and time, so the rows that
                                // belong together appear in logging order.
                                main._page_logview._varsort = "Datum, Zeit";
                                continue;
                            case 78:
                                state = 91;
                                // _count_cl runs the filter against the log. A finding with no
                                // matching row, or whose count fails, is skipped without building
                                // the table or waiting for the user.
                                if (_count_cl() > 0) {
                                    state = 80;
                                }
                                continue;
                            case 80:
                                state = 81;
                                // _generate_tbl is started with this sub as the receiver of its
                                // complete event. resume returns here and continues in case 231
                                // with the event's boolean.
                                Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                                state = 231;
                                return;
                            case 81:
                                state = 90;
                                if (_tbl_res) {
                                    state = 83;
                                    continue;
                                }
                                state = 89;
                                continue;
                            case 83:
                                state = 84;
                                Common.LogImpl("2114819242", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                                // Waits for a dups_weiter event. Its boolean arrives in case 232
                                // and decides whether the pass moves on to the next finding.
                                Common.WaitFor("dups_weiter", ba, this, null);
                                state = 232;
                                return;
                            case 84:
                                state = 87;
                                // A false value from dups_weiter posts result 3 and ends the check
                                // of this file: the database is closed and the remaining rows and
                                // passes are skipped. The other passes do the same.
                                if (!_success) {
                                    state = 86;
                                }
                                continue;
                            case 86:
                                state = 87;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 87:
                                state = 90;
                                continue;
                            case 89:
                                state = 90;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 90:
                                state = 91;
                                continue;
                            case 91:
                                state = 230;
                                continue;
                            case 92:
                                state = 95;
                                continue;
                            case 94:
                                state = 95;
                                catchState = 0;
                                Common.LogImpl("2114819257", BA.ObjectToString(Common.LastException(ba)), 0);
                                _varerr = true;
                                continue;
                            case 95:
                                state = 96;
                                catchState = 0;
                                continue;
                            case 96:
                                state = 97;
                                // Reached after the duplicate pass, or right away when the pass
                                // was skipped.
                                Common.LogImpl("2114819261", "Ende Dups, Error aufgetreten?: " + BA.ObjectToString(Boolean.valueOf(_varerr)), 0);
                                continue;
                            case 97:
                                state = 100;
                                // Any failure flagged up to here ends the file with result 1. This
                                // includes a database that could not be opened and a failed
                                // duplicate query.
                                if (_varerr) {
                                    state = 99;
                                }
                                continue;
                            case 99:
                                state = 100;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 100:
                                state = 101;
                                continue;
                            case 101:
                                state = 102;
                                Common.LogImpl("2114819269", "Fehlt...", 0);
                                continue;
                            case 102:
                                state = 137;
                                // The missing-field pass runs only if the list has entries.
                                if (_listefehlt.getSize() > 0) {
                                    state = 104;
                                }
                                continue;
                            case 104:
                                state = 105;
                                Common.LogImpl("2114819271", "...ja 1", 0);
                                // _varerr is cleared before this pass, so only a failure inside it
                                // (case 133) is flagged here. That flag is cleared again in case
                                // 140 when _listetief has entries. It leads to result 1 in case
                                // 218 only when the later passes are skipped.
                                _varerr = false;
                                continue;
                            case 105:
                                state = 136;
                                step134 = 1;
                                limit134 = _listefehlt.getSize() - 1;
                                _a = 0;
                                state = 233;
                                continue;
                            case 107:
                                state = 108;
                                // The outer loop only logs the current entry. The inner loop of
                                // cases 114 to 130 walks through all the findings.
                                Common.LogImpl("2114819274", BA.ObjectToString(_listefehlt.Get(_a)), 0);
                                continue;
                            case 108:
                                state = 135;
                                if (!_varerr) {
                                    state = 110;
                                }
                                continue;
                            case 110:
                                state = 111;
                                continue;
                            case 111:
                                state = 134;
                                catchState = 133;
                                state = 113;
                                continue;
                            case 113:
                                state = 114;
                                catchState = 133;
                                continue;
                            case 114:
                                state = 131;
                                step138 = 1;
                                limit138 = _listefehlt.getSize() - 1;
                                _d = 0;
                                state = 235;
                                continue;
                            case 116:
                                state = 117;
                                _poslogcheck = _d;
                                Common.LogImpl("2114819280", "Runde b: " + BA.NumberToString(_d), 0);
                                _varstr = (String[]) _listefehlt.Get(_d);
                                // Unlike the duplicate pass, this filter also matches on Zeit, so
                                // it targets the single flagged row. An empty Call or reference in
                                // that row matches only empty values.
                                starter._varfilter = "Datum = '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[0]))
                                        + "' AND Zeit = '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[1]))
                                        + "' AND Call LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[2]))
                                        + "' AND vomBerg  LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[7]))
                                        + "' AND ZumBerg LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[8])) + "'";
                                main._page_logview._varsort = "Datum, Zeit";
                                Common.LogImpl("2114819286", "aa", 0);
                                continue;
                            case 117:
                                state = 130;
                                // The same skip rule as in the duplicate pass: if nothing matches
                                // or the count fails, the pass moves on to the next finding.
                                if (_count_cl() > 0) {
                                    state = 119;
                                }
                                continue;
                            case 119:
                                state = 120;
                                Common.LogImpl("2114819288", "bb", 0);
                                Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                                state = 237;
                                return;
                            case 120:
                                state = 129;
                                if (_tbl_res) {
                                    state = 122;
                                    continue;
                                }
                                state = 128;
                                continue;
                            case 122:
                                state = 123;
                                Common.LogImpl("2114819294", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                                Common.WaitFor("dups_weiter", ba, this, null);
                                state = 238;
                                return;
                            case 123:
                                state = 126;
                                if (!_success) {
                                    state = 125;
                                }
                                continue;
                            case 125:
                                state = 126;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 126:
                                state = 129;
                                continue;
                            case 128:
                                state = 129;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 129:
                                state = 130;
                                continue;
                            case 130:
                                state = 236;
                                continue;
                            case 131:
                                state = 134;
                                continue;
                            case 133:
                                state = 134;
                                catchState = 0;
                                Common.LogImpl("2114819309", BA.ObjectToString(Common.LastException(ba)), 0);
                                _varerr = true;
                                continue;
                            case 134:
                                state = 135;
                                catchState = 0;
                                continue;
                            case 135:
                                // The inner loop shows each finding once, so the outer loop ends here.
                                state = 136;
                                continue;
                            case 136:
                                state = 137;
                                Common.LogImpl("2114819314", "Fin Fehlt", 0);
                                continue;
                            case 137:
                                state = 138;
                                Common.LogImpl("2114819319", "Tiefenpr\u00fcfung...", 0);
                                continue;
                            case 138:
                                state = 173;
                                // The pass over equal references and '/' calls runs only if the
                                // list has entries. It works like the missing-field pass: it
                                // resets _varerr and runs its outer loop once.
                                if (_listetief.getSize() > 0) {
                                    state = 140;
                                }
                                continue;
                            case 140:
                                state = 141;
                                Common.LogImpl("2114819321", "...ja 2", 0);
                                _varerr = false;
                                continue;
                            case 141:
                                state = 172;
                                step174 = 1;
                                limit174 = _listetief.getSize() - 1;
                                _a = 0;
                                state = 239;
                                continue;
                            case 143:
                                state = 144;
                                // As in the missing-field pass, the outer loop only logs the entry
                                // and runs its body once, because case 171 leads past the loop.
                                Common.LogImpl("2114819324", BA.ObjectToString(_listetief.Get(_a)), 0);
                                continue;
                            case 144:
                                state = 171;
                                if (!_varerr) {
                                    state = 146;
                                }
                                continue;
                            case 146:
                                state = 147;
                                continue;
                            case 147:
                                state = 170;
                                catchState = 169;
                                state = 149;
                                continue;
                            case 149:
                                state = 150;
                                catchState = 169;
                                continue;
                            case 150:
                                state = 167;
                                step178 = 1;
                                limit178 = _listetief.getSize() - 1;
                                _d = 0;
                                state = 241;
                                continue;
                            case 152:
                                state = 153;
                                _poslogcheck = _d;
                                Common.LogImpl("2114819330", "Runde c: " + BA.NumberToString(_d), 0);
                                _varstr = (String[]) _listetief.Get(_d);
                                // The same exact-row filter as the missing-field pass, with date,
                                // time, call and both references.
                                starter._varfilter = "Datum = '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[0]))
                                        + "' AND Zeit = '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[1]))
                                        + "' AND Call LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[2]))
                                        + "' AND vomBerg  LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[7]))
                                        + "' AND ZumBerg LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[8])) + "'";
                                main._page_logview._varsort = "Datum, Zeit";
                                continue;
                            case 153:
                                state = 166;
                                if (_count_cl() > 0) {
                                    state = 155;
                                }
                                continue;
                            case 155:
                                state = 156;
                                Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                                state = 243;
                                return;
                            case 156:
                                state = 165;
                                if (_tbl_res) {
                                    state = 158;
                                    continue;
                                }
                                state = 164;
                                continue;
                            case 158:
                                state = 159;
                                Common.LogImpl("2114819342", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                                Common.WaitFor("dups_weiter", ba, this, null);
                                state = 244;
                                return;
                            case 159:
                                state = 162;
                                if (!_success) {
                                    state = 161;
                                }
                                continue;
                            case 161:
                                state = 162;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 162:
                                state = 165;
                                continue;
                            case 164:
                                state = 165;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 165:
                                state = 166;
                                continue;
                            case 166:
                                state = 242;
                                continue;
                            case 167:
                                state = 170;
                                continue;
                            case 169:
                                state = 170;
                                catchState = 0;
                                Common.LogImpl("2114819357", BA.ObjectToString(Common.LastException(ba)), 0);
                                _varerr = true;
                                continue;
                            case 170:
                                state = 171;
                                catchState = 0;
                                continue;
                            case 171:
                                state = 172;
                                continue;
                            case 172:
                                state = 173;
                                Common.LogImpl("2114819362", "Fin Tiefenpr\u00fcfung", 0);
                                continue;
                            case 173:
                                state = 215;
                                // The LogCheck pass runs only without a flagged failure and with
                                // at least one group in _listegt.
                                if (!_varerr && _listegt.getSize() > 0) {
                                    state = 175;
                                }
                                continue;
                            case 175:
                                state = 176;
                                continue;
                            case 176:
                                state = 214;
                                catchState = 213;
                                state = 178;
                                continue;
                            case 178:
                                state = 179;
                                catchState = 213;
                                continue;
                            case 179:
                                state = 211;
                                step210 = 1;
                                limit210 = _listegt.getSize() - 1;
                                _d = 0;
                                state = 245;
                                continue;
                            case 181:
                                state = 182;
                                _poslogcheck = _d;
                                Common.LogImpl("2114819371", "Runde a: " + BA.NumberToString(_d), 0);
                                // Row layout of the LogCheck query: 0 Datum, 1 Call, 2 Band, 3
                                // Mode, 4 to 12 the V_ columns (IOTA, WCA, WLOTA, ILLW, WWFF,
                                // COTA, ARLHS, STPW, GMA), and 13 to 21 the Z_ columns in the same
                                // order.
                                _varstr = (String[]) _listegt.Get(_d);
                                _vberg = "";
                                _zberg = "";
                                continue;
                            case 182:
                                // first non-empty "from" reference (columns 4..12)
                                state = 189;
                                step215 = 1;
                                // The limit is inclusive, so _z runs through 4 to 12, the nine V_
                                // columns.
                                limit215 = 12;
                                _z = 4;
                                state = 247;
                                continue;
                            case 184:
                                state = 185;
                                continue;
                            case 185:
                                state = 188;
                                // The first non-empty column wins, because case 187 jumps past the
                                // loop. Example: with V_IOTA to V_ILLW empty and V_WWFF set, _z
                                // stops at 8 and _vberg takes the WWFF value.
                                if (!_varstr[_z].equals("")) {
                                    state = 187;
                                }
                                continue;
                            case 187:
                                state = 188;
                                _vberg = _varstr[_z];
                                state = 189;
                                continue;
                            case 188:
                                state = 248;
                                continue;
                            case 189:
                                // first non-empty "to" reference (columns 13..21)
                                state = 196;
                                step221 = 1;
                                // The limit is inclusive, so _z runs through 13 to 21, the nine Z_
                                // columns.
                                limit221 = 21;
                                _z = 13;
                                state = 249;
                                continue;
                            case 191:
                                state = 192;
                                continue;
                            case 192:
                                state = 195;
                                // The same first-match rule for the to side. Case 194 jumps past
                                // the loop to case 196.
                                if (!_varstr[_z].equals("")) {
                                    state = 194;
                                }
                                continue;
                            case 194:
                                state = 195;
                                _zberg = _varstr[_z];
                                state = 196;
                                continue;
                            case 195:
                                state = 250;
                                continue;
                            case 196:
                                state = 197;
                                // Each reference is searched as a substring of vomBerg or zumBerg,
                                // with % on both sides. A side without any non-empty column gives
                                // the pattern '%%', which matches any non-null text. Band and Mode
                                // are not part of the filter.
                                starter._varfilter = "Datum = '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[0]))
                                        + "' AND Call LIKE '" + escapeQuotes(Common.SmartStringFormatter("", _varstr[1]))
                                        + "' AND vomBerg  LIKE '%" + escapeQuotes(Common.SmartStringFormatter("", _vberg))
                                        + "%' AND zumBerg LIKE '%" + escapeQuotes(Common.SmartStringFormatter("", _zberg)) + "%'";
                                main._page_logview._varsort = "Datum, Zeit";
                                continue;
                            case 197:
                                state = 210;
                                // The same skip rule as in the other passes, applied to each
                                // LogCheck group.
                                if (_count_cl() > 0) {
                                    state = 199;
                                }
                                continue;
                            case 199:
                                state = 200;
                                Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                                state = 251;
                                return;
                            case 200:
                                state = 209;
                                if (_tbl_res) {
                                    state = 202;
                                    continue;
                                }
                                state = 208;
                                continue;
                            case 202:
                                state = 203;
                                Common.LogImpl("2114819394", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                                Common.WaitFor("dups_weiter", ba, this, null);
                                state = 252;
                                return;
                            case 203:
                                state = 206;
                                if (!_success) {
                                    state = 205;
                                }
                                continue;
                            case 205:
                                state = 206;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 206:
                                state = 209;
                                continue;
                            case 208:
                                state = 209;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 209:
                                state = 210;
                                continue;
                            case 210:
                                state = 246;
                                continue;
                            case 211:
                                state = 214;
                                continue;
                            case 213:
                                state = 214;
                                catchState = 0;
                                Common.LogImpl("2114819409", BA.ObjectToString(Common.LastException(ba)), 0);
                                _varerr = true;
                                continue;
                            case 214:
                                state = 215;
                                catchState = 0;
                                continue;
                            case 215:
                                state = 216;
                                // Reached after the last pass, or right away when it was skipped.
                                Common.LogImpl("2114819413", "Ende Dups, Error aufgetreten?: " + BA.ObjectToString(Boolean.valueOf(_varerr)), 0);
                                continue;
                            case 216:
                                state = 219;
                                // Any failure still flagged here ends the file with result 1.
                                if (_varerr) {
                                    state = 218;
                                }
                                continue;
                            case 218:
                                state = 219;
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                                _sql_check.Close();
                                state = -1;
                                continue;
                            case 219:
                                state = 220;
                                // Short pause before case 253 closes the database and case 220
                                // posts the final code.
                                Common.Sleep(ba, this, 100);
                                state = 253;
                                return;
                            case 220:
                                state = 225;
                                // Result 4 if any of the four lists had entries, else 0.
                                if (_listetief.getSize() + _listedups.getSize() + _listefehlt.getSize() + _listegt.getSize() > 0) {
                                    state = 222;
                                    continue;
                                }
                                state = 224;
                                continue;
                            case 222:
                                state = 225;
                                Common.LogImpl("2114819424", "Call CheckLogFin 4", 0);
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 4);
                                continue;
                            case 224:
                                state = 225;
                                Common.LogImpl("2114819427", "Call CheckLogFin 0", 0);
                                Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 0);
                                continue;
                            case 225:
                                state = -1;
                                continue;
                            case 226:
                                state = 37;
                                // Creates LogCheck with an integer ID and text columns for
                                // everything else. ID is given as the last argument to
                                // dbutils._createtable.
                                dbutils._createtable(_sql_check, "LogCheck", Common.createMap(new Object[] {
                                    "ID", dbutils._db_integer,
                                    "Datum", dbutils._db_text,
                                    "Call", dbutils._db_text,
                                    "Band", dbutils._db_text,
                                    "Mode", dbutils._db_text,
                                    "V_IOTA", dbutils._db_text,
                                    "V_WCA", dbutils._db_text,
                                    "V_WLOTA", dbutils._db_text,
                                    "V_ILLW", dbutils._db_text,
                                    "V_WWFF", dbutils._db_text,
                                    "V_COTA", dbutils._db_text,
                                    "V_ARLHS", dbutils._db_text,
                                    "V_STPW", dbutils._db_text,
                                    "V_GMA", dbutils._db_text,
                                    "Z_IOTA", dbutils._db_text,
                                    "Z_WCA", dbutils._db_text,
                                    "Z_WLOTA", dbutils._db_text,
                                    "Z_ILLW", dbutils._db_text,
                                    "Z_WWFF", dbutils._db_text,
                                    "Z_COTA", dbutils._db_text,
                                    "Z_ARLHS", dbutils._db_text,
                                    "Z_STPW", dbutils._db_text,
                                    "Z_GMA", dbutils._db_text
                                }), "ID");
                                continue;
                            case 227:
                                state = 56;
                                // Loop test of the LogCheck insert loop. Case 228 adds step55 and
                                // returns here, and when the test fails, control goes to case 56.
                                // With step 1, only the first half of the condition applies.
                                if (step55 > 0 && _a <= limit55 || step55 < 0 && _a >= limit55) {
                                    state = 39;
                                }
                                continue;
                            case 228:
                                state = 227;
                                // Next index of the insert loop. The same pattern holds for every
                                // increment case below.
                                _a = 0 + _a + step55;
                                continue;
                            case 229:
                                state = 92;
                                if (step98 > 0 && _d <= limit98 || step98 < 0 && _d >= limit98) {
                                    state = 77;
                                }
                                continue;
                            case 230:
                                state = 229;
                                _d = 0 + _d + step98;
                                continue;
                            case 231:
                                state = 81;
                                // Result of the "complete" event raised for _generate_tbl. False
                                // leads to CheckLog_Fin with 1 in case 89, which ends the check of
                                // this file.
                                _tbl_res = (Boolean) result[0];
                                servicemodul._progdiagalt_off();
                                continue;
                            case 232:
                                state = 84;
                                // A false value leads to result 3 in case 86, which _runlogcheck
                                // treats as an abort of the whole run.
                                _success = (Boolean) result[0];
                                Common.LogImpl("2114819245", "Dups Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                                continue;
                            case 233:
                                state = 136;
                                if (step134 > 0 && _a <= limit134 || step134 < 0 && _a >= limit134) {
                                    state = 107;
                                }
                                continue;
                            case 234:
                                state = 233;
                                _a = 0 + _a + step134;
                                continue;
                            case 235:
                                state = 131;
                                if (step138 > 0 && _d <= limit138 || step138 < 0 && _d >= limit138) {
                                    state = 116;
                                }
                                continue;
                            case 236:
                                state = 235;
                                _d = 0 + _d + step138;
                                continue;
                            case 237:
                                state = 120;
                                // The complete event of the missing-field pass, handled like case
                                // 231.
                                _tbl_res = (Boolean) result[0];
                                servicemodul._progdiagalt_off();
                                continue;
                            case 238:
                                state = 123;
                                // The dups_weiter answer of the missing-field pass. False ends the
                                // file with result 3 in case 125.
                                _success = (Boolean) result[0];
                                Common.LogImpl("2114819297", "Fehlt Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                                continue;
                            case 239:
                                state = 172;
                                if (step174 > 0 && _a <= limit174 || step174 < 0 && _a >= limit174) {
                                    state = 143;
                                }
                                continue;
                            case 240:
                                state = 239;
                                _a = 0 + _a + step174;
                                continue;
                            case 241:
                                state = 167;
                                if (step178 > 0 && _d <= limit178 || step178 < 0 && _d >= limit178) {
                                    state = 152;
                                }
                                continue;
                            case 242:
                                state = 241;
                                _d = 0 + _d + step178;
                                continue;
                            case 243:
                                state = 156;
                                // The complete event of the pass over equal references and '/'
                                // calls. False ends the file with result 1 in case 164.
                                _tbl_res = (Boolean) result[0];
                                servicemodul._progdiagalt_off();
                                continue;
                            case 244:
                                state = 159;
                                // The dups_weiter answer of that pass. False ends the file with
                                // result 3 in case 161.
                                _success = (Boolean) result[0];
                                Common.LogImpl("2114819345", "Fehlt Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                                continue;
                            case 245:
                                state = 211;
                                if (step210 > 0 && _d <= limit210 || step210 < 0 && _d >= limit210) {
                                    state = 181;
                                }
                                continue;
                            case 246:
                                state = 245;
                                _d = 0 + _d + step210;
                                continue;
                            case 247:
                                state = 189;
                                if (step215 > 0 && _z <= limit215 || step215 < 0 && _z >= limit215) {
                                    state = 184;
                                }
                                continue;
                            case 248:
                                state = 247;
                                _z = 0 + _z + step215;
                                continue;
                            case 249:
                                state = 196;
                                if (step221 > 0 && _z <= limit221 || step221 < 0 && _z >= limit221) {
                                    state = 191;
                                }
                                continue;
                            case 250:
                                state = 249;
                                _z = 0 + _z + step221;
                                continue;
                            case 251:
                                state = 200;
                                // The complete event of the LogCheck pass. False ends the file
                                // with result 1 in case 208.
                                _tbl_res = (Boolean) result[0];
                                servicemodul._progdiagalt_off();
                                continue;
                            case 252:
                                state = 203;
                                // The dups_weiter answer of the LogCheck pass. False ends the file
                                // with result 3 in case 205.
                                _success = (Boolean) result[0];
                                Common.LogImpl("2114819397", "Dups Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                                continue;
                            case 253:
                                state = 220;
                                // The database is closed only after all passes have finished. The
                                // final code is posted afterwards, in case 220.
                                _sql_check.Close();
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With no handler active, the exception leaves resume.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Otherwise the machine jumps to the handler case, and the exception is stored
                    // so that the handler can log it through Common.LastException.
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Target of WaitFor("complete"). The body stays empty because the waiting sub reads the
     * boolean from its result array.
     */
    public static void _complete(boolean success) throws Exception {}

    /**
     * Target of WaitFor("dups_weiter"). The waiting pass reads the boolean from its result array,
     * and false ends the file with result 3.
     */
    public static void _dups_weiter(boolean success) throws Exception {}

    /**
     * Counts the log rows that match starter._varfilter. The passes use this count to skip
     * findings that have no matching row.
     */
    public static int _count_cl() throws Exception {
        int count = 0;
        try {
            // The filter text goes after WHERE as it is. The count comes back as text and is
            // parsed through double, so "3" gives 3.
            count = (int) Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE " + starter._varfilter));
        } catch (Exception e) {
            // A failed count is logged and returns 0, so the calling pass skips that finding.
            ba.setLastException(e);
            Common.LogImpl("2114884614", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return count;
    }

    /**
     * Entry point of a check run. Unlike _checklog it returns nothing, so a caller cannot wait for
     * the run to end.
     */
    public static void _logcheck_start() throws Exception {
        new ResumableSub_LogCheck_start(null).resume(ba, null);
    }

    /**
     * Asks for the files to check, runs _runlogcheck over them and shows one summary. Cases 107
     * and 108 run right after the first dialog. They show a progress dialog and sleep 0 ms so it
     * can appear. Then they close _sql_check and create a fresh selection map before case 1
     * branches on the answer.
     */
    public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
        logcheck parent;

        public ResumableSub_LogCheck_start(logcheck parent) {
            this.parent = parent;
        }

        /**
         * Holds whether a selection was made. After case 111 it holds the abort flag from
         * RunLogCheck_fin instead, and case 94 reports that flag.
         */
        boolean _success = false;
        int _result = 0;
        /**
         * Selection map of index to {folder, file}, created in case 108 and handed to
         * _runlogcheck.
         */
        Map _listselect = null;
        String _vardatei = "";
        List _filelist = null;
        String _tmppfad = "";
        String _tmpdatei = "";
        StringBuilderWrapper _sb = null;
        int _i = 0;
        String[] _tmpdaten = null;
        int _r = 0;
        int step23;
        int limit23;
        int step50;
        int limit50;
        int step66;
        int limit66;
        int step82;
        int limit82;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _success = false;
                        // The positive button checks the log file named by
                        // servicemodul._gendateiname in the setup log folder. Any other answer
                        // leads to case 11, which opens a picker for several files.
                        B4XViewWrapper.XUI.Msgbox2Async(ba, main._loc._localize("txt_LogCheck_F"),
                                main._loc._localize("txt_LogCheck_T"), main._loc._localize("txt_LogCheck_C"), "",
                                main._loc._localize("txt_LogCheck_A"), (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 107;
                        return;
                    case 1:
                        state = 22;
                        // The dialog answer stored in case 107 picks between the single-file path
                        // (case 3) and the picker path (case 11).
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 3;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 3:
                        state = 4;
                        _vardatei = servicemodul._gendateiname();
                        continue;
                    case 4:
                        state = 9;
                        if (File.Exists(main._setuppage._varlogpfad, _vardatei)) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        _success = true;
                        // The single file is stored under key 1. _runlogcheck reads the entries by
                        // position with GetValueAt, so the key value itself does not matter.
                        _listselect.Put(1, new String[] {main._setuppage._varlogpfad, _vardatei});
                        continue;
                    case 8:
                        state = 9;
                        // If that file does not exist, no check runs. Case 105 then reports that
                        // no file was selected.
                        _success = false;
                        continue;
                    case 9:
                        state = 22;
                        continue;
                    case 11:
                        state = 12;
                        _filelist = new List();
                        // The picker opens in the setup log folder and is given "db" as its second
                        // argument.
                        _filelist = servicemodul._browse_file_multi(main._setuppage._varlogpfad, "db", main._mainform);
                        continue;
                    case 12:
                        state = 21;
                        // An uninitialized list means the picker returned nothing. An initialized
                        // but empty list still counts as a selection and gives a run over zero
                        // files.
                        if (_filelist.IsInitialized()) {
                            state = 14;
                            continue;
                        }
                        state = 20;
                        continue;
                    case 14:
                        state = 15;
                        _tmppfad = "";
                        _tmpdatei = "";
                        _sb = new StringBuilderWrapper();
                        _sb.Initialize();
                        continue;
                    case 15:
                        state = 18;
                        step23 = 1;
                        limit23 = _filelist.getSize() - 1;
                        _i = 0;
                        state = 109;
                        continue;
                    case 17:
                        state = 110;
                        // Splits each full path into folder and name. Example: entry 0
                        // ".../logs/a.db" becomes key 0 with {".../logs", "a.db"}.
                        _tmppfad = File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
                        _tmpdatei = File.GetName(BA.ObjectToString(_filelist.Get(_i)));
                        Common.LogImpl("2114688037", _tmppfad + "; " + _tmpdatei, 0);
                        _listselect.Put(_i, new String[] {_tmppfad, _tmpdatei});
                        continue;
                    case 18:
                        state = 21;
                        _success = true;
                        continue;
                    case 20:
                        state = 21;
                        _success = false;
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 106;
                        if (_success) {
                            state = 24;
                            continue;
                        }
                        state = 105;
                        continue;
                    case 24:
                        state = 25;
                        // All run state is reset before _runlogcheck starts, because its loop
                        // begins at _poslogcheckfile and it fills the three result lists.
                        _varchecklogrun = true;
                        _l_0.Initialize();
                        _l_err.Initialize();
                        _l_suc.Initialize();
                        _listelogcheck = _listselect;
                        _poslogcheck = 0;
                        _poslogcheckfile = 0;
                        // The wrapper returned by _runlogcheck is not kept. The end of the run
                        // arrives through the runlogcheck_fin event that it posts.
                        _runlogcheck(_listelogcheck);
                        Common.WaitFor("runlogcheck_fin", ba, this, null);
                        state = 111;
                        return;
                    case 25:
                        state = 44;
                        if (_l_0.getSize() > 0) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        _sb.Append(main._loc._localize("txt_dups_noErr")).Append("\n");
                        _tmppfad = "";
                        // Sorting puts the entries of the same folder next to each other, which
                        // the line grouping below relies on.
                        _l_0.Sort(true);
                        continue;
                    case 28:
                        state = 43;
                        step50 = 1;
                        limit50 = _l_0.getSize() - 1;
                        _i = 0;
                        state = 112;
                        continue;
                    case 30:
                        state = 31;
                        // Splits "folder; file" at "; ". Element 0 is the folder and the last
                        // element is the file name.
                        _tmpdaten = Regex.Split("; ", BA.ObjectToString(_l_0.Get(_i)));
                        continue;
                    case 31:
                        state = 42;
                        // A new folder starts a new line with the whole entry, while the same
                        // folder adds only ", file". Example: "A; x.db", "A; y.db", "B; z.db" give
                        // "A; x.db, y.db" and a new line "B; z.db".
                        if (!_tmppfad.equals(_tmpdaten[0])) {
                            state = 33;
                            continue;
                        }
                        state = 41;
                        continue;
                    case 33:
                        state = 34;
                        continue;
                    case 34:
                        state = 39;
                        // The header line is already in _sb at this point, so even the first entry
                        // gets a line break in front of it. The success and error blocks also test
                        // _i > 0 and do not.
                        if (_sb.getLength() > 0) {
                            state = 36;
                        }
                        continue;
                    case 36:
                        state = 39;
                        _sb.Append("\n");
                        continue;
                    case 39:
                        state = 42;
                        // complete path + file
                        _sb.Append(BA.ObjectToString(_l_0.Get(_i)));
                        continue;
                    case 41:
                        state = 42;
                        // Same folder as the entry before it: only the file name is added to the
                        // current line.
                        _sb.Append(", ").Append(_tmpdaten[_tmpdaten.length - 1]);
                        continue;
                    case 42:
                        state = 113;
                        _tmppfad = _tmpdaten[0];
                        continue;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 69;
                        if (_l_suc.getSize() > 0) {
                            state = 46;
                        }
                        continue;
                    case 46:
                        state = 47;
                        continue;
                    case 47:
                        state = 52;
                        // A blank line separates this block from any text written before it.
                        if (_sb.getLength() > 1) {
                            state = 49;
                        }
                        continue;
                    case 49:
                        state = 52;
                        _sb.Append("\n").Append("\n");
                        continue;
                    case 52:
                        state = 53;
                        _sb.Append(main._loc._localize("txt_dups_Suc")).Append("\n");
                        _tmppfad = "";
                        _l_suc.Sort(true);
                        continue;
                    case 53:
                        state = 68;
                        step66 = 1;
                        limit66 = _l_suc.getSize() - 1;
                        _i = 0;
                        state = 114;
                        continue;
                    case 55:
                        state = 56;
                        _tmpdaten = Regex.Split("; ", BA.ObjectToString(_l_suc.Get(_i)));
                        continue;
                    case 56:
                        state = 67;
                        if (!_tmppfad.equals(_tmpdaten[0])) {
                            state = 58;
                            continue;
                        }
                        state = 66;
                        continue;
                    case 58:
                        state = 59;
                        continue;
                    case 59:
                        state = 64;
                        // Thanks to _i > 0, the first entry follows the header directly, and each
                        // later folder starts on a new line.
                        if (_sb.getLength() > 0 && _i > 0) {
                            state = 61;
                        }
                        continue;
                    case 61:
                        state = 64;
                        _sb.Append("\n");
                        continue;
                    case 64:
                        state = 67;
                        // complete path + file
                        _sb.Append(BA.ObjectToString(_l_suc.Get(_i)));
                        continue;
                    case 66:
                        state = 67;
                        _sb.Append(", ").Append(_tmpdaten[_tmpdaten.length - 1]);
                        continue;
                    case 67:
                        state = 115;
                        _tmppfad = _tmpdaten[0];
                        continue;
                    case 68:
                        state = 69;
                        _tmppfad = _tmpdaten[0];
                        continue;
                    case 69:
                        state = 94;
                        if (_l_err.getSize() > 0) {
                            state = 71;
                        }
                        continue;
                    case 71:
                        state = 72;
                        continue;
                    case 72:
                        state = 77;
                        if (_sb.getLength() > 1) {
                            state = 74;
                        }
                        continue;
                    case 74:
                        state = 77;
                        _sb.Append("\n").Append("\n");
                        continue;
                    case 77:
                        state = 78;
                        _sb.Append(main._loc._localize("txt_dups_err")).Append("\n");
                        _tmppfad = "";
                        _l_err.Sort(true);
                        continue;
                    case 78:
                        state = 93;
                        step82 = 1;
                        limit82 = _l_err.getSize() - 1;
                        _i = 0;
                        state = 116;
                        continue;
                    case 80:
                        state = 81;
                        _tmpdaten = Regex.Split("; ", BA.ObjectToString(_l_err.Get(_i)));
                        continue;
                    case 81:
                        state = 92;
                        if (!_tmppfad.equals(_tmpdaten[0])) {
                            state = 83;
                            continue;
                        }
                        state = 91;
                        continue;
                    case 83:
                        state = 84;
                        continue;
                    case 84:
                        state = 89;
                        if (_sb.getLength() > 0 && _i > 0) {
                            state = 86;
                        }
                        continue;
                    case 86:
                        state = 89;
                        _sb.Append("\n");
                        continue;
                    case 89:
                        state = 92;
                        // complete path + file
                        _sb.Append(BA.ObjectToString(_l_err.Get(_i)));
                        continue;
                    case 91:
                        state = 92;
                        _sb.Append(", ").Append(_tmpdaten[_tmpdaten.length - 1]);
                        continue;
                    case 92:
                        state = 117;
                        _tmppfad = _tmpdaten[0];
                        continue;
                    case 93:
                        state = 94;
                        _tmppfad = _tmpdaten[0];
                        continue;
                    case 94:
                        state = 103;
                        // _success holds the abort flag here, so the abort note is added only when
                        // a file's check ended with result 3.
                        if (_success) {
                            state = 96;
                        }
                        continue;
                    case 96:
                        state = 97;
                        continue;
                    case 97:
                        state = 102;
                        if (_sb.getLength() > 0) {
                            state = 99;
                        }
                        continue;
                    case 99:
                        state = 102;
                        _sb.Append("\n").Append("\n");
                        continue;
                    case 102:
                        state = 103;
                        _sb.Append(main._loc._localize("txt_dups_abb"));
                        continue;
                    case 103:
                        state = 106;
                        servicemodul._progdiagalt_off();
                        // The progress dialog is closed before the summary is shown. The waiting
                        // that follows only holds the sub until the box is closed.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, _sb.ToString(), main._loc._localize("txt_dups_end"));
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 118;
                        return;
                    case 105:
                        state = 106;
                        servicemodul._progdiagalt_off();
                        // No usable selection: the picker returned nothing, or the single file
                        // does not exist.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_dups_noSel"), main._loc._localize("txt_noselect_file"));
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 119;
                        return;
                    case 106:
                        // Every path ends here. The run flag is cleared and the log view page is
                        // closed, even when no file was selected.
                        state = -1;
                        Common.LogImpl("2114688130", "Beende Dup Check", 0);
                        _varchecklogrun = false;
                        b4xpages._closepage(main._page_logview);
                        continue;
                    case 107:
                        state = 1;
                        // The dialog answer, which case 1 reads.
                        _result = (Integer) result[0];
                        servicemodul._progdiagalt("Lade Daten, suche Fehler", b4xpages._mainpage()._root);
                        // A zero Sleep lets the progress dialog appear before the work in case 108
                        // and after it.
                        Common.Sleep(ba, this, 0);
                        state = 108;
                        return;
                    case 108:
                        state = 1;
                        // Closes any connection left open by an earlier check before the new run
                        // opens files.
                        _sql_check.Close();
                        _listselect = new Map();
                        _listselect.Initialize();
                        continue;
                    case 109:
                        state = 18;
                        if (step23 > 0 && _i <= limit23 || step23 < 0 && _i >= limit23) {
                            state = 17;
                        }
                        continue;
                    case 110:
                        state = 109;
                        _i = 0 + _i + step23;
                        continue;
                    case 111:
                        state = 25;
                        // The boolean of RunLogCheck_fin is the abort flag, not a success flag.
                        _success = (Boolean) result[0];
                        // A fresh builder for the summary. The one created in case 14 on the
                        // picker path is dropped.
                        _sb = new StringBuilderWrapper();
                        _sb.Initialize();
                        continue;
                    case 112:
                        state = 43;
                        if (step50 > 0 && _i <= limit50 || step50 < 0 && _i >= limit50) {
                            state = 30;
                        }
                        continue;
                    case 113:
                        state = 112;
                        _i = 0 + _i + step50;
                        continue;
                    case 114:
                        state = 68;
                        if (step66 > 0 && _i <= limit66 || step66 < 0 && _i >= limit66) {
                            state = 55;
                        }
                        continue;
                    case 115:
                        state = 114;
                        _i = 0 + _i + step66;
                        continue;
                    case 116:
                        state = 93;
                        if (step82 > 0 && _i <= limit82 || step82 < 0 && _i >= limit82) {
                            state = 80;
                        }
                        continue;
                    case 117:
                        state = 116;
                        _i = 0 + _i + step82;
                        continue;
                    case 118:
                        state = 106;
                        _r = (Integer) result[0];
                        continue;
                    case 119:
                        state = 106;
                        _r = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Target of the message box waits. The waiting sub reads the answer from its result array.
     */
    public static void _msgbox_result(int result) throws Exception {}

    /**
     * Target of the wait in case 24 of _logcheck_start. The abort flag arrives through the result
     * array, so the body stays empty.
     */
    public static void _runlogcheck_fin(boolean aborted) throws Exception {}

    /**
     * Creates the shared objects. The three lists are only created here and are initialized in
     * case 24 of _logcheck_start, and _listelogcheck is replaced there by the selection.
     */
    public static String _process_globals() throws Exception {
        _fx = new JFX();
        _xui = new B4XViewWrapper.XUI();
        _sql_check = new SQL();
        _mypfad = "";
        _myfile = "";
        _l_0 = new List();
        _l_err = new List();
        _l_suc = new List();
        _varchecklogrun = false;
        _poslogcheck = 0;
        _listelogcheck = new Map();
        _poslogcheck = 0;
        _poslogcheckfile = 0;
        return "";
    }

    /**
     * Walks the selection map from _poslogcheckfile to its end and checks one file at a time.
     */
    public static Common.ResumableSubWrapper _runlogcheck(Map listselect) throws Exception {
        ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null, listselect);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * For each entry it waits for the code posted to CheckLog_Fin before it moves on. This loop
     * therefore never starts a second check while one is still open on the shared _mypfad, _myfile
     * and _sql_check.
     */
    public static class ResumableSub_runLogCheck extends BA.ResumableSub {
        logcheck parent;
        Map _listselect;

        public ResumableSub_runLogCheck(logcheck parent, Map listselect) {
            this.parent = parent;
            _listselect = listselect;
        }

        /**
         * Set when a file's check reports code 3. It stops the loop and is passed on as the
         * RunLogCheck_fin value.
         */
        boolean _varabbruch = false;
        int _z = 0;
        String[] _varstr = null;
        int _result = 0;
        int step2;
        int limit2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _varabbruch = false;
                        continue;
                    case 1:
                        state = 25;
                        step2 = 1;
                        limit2 = _listselect.getSize() - 1;
                        // Starts at _poslogcheckfile rather than at 0. _logcheck_start sets it to
                        // 0 for a new run.
                        _z = _poslogcheckfile;
                        state = 26;
                        continue;
                    case 3:
                        state = 4;
                        // Stores the index of the file being checked in the shared field.
                        _poslogcheckfile = _z;
                        continue;
                    case 4:
                        state = 19;
                        // When _varchecklogrun is false, the file is skipped, but the loop goes on
                        // to the end.
                        if (_varchecklogrun) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // Entries are read by position, in the order the map holds them, so the
                        // keys themselves play no part.
                        _varstr = (String[]) _listselect.GetValueAt(_z);
                        _mypfad = _varstr[0];
                        _myfile = _varstr[1];
                        // The shared folder and file fields must be set before this call, because
                        // _checklog reads them and not parameters.
                        _checklog();
                        Common.WaitFor("checklog_fin", ba, this, null);
                        state = 28;
                        return;
                    case 7:
                        state = 18;
                        // Result codes: 0 no findings, 1 error, 2 and 4 success, 3 abort. Any
                        // other value is ignored, and the file is not added to any list.
                        switch (_result) {
                            case 0:
                                state = 9;
                                continue;
                            case 1:
                                state = 11;
                                continue;
                            case 2:
                                state = 13;
                                continue;
                            case 3:
                                state = 15;
                                continue;
                            case 4:
                                state = 17;
                                continue;
                            default:
                                continue;
                        }
                    case 9:
                        state = 18;
                        Common.LogImpl("2114753553", "nix gefunden in : " + _mypfad + "; " + _myfile, 0);
                        // Each list stores "folder; file", which _logcheck_start splits again at
                        // "; " to group the files by folder.
                        _l_0.Add(_mypfad + "; " + _myfile);
                        continue;
                    case 11:
                        state = 18;
                        Common.LogImpl("2114753557", "Fehler gefunden bei verarbeiten: " + _mypfad + "; " + _myfile, 0);
                        _l_err.Add(_mypfad + "; " + _myfile);
                        continue;
                    case 13:
                        state = 18;
                        Common.LogImpl("2114753561", "(ohne Fehler beendet), n\u00e4chste Datei", 0);
                        _l_suc.Add(_mypfad + "; " + _myfile);
                        continue;
                    case 15:
                        state = 18;
                        Common.LogImpl("2114753565", "Abbruch gedr\u00fcckt", 0);
                        // An abort ends the loop in case 21 without the reset of case 24. The flag
                        // then goes out with RunLogCheck_fin.
                        _varabbruch = true;
                        continue;
                    case 17:
                        state = 18;
                        Common.LogImpl("2114753570", "ohne Fehler beendet bzw. korrigiert", 0);
                        _l_suc.Add(_mypfad + "; " + _myfile);
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 24;
                        if (_varabbruch) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 25;
                        continue;
                    case 24:
                        state = 27;
                        // The finding index is reset before the next file.
                        _poslogcheck = 0;
                        continue;
                    case 25:
                        state = -1;
                        // Posts the abort flag. _logcheck_start waits for it under the name
                        // runlogcheck_fin.
                        Common.CallSubDelayed2(ba, logcheck.getObject(), "RunLogCheck_fin", _varabbruch);
                        continue;
                    case 26:
                        state = 25;
                        if (step2 > 0 && _z <= limit2 || step2 < 0 && _z >= limit2) {
                            state = 3;
                        }
                        continue;
                    case 27:
                        state = 26;
                        _z = 0 + _z + step2;
                        continue;
                    case 28:
                        state = 7;
                        // The code posted by _checklog, which case 7 sorts into the result lists.
                        _result = (Integer) result[0];
                        Common.LogImpl("2114753549", "result: " + BA.NumberToString(_result), 0);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty on purpose: runLogCheck waits for "checklog_fin" and reads the result code from the
     * event.
     */
    public static void _checklog_fin(int _result) throws Exception {}
}
