/*
 * Shows the rows of a log SQLite file in a TableView. Each appearance runs _generate_tbl, which
 * builds a SELECT from the non-empty names in starter._colname, adds starter._varfilter while the
 * filter switch is on, and fills the table through dbutils._executememorytable. _sql_open picks
 * the file: the setup's log folder with Log.db, or _alterphat/_alterfile while _alterlogfile is
 * set. In check mode _settodups shows the continue and abort buttons, which resume logcheck
 * through Dups_Weiter. Leaving the page ends check mode. _initialize reads the setup page's log
 * folder, so the setup page must be initialized first.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The log view page ("Logview Page"): the rows of a log database as a table, with the filter switch and the review buttons of the log check.
 */
public class logview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once per class and shared by every instance.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // class_globals runs on each initialization and resets the fields to fresh objects.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
/**
 * Reopened by _sql_open before each table build.
 */
public anywheresoftware.b4j.objects.SQL _sql_lv = null;
public String _vartoopenphat = "";
public String _vartoopenfile = "";
/**
 * Appended verbatim after ORDER BY.
 */
public String _varsort = "";
/**
 * While true, _sql_open opens _alterphat/_alterfile instead of the current log; _b4xpage_disappear
 * clears it.
 */
public boolean _alterlogfile = false;
public String _alterphat = "";
public String _alterfile = "";
public b4xswitch _switch_filter = null;
public anywheresoftware.b4j.objects.TableViewWrapper _tbl_log = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_weiter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_abbruch = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sql_lv = new anywheresoftware.b4j.objects.SQL();
_varsort = "Datum, Zeit";
_switch_filter = new b4xswitch();
_tbl_log = new anywheresoftware.b4j.objects.TableViewWrapper();
_btn_weiter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_abbruch = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// The current log, unless a log check sets _alterlogfile.
_vartoopenphat = main._setuppage._varlogpfad;
// The file name is always "Log.db"; the folder is taken once, at construction.
_vartoopenfile = servicemodul._gendateiname();
return this;}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _titel = null;
int _i = 0;
_root = _root1;
_root.LoadLayout("LogView",ba);
b4xpages._settitle(this,"Log");
// One column per named entry of _colname (the same order as the SELECT of _generate_tbl), titled by its alias.
_titel = new anywheresoftware.b4a.objects.collections.List();
_titel.Initialize();
// Example: _colname {"Datum", "", "Call"} with _colnamealias {"Date"} gives the titles "Date" and
// "Call": the empty entry is skipped, and "Call" has no alias. The same empty entries are skipped
// in the SELECT, so titles and columns line up.
for (_i = 0; _i < starter._colname.length; _i++) {
if (starter._colname[_i].equals("") == false) { 
_titel.Add((Object)(_i < starter._colnamealias.length ? starter._colnamealias[_i] : starter._colname[_i]));};
}
_tbl_log.SetColumns(_titel);
return "";
}
public String  _b4xpage_appear() throws Exception{
// The table is rebuilt on every appearance, so rows changed elsewhere show up.
_generate_tbl();
return "";
}
public String  _b4xpage_disappear() throws Exception{
// The next showing is the plain view of the current log again.
if (_alterlogfile) { 
// leaving check mode also ends the check's filter
_switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.False);
starter._varfilter = "";};
// Cleared whether or not check mode was on, together with both buttons.
_alterlogfile = anywheresoftware.b4a.keywords.Common.False;
_btn_weiter.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btn_abbruch.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _btn_abbruch_click() throws Exception{
// CallSubDelayed2 queues the call, so logcheck resumes after this handler returns; False means
// abort.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
public String  _btn_weiter_click() throws Exception{
// True tells logcheck's Wait For to continue.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"Dups_Weiter",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
public String  _btn_filter_click() throws Exception{
b4xpages._showpage("LogFilter");
// The page is shown before its settings are loaded, because B4XPages creates a page that was only
// added on its first show.
main._page_logfilter._logfiltereinstellen();
return "";
}
public String  _filter_on_off(boolean _on) throws Exception{
_switch_filter._setvalue(_on);
_generate_tbl();
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _generate_tbl() throws Exception{
// Runs at once up to its Sleep; callers can Wait For the wrapper, which completes with True after
// the table is filled or False after an error.
ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
public ResumableSub_Generate_Tbl(b4j.udxlog_win.logview parent) {
this.parent = parent;
}
b4j.udxlog_win.logview parent;
String _query = "";
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Lets the page draw before the rows are read.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
return;
case 1:
this.state = -1;
// catchState 2 routes any exception raised while building or reading into case 2, which logs it
// and completes with False instead of throwing.
this.catchState = 2;
_query = "";
for (_i = 0; _i < starter._colname.length; _i++) {
if (starter._colname[_i].equals("") == false) { 
// Example: _colname {"Datum", "Zeit", "", "Call"} gives "SELECT Datum, Zeit, Call FROM log".
_query = _query+(_query.equals("") ? "" : ", ")+starter._colname[_i];};
}
_query = "SELECT "+_query+" FROM log";
// starter._varfilter applies while the switch is on.
if (parent._switch_filter._getvalue() && starter._varfilter.equals("") == false) { 
_query = _query+" WHERE "+starter._varfilter;};
// With the default sort the query ends "ORDER BY Datum, Zeit".
_query = _query+" ORDER BY "+parent._varsort;
// The file is opened on every build, so a change of _alterlogfile takes effect on the next
// appearance.
parent._sql_open();
// Cleared first, so the rows are replaced rather than appended.
parent._tbl_log.getItems().Clear();
parent._tbl_log.getItems().AddAll(dbutils._executememorytable(parent._sql_lv,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;
case 2:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","Generate_Tbl: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;
}
}
catch (Exception e) {
// catchState 0 means the error came outside the guarded steps, so it is rethrown.
if (this.catchState == 0)
throw e;
// The loop then runs the catch state, where LastException returns the stored exception.
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
public String  _settodups() throws Exception{
// Check mode: continue and abort hand the answer to logcheck's Wait For "Dups_Weiter".
_btn_weiter.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btn_abbruch.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _sql_open() throws Exception{
String _phat = "";
String _file = "";
boolean _neu = false;
_phat = _vartoopenphat;
_file = _vartoopenfile;
if (_alterlogfile) { 
_phat = _alterphat;
_file = _alterfile;};
// A missing log is created with the log table.
_neu = anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_phat,_file));
_sql_lv.InitializeSQLite(_phat,_file,anywheresoftware.b4a.keywords.Common.True);
if (_neu) { 
// starter._tablegenquery runs only for a new file, so an existing log keeps its table.
_sql_lv.ExecNonQuery(starter._tablegenquery);};
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
// Every change of the switch rebuilds the table.
_filter_on_off(_value);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub as not found here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
