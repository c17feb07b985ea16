/*
 * Builds and edits the filter for a log table kept in a SQL database, shown as a B4XPages page
 * with combo boxes for vomBerg, zumBerg, Call, a date range, Mode, Band and several status
 * options. Each selection change refills the boxes through _fill_spinner_norm, which calls
 * _fill_spinner_filter per column. That method first calls _gen_filter, so each list only offers
 * values that match the current selections. _gen_filter turns the selections, collected in
 * _filtersi, into an SQL condition string and writes it to the shared starter._varfilter, which
 * the queries here use as their WHERE clause. Band choices live in _band_map_select, are edited in
 * a dialog and summarised on the band button, and the form state is saved through
 * starter._formtomap_save when the page disappears or closes.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the page's views and filter state in public fields. _initialize must run before any other
 * method, because it creates ba and runs _class_globals, which creates every wrapper and map the
 * methods use.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: it is loaded from the class on the first
     * initialization and then assigned to the ba of each instance that creates one.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates ba only once per instance, so a second call reuses the existing one. It still reruns
     * _class_globals, which replaces every field with a fresh object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
		// In shell mode _class_globals is called through reflection; otherwise the same sub is
		// raised as the class_globals event through ba.
		if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public b4j.udxlog_win.b4xcombobox _spn_vomberg = null;
public b4j.udxlog_win.b4xcombobox _spn_zumberg = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_band = null;
public b4j.udxlog_win.b4xcombobox _spn_mode = null;
public b4j.udxlog_win.b4xcombobox _spn_flt_von = null;
public b4j.udxlog_win.b4xcombobox _spn_flt_bis = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_today = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_actberg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_bzb_filter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_bzb_filter_hlp = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_gma_upload = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_gma_upload_hlp = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_qsl_send = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_flt_qsl_rcvd = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_anwenden = null;
/**
 * _spn_merker: keys such as 'ed_vomBerg' or 'm_Call' make _fill_spinner_filter keep the current
 * selection of that column as an extra list entry. Only the presence of a key is checked, never
 * its value.
 */
public anywheresoftware.b4a.objects.collections.Map _spn_merker = null;
/**
 * _filtersi: the filter values read from the combo boxes, keyed by column ('vomBerg', 'zumBerg',
 * 'Call', 'Datum', 'BisDatum', 'Mode', 'Band') and by option ('flt_von', 'flt_bis', 'BzB',
 * 'GMA_UP', 'QSL_Send'). _gen_filter rebuilds it from scratch on every call.
 */
public anywheresoftware.b4a.objects.collections.Map _filtersi = null;
/**
 * Localized entries that stand for an empty or a non-empty column. They stay empty strings until
 * _logfiltereinstellen loads them, and _gen_filter turns them into ='' and <>'' conditions.
 */
public String _vartxtleer = "";
public String _vartxtnichtleer = "";
public anywheresoftware.b4j.objects.ButtonWrapper _btn_cancel = null;
public b4j.udxlog_win.b4xcombobox _spn_datum = null;
public b4j.udxlog_win.b4xcombobox _spn_bisdatum = null;
public b4j.udxlog_win.b4xcombobox _spn_call = null;
public b4j.udxlog_win.b4xcombobox _spn_bzb_filter = null;
public b4j.udxlog_win.b4xcombobox _spn_gma_upload = null;
public b4j.udxlog_win.b4xcombobox _spn_flt_qsl_send = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
/**
 * _mapfilter: a snapshot of the combo box texts taken by _warncangedate, which _resetspinner uses
 * to reselect the same texts after the lists are rebuilt.
 */
public anywheresoftware.b4a.objects.collections.Map _mapfilter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_clearfilter = null;
/**
 * _band_map_select: maps a band name to a Boolean. A band missing from it counts as selected
 * wherever it is read with GetDefault(..., True).
 */
public anywheresoftware.b4a.objects.collections.Map _band_map_select = null;
/**
 * _band_map_all: every distinct non-blank band returned by the last _executebandquery, each mapped
 * to True.
 */
public anywheresoftware.b4a.objects.collections.Map _band_map_all = null;
/**
 * Minimum window height and width, set in _b4xpage_created from the chosen layout and enforced by
 * _b4xpage_resize.
 */
public int _h = 0;
public int _w = 0;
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
 * Adds the three special entries '*', _vartxtleer and _vartxtnichtleer to a combo box's items,
 * each only if it is not already present, and then reselects the previously selected text. If the
 * box is empty or has no selection, the remembered value is an empty string. A failure while
 * reselecting is only logged.
 */
