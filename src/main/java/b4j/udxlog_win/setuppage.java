package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The setup page ("Setup Page"): home position, list sources, small layout and date format, kept in
 * the Setup table of the settings store _kvs. It starts the GPX, reference, call information and
 * settings jobs and receives their reports.
 */
public class setuppage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public setupservice _kvs = null;
public String _varlogpfad = "";
public anywheresoftware.b4j.objects.LabelWrapper _box_setup_lat = null;
public anywheresoftware.b4j.objects.LabelWrapper _box_setup_lon = null;
public anywheresoftware.b4j.objects.LabelWrapper _box_setup_datumformat = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_setup_smalllayout = null;
public anywheresoftware.b4j.objects.LabelWrapper _box_gpx = null;
public b4j.udxlog_win.b4xcombobox _cmb_ar_art = null;
public b4j.udxlog_win.b4xcombobox _cmb_gma_ar = null;
public b4j.udxlog_win.b4xcombobox _cmb_zinfo = null;
public anywheresoftware.b4j.objects.LabelWrapper _box_zinfo_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _box_zinfo_wert = null;
public b4j.udxlog_win.b4xcombobox _cmb_callliste = null;
public boolean _gpx_datei = false;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_kvs = new setupservice();
_varlogpfad = "";
_box_setup_lat = new anywheresoftware.b4j.objects.LabelWrapper();
_box_setup_lon = new anywheresoftware.b4j.objects.LabelWrapper();
_box_setup_datumformat = new anywheresoftware.b4j.objects.LabelWrapper();
_rb_listen_extern = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rb_listen_intern = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_chk_setup_smalllayout = new anywheresoftware.b4j.objects.CheckboxWrapper();
_box_gpx = new anywheresoftware.b4j.objects.LabelWrapper();
_cmb_ar_art = new b4j.udxlog_win.b4xcombobox();
_cmb_gma_ar = new b4j.udxlog_win.b4xcombobox();
_cmb_zinfo = new b4j.udxlog_win.b4xcombobox();
_box_zinfo_call = new anywheresoftware.b4j.objects.LabelWrapper();
_box_zinfo_wert = new anywheresoftware.b4j.objects.LabelWrapper();
_cmb_callliste = new b4j.udxlog_win.b4xcombobox();
_gpx_datei = false;
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_kvs._initialize(ba);
// The log folder lies beside the service folder.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_kvs._fold),"Log");
_varlogpfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_kvs._fold)+main._systrenner+"Log";
return this;}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("SetupPage",ba);
b4xpages._settitle(this,"Setup");
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(this),"setup_page");
_loadfields();
_cmb_ar_art._setselectedindex((int) (0));
_cmb_zinfo._setselectedindex((int) (0));
return "";
}
/**
 * Shows the values of the settings store in the page's fields.
 */
public String  _loadfields() throws Exception{
_box_setup_lat.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("setup_lat"),(Object)(""))));
_box_setup_lon.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("setup_lon"),(Object)(""))));
_box_setup_datumformat.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("setup_datumformat"),(Object)("dd.MM.yyyy"))));
_rb_listen_extern.setSelected((_kvs._setupkey.GetDefault((Object)("setup_listen_extern"),(Object)("0"))).equals((Object)("1")));
_rb_listen_intern.setSelected(anywheresoftware.b4a.keywords.Common.Not(_rb_listen_extern.getSelected()));
_chk_setup_smalllayout.setChecked((_kvs._setupkey.GetDefault((Object)("setup_smalllayout"),(Object)("0"))).equals((Object)("1")));
_cmb_callliste._setselectedindex(_cmb_callliste._indexof(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_Pos_CallListe"),(Object)("Intern")))));
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.setuppage parent) {
this.parent = parent;
}
b4j.udxlog_win.setuppage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
// The values are saved when the page closes.
parent._savefields();
b4xpages._mainpage()._setup_smalllayout = BA.ObjectToString(parent._kvs._setupkey.Get((Object)("setup_smalllayout")));
servicemodul._datumformatservice();
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;
}
}
}
}
/**
 * Saves the page's fields into the settings store.
 */
