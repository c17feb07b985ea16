package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The setup page ("Setup Page"): home position, list source, small layout and date format, kept in
 * the Setup table of the settings store _kvs. It receives the reports of the reference services.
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
_box_setup_lat.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("setup_lat"),(Object)(""))));
_box_setup_lon.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("setup_lon"),(Object)(""))));
_box_setup_datumformat.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("setup_datumformat"),(Object)("dd.MM.yyyy"))));
_rb_listen_extern.setSelected((_kvs._setupkey.GetDefault((Object)("setup_listen_extern"),(Object)("0"))).equals((Object)("1")));
_rb_listen_intern.setSelected(anywheresoftware.b4a.keywords.Common.Not(_rb_listen_extern.getSelected()));
_chk_setup_smalllayout.setChecked((_kvs._setupkey.GetDefault((Object)("setup_smalllayout"),(Object)("0"))).equals((Object)("1")));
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
parent._kvs._setupkey.Put((Object)("setup_lat"),(Object)(parent._box_setup_lat.getText()));
parent._kvs._setupkey.Put((Object)("setup_lon"),(Object)(parent._box_setup_lon.getText()));
parent._kvs._setupkey.Put((Object)("setup_datumformat"),(Object)(parent._box_setup_datumformat.getText()));
parent._kvs._setupkey.Put((Object)("setup_listen_extern"),(Object)(parent._rb_listen_extern.getSelected() ? "1" : "0"));
parent._kvs._setupkey.Put((Object)("setup_smalllayout"),(Object)(parent._chk_setup_smalllayout.getChecked() ? "1" : "0"));
parent._kvs._savesetup();
b4xpages._mainpage()._setup_smalllayout = BA.ObjectToString(parent._kvs._setupkey.Get((Object)("setup_smalllayout")));
servicemodul._datumformatservice();
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;
}
}
}
}
/**
 * Imports the waypoints of a GPX file the user picks.
 */
public String  _btn_gpx_datei_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _dateien = null;
_dateien = servicemodul._browse_file_multi(_varlogpfad,"gpx",b4xpages._getnativeparent(this));
if (_dateien.IsInitialized() && _dateien.getSize()>0) { 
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
// On success the last progress text (the saved count) is shown, else the error.
String _txt = _success && servicemodul._proglabel != null ? servicemodul._proglabel.getText() : ("Fehler "+_msg).trim();
// the progress timer of a GPX download would reopen the dialog
gpx_service._endtimer();
servicemodul._progdiagalt_off();
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,_txt,"Import");
return "";
}
/**
 * Takes the area list of the reference server.
 */
public String  _getdatendb_ar_list_fin(boolean _success,anywheresoftware.b4a.objects.collections.List _list) throws Exception{
starter._liste_gma_ar = _list;
servicemodul._progdiagalt_off();
return "";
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