public String  _addspinnerdefault(b4j.udxlog_win.b4xcombobox _spn) throws Exception{
String _value = "";
anywheresoftware.b4a.objects.collections.List _liste = null;
String _i = "";
int _ii = 0;
String _position = "";
anywheresoftware.b4a.objects.collections.List _fill0 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("2120848385","addSpinnerDefault",0);
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
_value = "";
if (_spn._getsize()>0) { 
if (_spn._getselectedindex()>=0) { 
_value = _spn._getselecteditem();
 };
 };
{
final int step6 = 1;
final int limit6 = (int) (_spn._getsize()-1);
_i = "";
// Copies the current items by index into _liste, so the entries from _fill_spinner_filter keep
// their order and the specials go at the end. Example: items '', 'A', 'B' become '', 'A', 'B', '*'
// followed by the two localized texts.
for (_ii = (int) (0) ; (step6 > 0 && _ii <= limit6) || (step6 < 0 && _ii >= limit6); _ii = ((int)(0 + _ii + step6))  ) {
_i = BA.NumberToString(_ii);
_liste.Add((Object)(_spn._getitem((int)(Double.parseDouble(_i)))));
 }
};
if (_liste.IndexOf((Object)("*"))<0) { 
_liste.Add((Object)("*"));
 };
if (_liste.IndexOf((Object)(_vartxtleer))<0) { 
_liste.Add((Object)(_vartxtleer));
 };
if (_liste.IndexOf((Object)(_vartxtnichtleer))<0) { 
_liste.Add((Object)(_vartxtnichtleer));
 };
_fill0 = new anywheresoftware.b4a.objects.collections.List();
_fill0 = _liste;
_spn._setitems(_fill0);
// Looks up the old text in the new list. Because the special entries are in the list, a previously
// chosen '*' stays selected.
try {
_position = BA.NumberToString(_spn._indexof(_value));
_spn._setselectedindex((int)(Double.parseDouble(_position)));
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("2120848413",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2122814465","Page: "+_b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2122945537","Page: "+_b4xpages._getpageid(this)+" Background",0);
return "";
}
/**
 * Runs when the page is asked to close: saves the form state under the page id, then completes
 * with True so the close goes ahead.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _b4xpage_closerequest. State 0 does all the work in one pass; state -1 only
 * completes the wait with no value.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("2123076609","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
if (true) break;

}
}
}
}
/**
 * Sets up the page once its root view exists: the window icon from logo.png in the assets, a
 * compact or full layout, the stored form values, a minimum window size, fresh filter maps and the
 * fixed comparison operators for the date range.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4j.objects.Form _myform = null;
boolean _resized = false;
anywheresoftware.b4a.keywords.Common.LogImpl("2120651777","=== TabLogFilter Created ===",0);
_root = _root1;
_b4xpages._getnativeparent(this);
_myform = (anywheresoftware.b4j.objects.Form)(_b4xpages._getnativeparent(this));
_myform.setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// A setup value of '1' on the main page selects the compact layout with a 520 x 590 minimum; any
// other value gives the full layout with a 550 x 670 minimum.
if ((_b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = (int) (520);
_h = (int) (590);
_root.LoadLayout("LogFilter_small",ba);
 }else {
_w = (int) (550);
_h = (int) (670);
_root.LoadLayout("LogFilter",ba);
 };
// The values stored under 'logfilter' in starter._windowposm are applied before the size check, so
// a window smaller than the minimum is enlarged afterwards.
_starter._setformfrommap(_starter._windowposm,_myform,"logfilter");
anywheresoftware.b4a.keywords.Common.LogImpl("2120651797","Setze auf.... "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_w))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_h))+"",0);
_resized = anywheresoftware.b4a.keywords.Common.False;
// Example: a window width of 480 with _w at 520 sets the width to 520 and marks the window as
// resized. The height is checked the same way.
if ((_myform.getWindowWidth()<_w)) { 
_myform.setWindowWidth((double) (_w));
_resized = anywheresoftware.b4a.keywords.Common.True;
 };
if ((_myform.getWindowHeight()<_h)) { 
_myform.setWindowHeight((double) (_h));
_resized = anywheresoftware.b4a.keywords.Common.True;
 };
// After a size change, _b4xpage_resize rechecks the minimums and the root view is then set to the
// new window size.
if (_resized==anywheresoftware.b4a.keywords.Common.True) { 
_b4xpage_resize((int) (_myform.getWindowWidth()),(int) (_myform.getWindowHeight()));
_root.setWidth(_myform.getWindowWidth());
_root.setHeight(_myform.getWindowHeight());
 };
_spn_merker.Initialize();
_filtersi.Initialize();
// Index 0 of both lists is '=', the operator that _gen_filter also uses when nothing is selected.
// The second entries give a range that is open from or up to a date.
_spn_flt_von._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=","<="}));
_band_map_all.Initialize();
_band_map_select.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("2120651826","=== TabLogFilter Created finish ===",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2123011073","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2122880001","Page: "+_b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Keeps the window at least _w by _h: each dimension below its minimum is set back to it, and the
 * other is left alone. Example: a resize to 600 x 500 with minimums 550 x 670 only raises the
 * height to 670.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4j.objects.Form _myform = null;
anywheresoftware.b4a.keywords.Common.LogImpl("2123142145","=> Resize Export: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height)+"",0);
_myform = new anywheresoftware.b4j.objects.Form();
_myform = (anywheresoftware.b4j.objects.Form)(_b4xpages._getnativeparent(this));
if (_height<_h) { 
_myform.setWindowHeight((double) (_h));};
if (_width<_w) { 
_myform.setWindowWidth((double) (_w));};
return "";
}
/**
 * Applies the filter. It rebuilds starter._varfilter in mode 0, which includes the band selection,
 * before the log view page turns its filter switch on, so the string is complete at that point.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
_main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public void  _btn_band_click() throws Exception{
ResumableSub_btn_Band_Click rsub = new ResumableSub_btn_Band_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine behind the band button: reads all bands that match the other filters, seeds a
 * selection map, waits for the input dialog and then refreshes the button text and the filter.
 */
public static class ResumableSub_btn_Band_Click extends BA.ResumableSub {
public ResumableSub_btn_Band_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.Map _map_all = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
String _bandkey = "";
anywheresoftware.b4a.objects.collections.Map _band_return = null;
String _sortedbandsonly = "";
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("2121241601","btn_Band_Click",0);
_map_all = new anywheresoftware.b4a.objects.collections.Map();
// Mode 2 inside _fill_map_return leaves the band condition out of the query, so bands that the
// current selection excludes still appear in the dialog.
_map_all = parent._fill_map_return(parent._main._page_logview._sql_lv,"Band",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("2121241605","Map_All: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_map_all.getObject())+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (true) break;

case 1:
this.state = 4;
step5 = 1;
// Loop over every band found: state 9 tests the index, state 3 is the loop body and state 10
// advances the index.
limit5 = (int) (_map_all.getSize()-1);
_i = (int) (0) ;
this.state = 9;
if (true) break;

case 3:
this.state = 10;
_bandkey = BA.ObjectToString(_map_all.GetKeyAt(_i));
// Each band keeps its earlier choice from _band_map_select, and a band not seen before starts as
// selected. Example: an earlier {20m: False} with bands 20m and 40m found gives {20m: False, 40m:
// True}.
_m.Put((Object)(_bandkey),(Object)(parent._band_map_select.GetDefault((Object)(_bandkey),(Object)(anywheresoftware.b4a.keywords.Common.True))));
 if (true) break;

case 4:
this.state = 5;
// The old selection map is cleared and replaced by _m, so bands no longer in the query result drop
// out of the selection.
parent._band_map_select.Clear();
parent._band_map_select = _m;
// Shows the selection map in the input dialog titled 'Bänder' and suspends here. The dialog's
// result map arrives in state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._servicemodul._inputmapasync(parent._band_map_select,"B\u00e4nder",parent._root,anywheresoftware.b4a.keywords.Common.False)));
this.state = 11;
return;
case 11:
this.state = 5;
_band_return = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("2121241620","B\u00e4nder gew\u00e4hlt",0);
 if (true) break;

case 5:
this.state = 8;
// An uninitialized result skips the sorting and the button update; the flow goes straight on to
// state 8.
if (_band_return.IsInitialized()) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// servicemodul._sortbands turns the returned map into one sorted band string, which is stored as
// the Band entry before the button text is refreshed.
_sortedbandsonly = parent._servicemodul._sortbands(_band_return,anywheresoftware.b4a.keywords.Common.False);
parent._filtersi.Put((Object)("Band"),(Object)(_sortedbandsonly));
parent._updatebandbuttontext();
 if (true) break;

case 8:
this.state = -1;
;
// Runs in both cases, so starter._varfilter is rebuilt in mode 0 after the dialog closes whether
// or not it returned a map.
parent._gen_filter((byte) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("2121241634","ende btn_Band_Click",0);
if (true) break;

case 9:
this.state = 4;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step5)) ;
if (true) break;
}
}
}
}
public void  _complete(anywheresoftware.b4a.objects.collections.Map _band_return) throws Exception{
}
public void  _btn_bzb_filter_hlp_click() throws Exception{
ResumableSub_btn_BzB_Filter_Hlp_Click rsub = new ResumableSub_btn_BzB_Filter_Hlp_Click(this);
rsub.resume(ba, null);
}
/**
 * Builds a help message from four localized rows, each paired with '-', shows it in the HTML
 * message box and waits until the box is closed.
 */
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.List _liste = null;
int _complete = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_1"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_2"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_3"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_4"),"-"}));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._servicemodul._msgbox_html(_liste,parent._main._loc._localize("txt_BzB_lbl")+" "+parent._main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root)));
this.state = 1;
return;
case 1:
this.state = -1;
_complete = (Integer) result[0];
;
if (true) break;
}
}
}
}
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/**
 * Resets the filter: clears the seven value and status boxes and both dates, sets the 'from'
 * operator back to '=' at index 0, clears the 'to' operator and rebuilds starter._varfilter. The
 * band selection in _band_map_select is kept, so mode 0 still adds its band condition.
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex((int) (-1));
_spn_bisdatum._setselectedindex((int) (-1));
_spn_flt_bis._setselectedindex((int) (-1));
_spn_flt_von._setselectedindex((int) (0));
_gen_filter((byte) (0));
return "";
}
/**
 * Selects, in the vomBerg box, the entry equal to the text currently shown in the main page's
 * vomBerg label.
 */