public String  _savefields() throws Exception{
_kvs._setupkey.Put((Object)("setup_lat"),(Object)(_box_setup_lat.getText()));
_kvs._setupkey.Put((Object)("setup_lon"),(Object)(_box_setup_lon.getText()));
_kvs._setupkey.Put((Object)("setup_datumformat"),(Object)(_box_setup_datumformat.getText()));
_kvs._setupkey.Put((Object)("setup_listen_extern"),(Object)(_rb_listen_extern.getSelected() ? "1" : "0"));
_kvs._setupkey.Put((Object)("setup_smalllayout"),(Object)(_chk_setup_smalllayout.getChecked() ? "1" : "0"));
_kvs._setupkey.Put((Object)("Setup_Pos_CallListe"),(Object)(_cmb_callliste._getselecteditem()));
_kvs._savesetup();
return "";
}
/**
 * Imports the waypoints of a GPX file the user picks.
 */
public String  _btn_gpx_datei_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _dateien = null;
_dateien = servicemodul._browse_file_multi(_varlogpfad,"gpx",b4xpages._getnativeparent(this));
if (_dateien.IsInitialized() && _dateien.getSize()>0) { 
_gpx_datei = true;
gpx_service._dowhat = "Parse";
gpx_service._parsfile_pfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(BA.ObjectToString(_dateien.Get((int) (0))));
gpx_service._parsfile_datei = anywheresoftware.b4a.keywords.Common.File.GetName(BA.ObjectToString(_dateien.Get((int) (0))));
gpx_service._service_start();
 };
return "";
}
/**
 * Loads a GPX file from the URL in box_gpx, or the summits of the reference or prefix written there
 * from the GMA database.
 */
public String  _btn_gpx_laden_click() throws Exception{
if (_box_gpx.getText().startsWith("http")) { 
_gpx_datei = true;
gpx_service._gpx_target = _box_gpx.getText();
gpx_service._startdownload();
 }else {
gpx_service._dowhat = "Download";
gpx_service._gpx_target_neu = _box_gpx.getText().trim();
gpx_service._service_start();
 };
return "";
}
/**
 * Reports the end of a reference or GPX job.
 */
public String  _gpx_service_fin(boolean _success,String _msg) throws Exception{
// On success the last progress text of a reference job (the saved count) is shown, else the error.
String _txt = _success && servicemodul._proglabel != null ? servicemodul._proglabel.getText() : ("Fehler "+_msg).trim();
// a GPX file or URL shows the count of its saved summits
if (_success && _gpx_datei) { 
_txt = main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(gpx_service._gpx_count),main._loc._localize("txt_GPX_Save_Summits")}));};
_gpx_datei = false;
// the progress timer of a GPX download would reopen the dialog
gpx_service._endtimer();
servicemodul._progdiagalt_off();
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,_txt,"Import");
return "";
}
/**
 * Takes the area list of the reference server and shows it in the pick list cmb_GMA_AR.
 */
public String  _getdatendb_ar_list_fin(boolean _success,anywheresoftware.b4a.objects.collections.List _list) throws Exception{
starter._liste_gma_ar = _list;
_cmb_gma_ar._setitems(_list);
servicemodul._progdiagalt_off();
if (_success == false) { 
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,"Fehler: die Liste wurde nicht geladen","Liste laden");};
return "";
}
/**
 * Loads the castles, lighthouses or mills of the DXCC (mills also "DXCC / Region") in box_gpx.
 */
public String  _btn_cota_click() throws Exception{
get_gma_refs._cota_update(_box_gpx.getText());
return "";
}
public String  _btn_lh_click() throws Exception{
get_gma_refs._lh_update(_box_gpx.getText());
return "";
}
public String  _btn_mills_click() throws Exception{
get_gma_refs._mills_update(_box_gpx.getText());
return "";
}
/**
 * Loads the area list of the chosen kind; a picked area goes into box_gpx.
 */
