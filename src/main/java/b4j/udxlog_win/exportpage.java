package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The export page ("Export Page"): starts the summit map export and reports its result.
 */
public class exportpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.exportpage", this);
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
public anywheresoftware.b4j.objects.LabelWrapper _lbl_export_info = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lbl_export_info = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("ExportPage",ba);
b4xpages._settitle(this,"Export");
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
/**
 * Exports the summit maps of the current log into the log folder, named with today's date.
 */
public String  _btn_exportieren_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _heute = null;
_heute = servicemodul._datum_ymd(", ");
karte._listedatein.Initialize();
karte._listedatein.Put((Object)(1),(Object)(new String[]{main._setuppage._varlogpfad,servicemodul._gendateiname()}));
// with the log view's filter switch on, the maps hold the filtered QSOs
// without the pair grouping of the "Berg zu Berg" filter, which karte's own query cannot take
karte._filter = main._page_logview._switch_filter._getvalue() ? starter._varfilter.replace(" GROUP by vomBerg,zumBerg ","") : "";
karte._ordner = main._setuppage._varlogpfad;
karte._nameadd = BA.ObjectToString(_heute.Get((Object)("y")))+BA.ObjectToString(_heute.Get((Object)("m")))+BA.ObjectToString(_heute.Get((Object)("d")));
_lbl_export_info.setText("");
karte._service_start();
return "";
}
/**
 * Report of karte.Service_Start: each written map page with the number of summits it holds.
 */
public String  _exportkarte_fin(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _datei = "";
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// a failed server lookup of missing summits still leaves the maps written in this run
if (_success == false && karte._expfiles.getSize()==0) { 
_sb.Append("Export der Karten fehlgeschlagen");
 }else if(karte._expfiles.getSize()==0) { 
_sb.Append("Keine Berge gefunden, keine Karte geschrieben");
 }else {
_sb.Append("Karten geschrieben nach "+karte._ordner+":");
for (_i = 0; _i < karte._expfiles.getSize(); _i++) {
_datei = BA.ObjectToString(karte._expfiles.Get(_i));
// the activated page holds the activated summits, the worked page the worked ones
_sb.Append("\n"+_datei+": "+BA.NumberToString(_datei.startsWith("Summits_Activated_") ? karte._berge_akt : karte._berge_wrk)+" Berge");
}
if (_success == false) { 
_sb.Append("\nDer Server hatte für einige Berge keine Position");};
 };
b4xpages._showpage("Export Page");
_lbl_export_info.setText(_sb.ToString());
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