public String  _btn_ed_actberg_click() throws Exception{
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(_b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
/**
 * Selects, in the 'from' date box, the entry equal to the main page's date label. The label text
 * must match a date exactly as it is formatted in the list.
 */
public String  _btn_ed_today_click() throws Exception{
_spn_datum._setselectedindex(_spn_datum._indexof(_b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
/**
 * Shows four localized help lines, joined by line breaks, in a message box titled with the
 * localized menu text. It does not wait for the answer.
 */
public String  _btn_gma_upload_hlp_click() throws Exception{
_xui.MsgboxAsync(ba,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_1")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_2")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_3")))+"\n",_main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Returns True only when reading the selected item throws. In that case the box is set to no
 * selection, so the reads that follow in _gen_filter see a cleared box. Returns False when the
 * item can be read.
 */
public boolean  _checkspinnererror(b4j.udxlog_win.b4xcombobox _spnobject,String _name) throws Exception{
String _test = "";
try {
_test = _spnobject._getselecteditem();
if (true) return anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("2121372677","Fehler, "+_name,0);
_spnobject._setselectedindex((int) (-1));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Creates a fresh object for every wrapper and map field and resets the localized texts and
 * minimum sizes. The maps are created here but initialized later, in _b4xpage_created.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_spn_vomberg = new b4j.udxlog_win.b4xcombobox();
_spn_zumberg = new b4j.udxlog_win.b4xcombobox();
_btn_band = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_mode = new b4j.udxlog_win.b4xcombobox();
_spn_flt_von = new b4j.udxlog_win.b4xcombobox();
_spn_flt_bis = new b4j.udxlog_win.b4xcombobox();
_btn_ed_today = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_ed_actberg = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_bzb_filter = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_bzb_filter_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ed_gma_upload = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_gma_upload_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ed_qsl_send = new anywheresoftware.b4j.objects.LabelWrapper();
_chk_flt_qsl_rcvd = new anywheresoftware.b4j.objects.CheckboxWrapper();
_btn_anwenden = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_merker = new anywheresoftware.b4a.objects.collections.Map();
_filtersi = new anywheresoftware.b4a.objects.collections.Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_datum = new b4j.udxlog_win.b4xcombobox();
_spn_bisdatum = new b4j.udxlog_win.b4xcombobox();
_spn_call = new b4j.udxlog_win.b4xcombobox();
_spn_bzb_filter = new b4j.udxlog_win.b4xcombobox();
_spn_gma_upload = new b4j.udxlog_win.b4xcombobox();
_spn_flt_qsl_send = new b4j.udxlog_win.b4xcombobox();
_rb_sortdate_1 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_mapfilter = new anywheresoftware.b4a.objects.collections.Map();
_btn_clearfilter = new anywheresoftware.b4j.objects.ButtonWrapper();
_band_map_select = new anywheresoftware.b4a.objects.collections.Map();
_band_map_all = new anywheresoftware.b4a.objects.collections.Map();
_h = 0;
_w = 0;
return "";
}
/**
 * Fills _band_map_all with the distinct non-blank values of one column of table log, filtered by
 * the current starter._varfilter and sorted case-insensitively. With _upper set, the values
 * themselves are upper-cased as well.
 */
public String  _executebandquery(anywheresoftware.b4j.objects.SQL _sql_spinner,String _spntxt,boolean _upper) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs_lv = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _querystring = null;
String _value = "";
boolean _org_datum = false;
anywheresoftware.b4a.keywords.Common.LogImpl("2121176065","ExecuteBandQuery",0);
_querystring = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_querystring.Initialize();
if (_upper==anywheresoftware.b4a.keywords.Common.True) { 
_querystring.Append("SELECT DISTINCT UPPER("+_spntxt+") FROM log");
 }else {
_querystring.Append("SELECT DISTINCT "+_spntxt+" FROM log");
 };
// The stored filter becomes the WHERE clause for every column except Datum, so date values are not
// narrowed by other selections.
if ((_starter._varfilter).equals("") == false && _spntxt.equals("Datum") == false) { 
_querystring.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
_querystring.Append(" ORDER By UPPER("+_spntxt+")");
// Any column without 'Datum' in its name is sorted ascending; the callers in this class only pass
// 'Band'.
_org_datum = _spntxt.contains("Datum");
if (_org_datum==anywheresoftware.b4a.keywords.Common.False) { 
_querystring.Append(" asc");
 }else {
if (_rb_sortdate_1.getSelected()==anywheresoftware.b4a.keywords.Common.True) { 
_querystring.Append(") asc");
 }else {
_querystring.Append(") desc");
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("2121176092","Query: "+_querystring.ToString(),0);
_rs_lv = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs_lv = _sql_spinner.ExecQuery(_querystring.ToString());
// The map is cleared before reading, so it only holds the bands from this query. Empty strings and
// a single space are skipped.
_band_map_all.Clear();
while (_rs_lv.NextRow()) {
_value = _rs_lv.GetString2((int) (0));
if ((_value).equals("") || (_value).equals(" ")) { 
continue;};
_band_map_all.Put((Object)(_value),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }
;
_rs_lv.Close();
return "";
}
/**
 * Refreshes the band data: rebuilds the filter in mode 0, reloads _band_map_all and updates the
 * band button. The button update calls _fill_map_return, which reruns the query with the mode 2
 * filter.
 */
public String  _fill_map(anywheresoftware.b4j.objects.SQL _sql_spinner,String _spntxt,boolean _upper) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2121044993","fill_Map",0);
_gen_filter((byte) (0));
_executebandquery(_sql_spinner,_spntxt,_upper);
_updatebandbuttontext();
return "";
}
/**
 * Returns the _band_map_all field itself after reloading it with a mode 2 filter, which leaves out
 * the band condition. starter._varfilter is left holding the mode 2 string.
 */
public anywheresoftware.b4a.objects.collections.Map  _fill_map_return(anywheresoftware.b4j.objects.SQL _sql_spinner,String _spntxt,boolean _upper) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2121110529","fill_Map_Return",0);
_gen_filter((byte) (2));
_executebandquery(_sql_spinner,_spntxt,_upper);
if (true) return _band_map_all;
return null;
}
/**
 * Refills one combo box with the distinct values of column _feld that pass the filter built from
 * all current selections. It keeps a blank entry at index 0 and reselects the previous text.
 */
public String  _fill_spinner_filter(anywheresoftware.b4j.objects.SQL _sql_spinner,b4j.udxlog_win.b4xcombobox _spinnerobject,String _feld,String _start_filter,boolean _upper) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs_lv = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _querystring = null;
anywheresoftware.b4a.objects.collections.List _liste = null;
anywheresoftware.b4a.objects.collections.List _fill = null;
String _value = "";
String _select_value = "";
boolean _zusatz_element = false;
String _return_value = "";
anywheresoftware.b4a.keywords.Common.LogImpl("2120913921","------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2120913922","fill_Spinner_Filter",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2120913923","Spinner (Feld): "+_feld,0);
anywheresoftware.b4a.keywords.Common.LogImpl("2120913924","Selected Index: "+BA.NumberToString(_spinnerobject._getselectedindex()),0);
_querystring = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_liste = new anywheresoftware.b4a.objects.collections.List();
_value = "";
_select_value = "";
_zusatz_element = anywheresoftware.b4a.keywords.Common.False;
// _select_value stays empty when the box has no items or no selection; the reselect at the end
// then looks up the empty string, which is the blank entry at index 0.
if (_spinnerobject._getsize()>0) { 
if (_spinnerobject._getselectedindex()>=0) { 
_select_value = _spinnerobject._getselecteditem();
// A selection that contains a wildcard, or equals one of the two localized texts, is not a value
// the query returns, so it is marked to be appended again after the values.
if (_spinnerobject._getselecteditem().contains("%") || _spinnerobject._getselecteditem().contains("*") || (_spinnerobject._getselecteditem()).equals(_vartxtleer) || (_spinnerobject._getselecteditem()).equals(_vartxtnichtleer)) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("2120913936","selItem: "+_select_value,0);
// For the four listed columns, a marker key in _spn_merker also forces the current selection to be
// appended. Other columns, such as Datum and Mode, only use the check above.
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg","Call","Band")) {
case 0: {
if (_spn_merker.ContainsKey((Object)("ed_vomBerg"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
if (_spn_merker.ContainsKey((Object)("m_vomBerg"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
case 1: {
if (_spn_merker.ContainsKey((Object)("ed_zumBerg"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
if (_spn_merker.ContainsKey((Object)("m_zumBerg"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
case 2: {
if (_spn_merker.ContainsKey((Object)("ed_Call"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
if (_spn_merker.ContainsKey((Object)("m_Call"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
case 3: {
if (_spn_merker.ContainsKey((Object)("ed_Band"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
if (_spn_merker.ContainsKey((Object)("m_Band"))) { 
_zusatz_element = anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
}
;
_querystring.Initialize();
// Rebuilds starter._varfilter from the current selections first, so each column's list is also
// narrowed by that column's own selection. Example: a vomBerg value 'DL' limits that list to
// values starting with 'DL'.
_gen_filter((byte) (0));
if (_upper==anywheresoftware.b4a.keywords.Common.True) { 
_querystring.Append("SELECT DISTINCT UPPER("+_feld+") FROM log");
 }else {
_querystring.Append("SELECT DISTINCT "+_feld+" FROM log");
 };
if ((_starter._varfilter).equals("") == false && _feld.equals("Datum") == false) { 
_querystring.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
// The UPPER( opened here is closed by the ') asc' or ') desc' appended next. Dates follow the
// radio buttons; every other column is sorted ascending.
_querystring.Append(" ORDER By UPPER("+_feld);
if (_feld.equals("Datum")) { 
if (_rb_sortdate_1.getSelected()==anywheresoftware.b4a.keywords.Common.True) { 
_querystring.Append(") asc");
 }else {
_querystring.Append(") desc");
 };
 }else {
_querystring.Append(") asc");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("2120913981","fill_Spinner query: "+_querystring.ToString(),0);
_liste.Initialize();
// The blank first entry is the 'no filter' choice. Elsewhere in this class, only an index above 0
// counts as a real selection for these lists.
_liste.Add((Object)(""));
_rs_lv = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs_lv = _sql_spinner.ExecQuery(_querystring.ToString());
while (_rs_lv.NextRow()) {
_value = _rs_lv.GetString2((int) (0));
if ((_value).equals("") || (_value).equals(" ")) { 
continue;};
// Eight-character values in the Datum column are passed through servicemodul._datumformatieren
// before they are shown. _gen_filter later splits the shown text back into year, month and day.
if ((_value.length()==8) && _feld.equals("Datum")) { 
_liste.Add((Object)(_servicemodul._datumformatieren(_rs_lv.GetString2((int) (0)))));
 }else {
_liste.Add((Object)(_rs_lv.GetString2((int) (0))));
 };
 }
;
_rs_lv.Close();
// The kept selection goes at the end of the list so that it can be reselected below.
if (_zusatz_element==anywheresoftware.b4a.keywords.Common.True) { 
_liste.Add((Object)(_select_value));};
_fill = new anywheresoftware.b4a.objects.collections.List();
_fill = _liste;
_spinnerobject._setitems(_fill);
_return_value = "";
// If the lookup or the selection throws, the exception is logged and the method still returns
// normally.
try {
_return_value = BA.NumberToString(_spinnerobject._indexof(_select_value));
_spinnerobject._setselectedindex((int)(Double.parseDouble(_return_value)));
 } 
       catch (Exception e49) {
			ba.setLastException(e49);
anywheresoftware.b4a.keywords.Common.LogImpl("2120914008",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Refills all value lists in a fixed order: vomBerg and zumBerg with the special entries added,
 * Call in upper case, both date lists, Mode with the special entries, then the band map and
 * button. Each step calls _gen_filter again, so later lists see the selections as they stand after
 * the earlier refills.
 */
public String  _fill_spinner_norm() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2120782849","Fill_Spinner_Norm",0);
// Opens the database only when it is not open yet and both the path and the file name on the log
// view page are set.
if (anywheresoftware.b4a.keywords.Common.Not(_main._page_logview._sql_lv.IsInitialized())) {
if (_main._page_logview._vartoopenphat.equals("")==false) { 
if (_main._page_logview._vartoopenfile.equals("")==false) { 
_main._page_logview._sql_open();
 };
 };
 };
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_vomberg,"vomBerg",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_zumberg,"zumBerg",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_zumberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_call,"Call",_starter._varfilter,anywheresoftware.b4a.keywords.Common.True);
// Both date boxes are filled from the same Datum column, so the 'from' and 'to' lists offer the
// same dates.
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_datum,"Datum",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_bisdatum,"Datum",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_mode,"Mode",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_mode);
// Last step: the band map and the band button text. This leaves starter._varfilter as the mode 2
// string built inside _fill_map_return.
_fill_map(_main._page_logview._sql_lv,"Band",anywheresoftware.b4a.keywords.Common.False);
return "";
}
// Builds the WHERE clause from the spinner selections and stores it in starter._varfilter.
// Modes 0 and 2 read the spinners; only mode 0 takes over the selected bands.
public String  _gen_filter(byte _feldauswahl) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _querystringsi = null;
String _feld = "";
int _i = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _bandbuilder = null;
int _j = 0;
int _durchlaeufe = 0;
boolean _vm_merker = false;
String _part = "";
String _value = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _bandpart = null;
String _bandtest = "";
String[] _bandvals = null;
String _datum_arraystring = "";
String[] _datum_array = null;
String _aufgesplittetdaten = "";
String _qsl_send_test_string = "";
String[] _testarray = null;
anywheresoftware.b4a.keywords.Common.LogImpl("2121307137","gen_Filter "+BA.NumberToString(_feldauswahl),0);
_querystringsi = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_feld = "";
// Every call starts from a new _filtersi and an empty starter._varfilter, so nothing from an
// earlier filter carries over.
_filtersi.Initialize();
_querystringsi.Initialize();
_starter._varfilter = "";
_i = (int) (0);
// Each box is checked once here before its value is read, and a box whose selected item can't be
// read is cleared. Only the result for the QSL send box is kept in _vm_merker.
_checkspinnererror(_spn_vomberg,"vomBerg");
_checkspinnererror(_spn_zumberg,"zumBerg");
_checkspinnererror(_spn_datum,"Datum");
_checkspinnererror(_spn_bisdatum,"bisDatum");
_checkspinnererror(_spn_mode,"Mode");
_checkspinnererror(_spn_flt_von,"flt_von");
_checkspinnererror(_spn_flt_bis,"flt_bis");
_checkspinnererror(_spn_bzb_filter,"spn_BzB_Filter");
_checkspinnererror(_spn_gma_upload,"spn_GMA_Upload");
_vm_merker = _checkspinnererror(_spn_flt_qsl_send,"spn_flt_QSL_Send");
// BzB defaults to -1, so the loop below sees no BzB filter when the branch below does not set it.
_filtersi.Put((Object)("BzB"),(Object)(-1));
// The two byte values passed in this class, 0 and 2, both map onto this shared branch. The value 1
// matches no branch and leaves only the BzB default in _filtersi.
switch (BA.switchObjectToInt(_feldauswahl,(byte) (0),(byte) (2),(byte) (1))) {
case 0: 
case 1: {
_safeputtomap(_filtersi,"vomBerg",(Object)(_spn_vomberg._getselecteditem()),(Object)(""),"vomBerg");
_safeputtomap(_filtersi,"zumBerg",(Object)(_spn_zumberg._getselecteditem()),(Object)(""),"zumBerg");
_safeputtomap(_filtersi,"Call",(Object)(_spn_call._getselecteditem()),(Object)(""),"Call");
_safeputtomap(_filtersi,"Datum",(Object)(_spn_datum._getselecteditem()),(Object)(""),"Datum");
_safeputtomap(_filtersi,"BisDatum",(Object)(_spn_bisdatum._getselecteditem()),(Object)(""),"BisDatum");
_safeputtomap(_filtersi,"Mode",(Object)(_spn_mode._getselecteditem()),(Object)(""),"Mode");
// Only mode 0 collects the band selection. Mode 2 stores an empty Band entry, which the Band step
// below skips.
if (_feldauswahl==0) { 
try {
_bandbuilder = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_bandbuilder.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("2121307181","BandMapSelect: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_band_map_select.getObject())+"",0);
{
final int step93 = 1;
final int limit93 = (int) (_band_map_select.getSize()-1);
_j = (int) (0) ;
for (;(step93 > 0 && _j <= limit93) || (step93 < 0 && _j >= limit93);_j = ((int)(0 + _j + step93)) ) {
// Joins the names of all bands mapped to True with ';'. Example: {10m: True, 20m: False, 40m:
// True} gives '10m;40m'. If no band is True, the result is an empty string and no band condition
// is added.
if (BA.ObjectToBoolean(_band_map_select.GetValueAt(_j))) { 
if (_bandbuilder.getLength()>0) { 
_bandbuilder.Append(";");};
_bandbuilder.Append(BA.ObjectToString(_band_map_select.GetKeyAt(_j)));
 };
 }
};
_filtersi.Put((Object)("Band"),(Object)(_bandbuilder.ToString()));
 } 
       catch (Exception e172) {
			ba.setLastException(e172);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307192","Fehler Put Band",0);
_filtersi.Put((Object)("Band"),(Object)(""));
 };
 }else {
_filtersi.Put((Object)("Band"),(Object)(""));
 };
// No operator selected means '=', so a lone 'from' date matches only that day.
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_von"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_von"),(Object)(_spn_flt_von._getselecteditem()));
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_bis"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_bis"),(Object)(_spn_flt_bis._getselecteditem()));
 };
// BzB, GMA_UP and QSL_Send store the selected index rather than the text, with -1 meaning none.
// The default values only apply if the put itself throws.
_safeputtomap(_filtersi,"BzB",(Object)(_spn_bzb_filter._getselectedindex()),(Object)(-1),"spn_BzB_Filter");
_safeputtomap(_filtersi,"GMA_UP",(Object)(_spn_gma_upload._getselectedindex()),(Object)(-1),"spn_GMA_Upload");
_vm_merker = _safeputtomap(_filtersi,"QSL_Send",(Object)(_spn_flt_qsl_send._getselectedindex()),(Object)(-1),"spn_flt_QSL_Send");
break; }
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("2121307226","FilterSI....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307227",BA.ObjectToString(_filtersi),0);
// Three passes over the text columns: pass 1 is vomBerg, pass 2 zumBerg and pass 3 Call.
_durchlaeufe = (int) (3);
{
final int step110 = 1;
final int limit110 = _durchlaeufe;
_i = (int) (1) ;
for (;(step110 > 0 && _i <= limit110) || (step110 < 0 && _i >= limit110);_i = ((int)(0 + _i + step110)) ) {
// With a BzB filter only the Call field is checked additionally
if (BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))>0) { 
_querystringsi.Append("vomberg <>'' AND zumBerg <>'' ");
// Setting _i to the last pass selects Call in the switch below and also ends the loop after this
// pass, so the two non-empty conditions are appended only once.
_i = _durchlaeufe;
 };
switch (_i) {
case 1: {
_feld = "vomBerg";
 break; }
case 2: {
_feld = "zumBerg";
 break; }
case 3: {
_feld = "Call";
 break; }
}
;
// An empty value leaves the field unfiltered. The three special values become fixed conditions;
// any other value becomes a prefix match.
if ((_filtersi.Get((Object)(_feld))).equals("") == false) { 
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_feld)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_part = _feld+" LIKE '%' ";
 break; }
case 1: {
_part = _feld+" ='' ";
 break; }
case 2: {
_part = _feld+" <>'' ";
 break; }
default: {
// Single quotes are doubled for the SQL literal. Each '*' becomes '%', a trailing '%' is added,
// and a doubled '%%' is reduced to one. Example: 'DL*' gives LIKE 'DL%', 'D*X' gives LIKE 'D%X%',
// and 'DL1' without '*' gives LIKE 'DL1%'.
_value = BA.ObjectToString(_filtersi.Get((Object)(_feld))).replace("'","''");
if (_value.contains("*")) { 
_part = (_feld+" LIKE '"+_value.replace("*","%")+"%' ").replace("%%","%");
 }else {
_part = _feld+" LIKE '"+_value+"%' ";
 };
 break; }
}
;
// Conditions are joined with AND; only the first part written to the builder has none in front of
// it.
if ((_part).equals("") == false) { 
if (_querystringsi.getLength()>0) { 
_querystringsi.Append(" AND ");
 };
_querystringsi.Append(_part);
 };
 };
 }
};
// Mode is matched exactly rather than by prefix, with the same three special values as the text
// columns. Example: 'FM' gives Mode='FM' .
if ((_filtersi.Get((Object)("Mode"))).equals("") == false) { 
_feld = "Mode";
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_feld)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_part = _feld+" LIKE '%' ";
 break; }
case 1: {
_part = _feld+" ='' ";
 break; }
case 2: {
_part = _feld+" <>'' ";
 break; }
default: {
_part = _feld+"='"+BA.ObjectToString(_filtersi.Get((Object)(_feld))).replace("'","''")+"' ";
 break; }
}
;
if ((_part).equals("") == false) { 
if (_querystringsi.getLength()>0) { 
_querystringsi.Append(" AND ");
 };
_querystringsi.Append(_part);
 };
 };
// A Band string containing ';' becomes an IN list. A single name other than 'all' (in any case) or
// '*' becomes a one-element IN list, and 'all' or '*' match every band. Example: '20m;40m' gives
// Band IN ('20m', '40m').
if ((_filtersi.Get((Object)("Band"))).equals("") == false) { 
_bandtest = BA.ObjectToString(_filtersi.Get((Object)("Band")));
if (_bandtest.contains(";")) { 
_bandvals = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_bandtest);
_bandpart = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_bandpart.Initialize();
_bandpart.Append("Band IN (");
{
final int step136 = 1;
final int limit136 = (int) (_bandvals.length-1);
_j = (int) (0) ;
for (;(step136 > 0 && _j <= limit136) || (step136 < 0 && _j >= limit136);_j = ((int)(0 + _j + step136)) ) {
if (_j>0) { 
_bandpart.Append(", ");
 };
_bandpart.Append("'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bandvals[_j].replace("'","''")))+"'");
 }
};
_bandpart.Append(")");
_part = _bandpart.ToString();
 }else if (_bandtest.toLowerCase().trim().equals("all") == false && _bandtest.trim().equals("*") == false) { 
_part = "Band IN ('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bandtest.replace("'","''")))+"')";
 }else {
_part = "Band LIKE '%' ";
 };
if ((_part).equals("") == false) { 
if (_querystringsi.getLength()>0) { 
_querystringsi.Append(" AND ");
 };
_querystringsi.Append(_part);
 };
 };
// Date texts are split on starter._vardatumtrenn, escaped with a backslash so a separator such as
// '.' is taken literally by the regular expression. The parts are then rejoined in year, month,
// day order using the configured positions.
_datum_array = new String[(int) (0)];
Arrays.fill(_datum_array,"");
if ((_filtersi.Get((Object)("Datum"))).equals("") == false) { 
_datum_arraystring = BA.ObjectToString(_filtersi.Get((Object)("Datum")));
_datum_array = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,_datum_arraystring);
// Example: with separator '.' and positions year 2, month 1, day 0, the text '24.12.2023' becomes
// '20231224'; with the operator '>=' the condition is Datum>='20231224' .
_aufgesplittetdaten = _datum_array[_starter._vardatumposy]+_datum_array[_starter._vardatumposm]+_datum_array[_starter._vardatumposd];
if (_querystringsi.getLength()>0) { 
_querystringsi.Append(" AND ");
 };
// The 'from' date uses flt_von as its operator and the 'to' date below uses flt_bis; both default
// to '='.
_querystringsi.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_von")))+"\'"+_aufgesplittetdaten+"\' ");
 };
if ((_filtersi.Get((Object)("BisDatum"))).equals("") == false) { 
_datum_arraystring = BA.ObjectToString(_filtersi.Get((Object)("BisDatum")));
_datum_array = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,_datum_arraystring);
_aufgesplittetdaten = _datum_array[_starter._vardatumposy]+_datum_array[_starter._vardatumposm]+_datum_array[_starter._vardatumposd];
if (_querystringsi.getLength()>0) { 
_querystringsi.Append(" AND ");
 };
_querystringsi.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))+"\'"+_aufgesplittetdaten+"\' ");
 };
try {
// GMA_UP holds an Integer index, which never equals '', so this block runs whenever the entry
// exists. Indexes 1, 2 and 3 give an empty, a non-empty or a '%_E' suffix condition on GMA_Upload;
// 0 and -1 add nothing.
if ((_filtersi.Get((Object)("GMA_UP"))).equals("") == false) { 
if (_querystringsi.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)))>0) { 
_querystringsi.Append(" AND ");
 };
switch (BA.switchObjectToInt(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)),(Object)(1),(Object)(2),(Object)(3))) {
case 0: {
_querystringsi.Append((" GMA_Upload = \'\'"));
 break; }
case 1: {
_querystringsi.Append((" GMA_Upload <> \'\'"));
 break; }
case 2: {
_querystringsi.Append((" GMA_Upload LIKE \'%_E\'"));
 break; }
}
;
 };
 } 
       catch (Exception e296) {
			ba.setLastException(e296);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307347","Fehler bei FilterSI.GET, GMA_UP",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307348",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try {
// The AND is added only when QSL_Send holds an index above 0. The condition itself comes from the
// box's selected text: upper-cased, cut at the first ';', trimmed and matched anywhere in QSL_SND.
// Example: 'e; rest' gives QSL_SND LIKE '%E%'.
if (_querystringsi.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("QSL_Send"),(Object)(-1)))>0) { 
_querystringsi.Append(" AND ");
 };
_qsl_send_test_string = _spn_flt_qsl_send._getselecteditem().toUpperCase();
_testarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_qsl_send_test_string);
if (_testarray.length<0) { 
_testarray[(int) (0)] = "";}
;
if (_testarray[(int) (0)].trim().length()>0) { 
_querystringsi.Append(" QSL_SND LIKE \'%"+_testarray[(int) (0)].trim().replace("'","''")+"%\'");
 };
 } 
       catch (Exception e322) {
			ba.setLastException(e322);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307360","Fehler bei FilterSI.GET, QSL SEND",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307361",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try {
// The received-QSL condition is added only when another condition already exists and the check box
// is ticked.
if (_querystringsi.getLength()>0 && _chk_flt_qsl_rcvd.getChecked()) { 
_querystringsi.Append(" AND QSL_RCV <>''");
 };
 } 
       catch (Exception e332) {
			ba.setLastException(e332);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307370","Fehler bei FilterSI.GET, QSL RCVD",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307371",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// A BzB index of 2 groups the rows by the two columns, so the query yields one row per vomBerg and
// zumBerg pair.
if (2==BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))) { 
_querystringsi.Append(" GROUP by vomBerg,zumBerg ");
 };
// The finished condition is published only here; the queries in this class put WHERE in front of
// it themselves.
_starter._varfilter = _querystringsi.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("2121307380","Filter:",0);
anywheresoftware.b4a.keywords.Common.LogImpl("2121307381",_starter._varfilter,0);
return "";
}
/**
 * Must be called before any other method; returns this page object.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
/**
 * Clears the selection of the value and status boxes. The date boxes and both operator boxes are
 * left as they are.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex((int) (-1));
_spn_vomberg._setselectedindex((int) (-1));
_spn_zumberg._setselectedindex((int) (-1));
_spn_mode._setselectedindex((int) (-1));
_spn_bzb_filter._setselectedindex((int) (-1));
_spn_gma_upload._setselectedindex((int) (-1));
_spn_flt_qsl_send._setselectedindex((int) (-1));
return "";
}
/**
 * Prepares the page to show the current filter: loads the localized texts, refills all lists,
 * reselects each stored value from _filtersi and then updates the band button.
 */
public String  _logfiltereinstellen() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mybandmap = null;
anywheresoftware.b4a.keywords.Common.LogImpl("2120717313","LogFilterEinstellen",0);
_i = (int) (0);
_vartxtleer = _main._loc._localize("txt_leer");
_vartxtnichtleer = _main._loc._localize("txt_nicht_leer");
// _fill_spinner_norm calls _gen_filter, which refills _filtersi from the boxes, so the values
// restored below are the selections as they stand after the refill.
_fill_spinner_norm();
// An index above 0 is required because index 0 is the blank entry. A missing value, or one that
// sits at index 0, clears the box.
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg"))))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg")))));
 }else {
_spn_vomberg._setselectedindex((int) (-1));
 };
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg"))))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg")))));
 }else {
_spn_zumberg._setselectedindex((int) (-1));
 };
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call"))))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call")))));
 }else {
_spn_call._setselectedindex((int) (-1));
 };
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum"))))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum")))));
 }else {
_spn_datum._setselectedindex((int) (-1));
 };
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum")))));
 }else {
_spn_bisdatum._setselectedindex((int) (-1));
 };
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode")))));
 }else {
_spn_mode._setselectedindex((int) (-1));
 };