public String  _btn_ar_laden_click() throws Exception{
get_gma_refs._cota_lh_get_ar(new String[]{"tv_cota","lh","mills"}[_cmb_ar_art._getselectedindex()]);
return "";
}
public String  _cmb_gma_ar_selectedindexchanged(int _index) throws Exception{
_box_gpx.setText(_cmb_gma_ar._getitem(_index));
return "";
}
/**
 * Call information of the chosen category: save, delete the call, delete the list, import, export.
 */
public String  _btn_zinfo_save_click() throws Exception{
service_zusatz_info._save_z_info(_cmb_zinfo._getselecteditem(),_box_zinfo_call.getText(),_box_zinfo_wert.getText());
return "";
}
public String  _btn_zinfo_delcall_click() throws Exception{
service_zusatz_info._deletecall(_cmb_zinfo._getselecteditem(),_box_zinfo_call.getText());
return "";
}
public String  _btn_zinfo_deldb_click() throws Exception{
service_zusatz_info._deletedb(_cmb_zinfo._getselecteditem());
return "";
}
public String  _btn_zinfo_import_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _dateien = null;
_dateien = servicemodul._browse_file_multi(_varlogpfad,"txt",b4xpages._getnativeparent(this));
if (_dateien.IsInitialized() && _dateien.getSize()>0) { 
_zinfo_import(BA.ObjectToString(_dateien.Get((int) (0))));};
return "";
}
public String  _zinfo_import(String _datei) throws Exception{
service_zusatz_info._import(_cmb_zinfo._getselecteditem(),anywheresoftware.b4a.keywords.Common.File.GetFileParent(_datei),anywheresoftware.b4a.keywords.Common.File.GetName(_datei));
return "";
}
public String  _btn_zinfo_export_click() throws Exception{
java.io.File _f = new javafx.stage.FileChooser().showSaveDialog(b4xpages._getnativeparent(this).stage);
if (_f != null) { 
_zinfo_export(_f.getPath());};
return "";
}
public String  _zinfo_export(String _datei) throws Exception{
boolean _ok = service_zusatz_info._export(_cmb_zinfo._getselecteditem(),anywheresoftware.b4a.keywords.Common.File.GetFileParent(_datei),anywheresoftware.b4a.keywords.Common.File.GetName(_datei));
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,_ok ? "Exportiert nach "+_datei : "Export fehlgeschlagen","Export");
return "";
}
/**
 * Copies the settings store to a folder the user picks, or resets it.
 */
public String  _btn_kvs_sichern_click() throws Exception{
java.io.File _f = new javafx.stage.DirectoryChooser().showDialog(b4xpages._getnativeparent(this).stage);
if (_f != null) { 
_kvs_sichern(_f.getPath());};
return "";
}
public String  _kvs_sichern(String _ordner) throws Exception{
_savefields();
_kvs._copykvs_file(_ordner);
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,setup._kvs_save ? "Einstellungen gesichert nach "+_ordner : "Fehler "+setup._kvs_save_err,"Sichern");
return "";
}
public void  _btn_kvs_reset_click() throws Exception{
ResumableSub_btn_KVS_Reset_Click rsub = new ResumableSub_btn_KVS_Reset_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_KVS_Reset_Click extends BA.ResumableSub {
public ResumableSub_btn_KVS_Reset_Click(b4j.udxlog_win.setuppage parent) {
this.parent = parent;
}
b4j.udxlog_win.setuppage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._kvs._cleartabels());
return;
case 1:
this.state = -1;
// the fields show the rebuilt store, so closing the page keeps the reset
parent._loadfields();
break;
}
}
}
}
/**
 * Shows how many entries of a call information file were imported.
 */
public String  _z_info_service_import_fin(int _good,int _bad) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,"Importiert: "+BA.NumberToString(_good)+"\nFehler: "+BA.NumberToString(_bad),"Import");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
