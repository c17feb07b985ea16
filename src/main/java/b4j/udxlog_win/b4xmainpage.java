package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The main page: the current summits, locator, date, frequency and distance, the call information,
 * and the switches for the map and the profile.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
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
public anywheresoftware.b4j.objects.LabelWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dist = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_qrg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_z_info = null;
public anywheresoftware.b4j.objects.LabelWrapper _txt_call = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_karte = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_profil = null;
public String _setup_smalllayout = "";
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lbl_vomberg = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_zumberg = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_locator_in = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_dist = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_datum = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_qrg = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_z_info = new anywheresoftware.b4j.objects.LabelWrapper();
_txt_call = new anywheresoftware.b4j.objects.LabelWrapper();
_view_karte = new anywheresoftware.b4j.objects.CheckboxWrapper();
_view_profil = new anywheresoftware.b4j.objects.CheckboxWrapper();
_setup_smalllayout = "";
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.Map _heute = null;
_root = _root1;
_root.LoadLayout("MainPage",ba);
b4xpages._settitle(this,"Portabel Log");
_setup_smalllayout = BA.ObjectToString(main._setuppage._kvs._setupkey.GetDefault((Object)("setup_smalllayout"),(Object)("0")));
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(this),"mainpage");
// today's date in the program's date format
_heute = servicemodul._datum_ymd(", ");
_lbl_datum.setText(servicemodul._datumformatieren(BA.ObjectToString(_heute.Get((Object)("y")))+BA.ObjectToString(_heute.Get((Object)("m")))+BA.ObjectToString(_heute.Get((Object)("d")))));
return "";
}
public String  _b4xpage_disappear() throws Exception{
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _btn_export_click() throws Exception{
b4xpages._showpage("Export Page");
return "";
}
public String  _btn_logcheck_click() throws Exception{
logcheck._logcheck_start();
return "";
}
public String  _btn_log_click() throws Exception{
b4xpages._showpage("Logview Page");
return "";
}
public String  _btn_setup_click() throws Exception{
b4xpages._showpage("Setup Page");
return "";
}
// Enter in a position field shows distance and bearing to the target (and the map line and profile).
public String  _lbl_locator_in_action() throws Exception{
loc_service._setlocstatus();
return "";
}
public String  _lbl_vomberg_action() throws Exception{
loc_service._setlocstatus();
return "";
}
public String  _lbl_zumberg_action() throws Exception{
loc_service._setlocstatus();
return "";
}
// Enter in the call field looks up the name stored for the call; get_Z_Info_Fin shows it.
public String  _txt_call_action() throws Exception{
service_zusatz_info._get_z_info("Name",_txt_call.getText());
return "";
}
/**
 * Opens the map page (created on first show, before loc_service draws on it) and closes it when
 * cleared.
 */
public String  _view_karte_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
b4xpages._showpage("OSMKarte");
// the map page saves its window geometry; it is applied again when the page opens
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_osm_karte),"osmkarte");
 }else {
b4xpages._closepage(main._page_osm_karte);
 };
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