// The operator boxes fall back differently: 'from' returns to index 0, which is '=', while 'to' is
// cleared, which _gen_filter also reads as '='. A stored '=' sits at index 0, so it takes the
// fallback.
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von"))))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))));
 }else {
_spn_flt_von._setselectedindex((int) (0));
 };
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis"))))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))));
 }else {
_spn_flt_bis._setselectedindex((int) (-1));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("2120717333","Setze btn_Band: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_starter._varfilter))+"",0);
_mybandmap = new anywheresoftware.b4a.objects.collections.Map();
_mybandmap.Initialize();
{
final int step152 = 1;
final int limit152 = (int) (_band_map_all.getSize()-1);
_i = (int) (0) ;
for (;(step152 > 0 && _i <= limit152) || (step152 < 0 && _i >= limit152);_i = ((int)(0 + _i + step152)) ) {
if (BA.ObjectToBoolean(_band_map_select.GetDefault(_band_map_all.GetKeyAt(_i),(Object)(anywheresoftware.b4a.keywords.Common.True)))) { 
_mybandmap.Put(_band_map_all.GetKeyAt(_i),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 }
};
// Refreshes the band button text from a fresh band query and _band_map_select.
_updatebandbuttontext();
return "";
}
/**
 * Changing the date sort order refills every list, so both date lists are reordered in the new
 * direction.
 */
public String  _rb_sortdate_1_selectedchange(boolean _selected) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2122224641","rb Sort Date 1 Change",0);
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _selected) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2122290177","rb Sort Date 2 Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Reselects the Call, vomBerg, zumBerg, Mode and the three status boxes by the texts saved in
 * _mapfilter. The date and operator boxes are not touched.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Call")))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("vomBerg")))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("zumBerg")))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Mode")))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get((Object)("BzB")))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get((Object)("GMA_Upload")))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get((Object)("QSL_Send")))));
return "";
}
/**
 * Puts the value under the key and returns False. If the put throws, it logs the field name,
 * stores the default instead and returns True.
 */
public boolean  _safeputtomap(anywheresoftware.b4a.objects.collections.Map _targetmap,String _key,Object _value,Object _defaultvalue,String _fieldname) throws Exception{
try {
_targetmap.Put((Object)(_key),_value);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("2121438213","Fehler Put "+_fieldname,0);
_targetmap.Put((Object)(_key),_defaultvalue);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_bisDatum_SelectedIndexChanged rsub = new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
/**
 * State machine for a change of the 'to' date: waits for _warncangedate and refills all lists when
 * it returns True.
 */
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("2121962497","spn_bisDatum_Change",0);
// _warncangedate is itself a resumable sub, and its completion value arrives in the next state as
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_r==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Any change of the Call box refills all lists, which reruns _gen_filter with the new Call value.
 */
public String  _spn_call_selectedindexchanged(int _value1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2121896961","spn_Call_Change",0);
_fill_spinner_norm();
return "";
}
public void  _spn_datum_selectedindexchanged(int _value1) throws Exception{
ResumableSub_spn_Datum_SelectedIndexChanged rsub = new ResumableSub_spn_Datum_SelectedIndexChanged(this,_value1);
rsub.resume(ba, null);
}
/**
 * State machine for a change of the 'from' date. After _warncangedate it clears the value boxes
 * and refills every list, restores the saved value selections by text and then empties the
 * snapshot.
 */
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _value1) {
this.parent = parent;
this._value1 = _value1;
}
b4j.udxlog_win.tablogfilter parent;
int _value1;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("2122028033","spn_Datum Change",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_r==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Clearing first lets the refill build the lists from the date range and band selection alone, so
// the values for the new dates are offered before the old selections are put back.
parent._killspinner();
parent._fill_spinner_norm();
parent._resetspinner();
// The snapshot is only needed for this one restore.
parent._mapfilter.Clear();
if (true) break;

case 4:
this.state = -1;
;
 if (true) break;
}
}
}
}
public void  _spn_flt_bis_selectedindexchanged(int _value1) throws Exception{
ResumableSub_spn_flt_bis_SelectedIndexChanged rsub = new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_value1);
rsub.resume(ba, null);
}
/**
 * Same flow for the 'to' operator: waits for _warncangedate, then refills all lists.
 */
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _value1) {
this.parent = parent;
this._value1 = _value1;
}
b4j.udxlog_win.tablogfilter parent;
int _value1;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("2122093569","flt_bis Change",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_r==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Choosing '>=' as the 'from' operator also sets the 'to' operator to '<=', turning the two dates
 * into a closed range; all lists are then refilled.
 */
public String  _spn_flt_von_selectedindexchanged(int _value1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2122159105","flt_von Change",0);
if ((_spn_flt_von._getselecteditem()).equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));};
_fill_spinner_norm();
return "";
}
public String  _spn_mode_selectedindexchanged(int _value1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2121700353","spn_Mode_Change",0);
_fill_spinner_norm();
return "";
}
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2121831425","spn_vomBerg_Change",0);
_fill_spinner_norm();
return "";
}
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2121765889","spn_zumBerg_Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Sets the band button text to the selected bands, followed by the unselected ones in parentheses,
 * each group sorted by servicemodul._sortbands. The band list comes from _fill_map_return, so it
 * covers every band that matches the other filters.
 */
public String  _updatebandbuttontext() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mapall = null;
anywheresoftware.b4a.objects.collections.Map _mapselectedonly = null;
anywheresoftware.b4a.objects.collections.Map _mapunselected = null;
int _i = 0;
String _key = "";
String _sortedbandsselectedonly = "";
String _sortedbandsunselected = "";
anywheresoftware.b4a.keywords.Common.LogImpl("2120979457","UpdateBandButtonText",0);
_mapall = new anywheresoftware.b4a.objects.collections.Map();
_mapall = _fill_map_return(_main._page_logview._sql_lv,"Band",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("2120979461","MapAll: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mapall.getObject()))+"",0);
_mapselectedonly = new anywheresoftware.b4a.objects.collections.Map();
_mapselectedonly.Initialize();
_mapunselected = new anywheresoftware.b4a.objects.collections.Map();
_mapunselected.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_mapall.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5);_i = ((int)(0 + _i + step5)) ) {
_key = BA.ObjectToString(_mapall.GetKeyAt(_i));
// Bands not in _band_map_select count as selected.
if (BA.ObjectToBoolean(_band_map_select.GetDefault((Object)(_key),(Object)(anywheresoftware.b4a.keywords.Common.True))) == anywheresoftware.b4a.keywords.Common.True) { 
_mapselectedonly.Put((Object)(_key),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else {
_mapunselected.Put((Object)(_key),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("2120979479","mapSelectedOnly: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mapselectedonly.getObject()))+"",0);
_sortedbandsselectedonly = _servicemodul._sortbands(_mapselectedonly,anywheresoftware.b4a.keywords.Common.False);
_sortedbandsunselected = _servicemodul._sortbands(_mapunselected,anywheresoftware.b4a.keywords.Common.False);
_btn_band.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sortedbandsselectedonly))+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sortedbandsunselected))+")");
// The part in parentheses is shown only when the unselected string is longer than one character;
// otherwise the text is just the selected bands followed by a space.
if (_sortedbandsunselected.length()>1) { 
_btn_band.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sortedbandsselectedonly))+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sortedbandsunselected))+")");
 }else {
_btn_band.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sortedbandsselectedonly))+" ");
 };
return "";
}
/**
 * Returns a wait handle. As shown, the state machine completes with True after saving the current
 * selections into _mapfilter.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _warncangedate() throws Exception{
ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
public ResumableSub_WarnCangeDate(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// For the lists with a blank first entry, an index above 0 counts as set; for the BzB, GMA and QSL
// send boxes, any index from 0 up counts.
if ((parent._spn_call._getselectedindex()>0) || (parent._spn_vomberg._getselectedindex()>0) || (parent._spn_zumberg._getselectedindex()>0) || (parent._spn_mode._getselectedindex()>0) || (parent._spn_bzb_filter._getselectedindex()>=0) || (parent._spn_gma_upload._getselectedindex()>=0) || (parent._spn_flt_qsl_send._getselectedindex()>=0)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The notice is shown without waiting for it, so the snapshot and the True result follow
// immediately.
parent._xui.MsgboxAsync(ba,"Filter werden zur\u00fcck gesetzt","");
 if (true) break;

case 4:
this.state = -1;
;
// Saves the selected text of every box, including the dates and operators, for _resetspinner. The
// 'to' date is stored under 'DatumBis'.
parent._mapfilter.Initialize();
parent._mapfilter.Put((Object)("Datum"),(Object)(parent._spn_datum._getselecteditem()));
parent._mapfilter.Put((Object)("DatumBis"),(Object)(parent._spn_bisdatum._getselecteditem()));
parent._mapfilter.Put((Object)("Call"),(Object)(parent._spn_call._getselecteditem()));
parent._mapfilter.Put((Object)("BzB"),(Object)(parent._spn_bzb_filter._getselecteditem()));
parent._mapfilter.Put((Object)("GMA_Upload"),(Object)(parent._spn_gma_upload._getselecteditem()));
parent._mapfilter.Put((Object)("QSL_Send"),(Object)(parent._spn_flt_qsl_send._getselecteditem()));
parent._mapfilter.Put((Object)("vomBerg"),(Object)(parent._spn_vomberg._getselecteditem()));
parent._mapfilter.Put((Object)("zumBerg"),(Object)(parent._spn_zumberg._getselecteditem()));
parent._mapfilter.Put((Object)("Mode"),(Object)(parent._spn_mode._getselecteditem()));
parent._mapfilter.Put((Object)("flt_von"),(Object)(parent._spn_flt_von._getselecteditem()));
parent._mapfilter.Put((Object)("flt_bis"),(Object)(parent._spn_flt_bis._getselecteditem()));
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
if (true) break;
}
}
}
}
/**
 * Direct dispatch by event name: only B4XPAGE_CREATED is routed here, with the root view as its
 * argument; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
