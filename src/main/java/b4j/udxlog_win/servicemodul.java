package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Shared helpers of the program: call signs, references, locators, dates, bands, progress dialogs
 * and small dialogs.
 */
public class servicemodul {
	public static servicemodul mostCurrent = new servicemodul();
	public static BA ba;
	static {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);
		ba.loadHtSubs(servicemodul.class);
	}

	public static Class<?> getObject() {
		return servicemodul.class;
	}

public static Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * A dialog with one check box per key of the map (key to Boolean). O.K. writes the choice back into
 * the map and completes with it; cancel completes with an uninitialized Map.
 */
public static Common.ResumableSubWrapper  _inputmapasync(anywheresoftware.b4a.objects.collections.Map _map,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _parent,boolean _cancelable) throws Exception{
ResumableSub_InputMapAsync rsub = new ResumableSub_InputMapAsync(_map,_title,_parent,_cancelable);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_InputMapAsync extends BA.ResumableSub {
public ResumableSub_InputMapAsync(anywheresoftware.b4a.objects.collections.Map _map,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _parent,boolean _cancelable) {
this._map = _map;
this._title = _title;
this._parent = _parent;
this._cancelable = _cancelable;
}
anywheresoftware.b4a.objects.collections.Map _map;
String _title;
anywheresoftware.b4a.objects.B4XViewWrapper _parent;
boolean _cancelable;
javafx.scene.control.Alert _dialog = null;
javafx.scene.layout.VBox _boxes = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_boxes = new javafx.scene.layout.VBox(6);
for (_i = 0; _i < _map.getSize(); _i++) {
javafx.scene.control.CheckBox _chk = new javafx.scene.control.CheckBox(BA.ObjectToString(_map.GetKeyAt(_i)));
_chk.setSelected(BA.ObjectToBoolean(_map.GetValueAt(_i)));
_boxes.getChildren().add(_chk);
}
_dialog = new javafx.scene.control.Alert(javafx.scene.control.Alert.AlertType.NONE,"",javafx.scene.control.ButtonType.OK);
if (_cancelable) { 
_dialog.getButtonTypes().add(javafx.scene.control.ButtonType.CANCEL);};
_dialog.initOwner(_parent.getObject().getScene().getWindow());
_dialog.setTitle(_title);
_dialog.getDialogPane().setContent(_boxes);
// The result comes back as msgbox_result, like the other dialogs: -1 for O.K., -3 otherwise.
final javafx.scene.control.Alert _sender = _dialog;
_dialog.setOnHidden(e -> ba.raiseEvent(_sender,"msgbox_result",_sender.getResult() == javafx.scene.control.ButtonType.OK ? anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive : anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Cancel));
_dialog.show();
Common.WaitFor("msgbox_result", ba, this, (Object)(_dialog));
return;

case 1:
this.state = -1;
if ((Integer) result[0] != anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive) { 
Common.ReturnFromResumableSub(this,(Object)(new anywheresoftware.b4a.objects.collections.Map()));return;};
for (_i = 0; _i < _map.getSize(); _i++) {
_map.Put(_map.GetKeyAt(_i),(Object)(((javafx.scene.control.CheckBox) _boxes.getChildren().get(_i)).isSelected()));
}
Common.ReturnFromResumableSub(this,(Object)(_map));return;
}
}
}
}
/**
 * A dialog showing the text of each line (the first entry of each String[]), with the given buttons;
 * completes with the response code (-1 yes, -2 no, -3 cancel).
 */
public static Common.ResumableSubWrapper  _msgbox_html(anywheresoftware.b4a.objects.collections.List _lines,String _title,String _yes,String _cancel,String _no,String _extra,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
ResumableSub_MsgBox_HTML rsub = new ResumableSub_MsgBox_HTML(_lines,_title,_yes,_cancel,_no);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_MsgBox_HTML extends BA.ResumableSub {
public ResumableSub_MsgBox_HTML(anywheresoftware.b4a.objects.collections.List _lines,String _title,String _yes,String _cancel,String _no) {
this._lines = _lines;
this._title = _title;
this._yes = _yes;
this._cancel = _cancel;
this._no = _no;
}
anywheresoftware.b4a.objects.collections.List _lines;
String _title;
String _yes;
String _cancel;
String _no;
anywheresoftware.b4a.keywords.StringBuilderWrapper _text = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_text = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_text.Initialize();
for (_i = 0; _i < _lines.getSize(); _i++) {
_text.Append(((String[]) _lines.Get(_i))[0]).Append(Common.CRLF);
}
Common.WaitFor("msgbox_result", ba, this, anywheresoftware.b4a.objects.B4XViewWrapper.XUI.Msgbox2Async(ba,_text.ToString(),_title,_yes,_cancel,_no,null));
return;

case 1:
this.state = -1;
Common.ReturnFromResumableSub(this,result[0]);return;
}
}
}
}
/** Files with the extension picked in the folder, as full paths; an uninitialized List when cancelled. */
public static anywheresoftware.b4a.objects.collections.List  _browse_file_multi(String _folder,String _ext,anywheresoftware.b4j.objects.Form _owner) throws Exception{
anywheresoftware.b4a.objects.collections.List _liste = new anywheresoftware.b4a.objects.collections.List();
javafx.stage.FileChooser _fc = new javafx.stage.FileChooser();
_fc.setInitialDirectory(new java.io.File(_folder));
_fc.getExtensionFilters().add(new javafx.stage.FileChooser.ExtensionFilter(_ext,"*."+_ext));
java.util.List<java.io.File> _files = _fc.showOpenMultipleDialog(_owner.stage);
if (_files != null) { 
_liste.Initialize();
for (java.io.File _f : _files) _liste.Add((Object)(_f.getPath()));
};
return _liste;
}
/**
 * Today's date as "y" (4 digits), "m" and "d" (2 digits each).
 */
public static anywheresoftware.b4a.objects.collections.Map  _datum_ymd(String _sep) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
long _now = 0L;
_now = anywheresoftware.b4a.keywords.DateTime.getNow();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("y"),(Object)(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(_now))));
_m.Put((Object)("m"),(Object)(Common.NumberFormat(anywheresoftware.b4a.keywords.DateTime.GetMonth(_now),(int) (2),(int) (0))));
_m.Put((Object)("d"),(Object)(Common.NumberFormat(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_now),(int) (2),(int) (0))));
return _m;
}
/**
 * Program (SOTA, GMA, IOTA, WCA, WLOTA, ILLW, WWFF, COTA, ARLHS, STPW) to the first reference of
 * that program in the text, upper-cased; empty when there is none.
 */
public static anywheresoftware.b4a.objects.collections.Map  _ext_ref_map(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
String _typ = "";
_m.Initialize();
if (_text == null) { 
return _m;};
// references stand as words, separated by blanks, ";" or ","
for (String _part : Common.Regex.Split("[\\s;,]+",_text.toUpperCase())) {
_typ = _ref_typ(_part);
if ((_typ).equals("") == false && _m.ContainsKey((Object)(_typ)) == false) { 
_m.Put((Object)(_typ),(Object)(_part));};
}
return _m;
}
/**
 * The shared core: the program a single reference belongs to, "" when the text is no reference.
 * GMA/SOTA form PFX/RG-NNN with a prefix from the reference lists (SOTA when the prefix is a SOTA
 * association), IOTA EU-NNN, COTA BBN-NNN, STPW TPBM-NNN, WWFF DLFF-NNNN and WCA DL-NNNNN with a
 * known country prefix, WLOTA LH-NNNN, ARLHS GER-NNN, ILLW DE0012.
 */
public static String  _ref_typ(String _ref) throws Exception{
String _pfx = "";
_ref = _ref.trim().toUpperCase();
if (Common.Regex.IsMatch("[A-Z0-9]{1,3}/[A-Z0-9]{2,3}-\\d{3,4}",_ref)) { 
_pfx = _ref.substring(0,_ref.indexOf("/"));
for (anywheresoftware.b4a.objects.collections.List _l : new anywheresoftware.b4a.objects.collections.List[]{starter._varrefprefix_1,starter._varrefprefix_2,starter._varrefprefix_3,starter._varrefprefix_2_a,starter._varrefprefix_2_b,starter._varrefprefix_3_a,starter._varrefprefix_3_b}) {
if (_l.IndexOf((Object)(_pfx))>=0) { 
return (starter._sota_assoz.ContainsKey((Object)(_pfx)) ? "SOTA" : "GMA");};
}
return "";
 };
_pfx = _ref.substring(0,Math.max(0,_ref.indexOf("-")));
if (Common.Regex.IsMatch("[A-Z]{2}-\\d{3}",_ref) && starter._variotalist.IndexOf((Object)(_pfx))>=0) { 
return "IOTA";};
if (Common.Regex.IsMatch("[A-Z]{3}-\\d{3,4}",_ref) && starter._varcotadllist.IndexOf((Object)(_pfx))>=0) { 
return "COTA";};
if (Common.Regex.IsMatch("TP[A-Z]{2}-\\d{3,4}",_ref) && starter._vartplist.IndexOf((Object)(_pfx))>=0) { 
return "STPW";};
if (Common.Regex.IsMatch("[A-Z0-9]{1,3}FF-\\d{4}",_ref) && _land(_pfx.substring(0,_pfx.length()-2))) { 
return "WWFF";};
if (Common.Regex.IsMatch("[A-Z0-9]{1,3}-\\d{5}",_ref) && _land(_pfx)) { 
return "WCA";};
if (Common.Regex.IsMatch("LH-\\d{4}",_ref)) { 
return "WLOTA";};
if (Common.Regex.IsMatch("[A-Z]{3}-\\d{3}",_ref)) { 
return "ARLHS";};
if (Common.Regex.IsMatch("[A-Z]{2}\\d{4}",_ref)) { 
return "ILLW";};
return "";
}
/** True when the country prefix is a key of the country associations or one of the call prefixes. */
public static boolean  _land(String _pfx) throws Exception{
return starter._varcountryassoz.ContainsKey((Object)(_pfx)) || starter._varprefixlist.IndexOf((Object)(_pfx.toLowerCase()))>=0;
}
/** The text itself if it is one reference in a known form, else "". */
public static String  _chk_ref(String _text) throws Exception{
if ((_ref_typ(_text)).equals("")) { 
return "";};
return _text;
}
/**
 * A stored date "yyyymmdd" in the program's date format (separator and order from _datumformatservice).
 */
public static String  _datumformatieren(String _datum) throws Exception{
String[] _teile = new String[3];
_teile[starter._vardatumposy] = _datum.substring(0,4);
_teile[starter._vardatumposm] = _datum.substring(4,6);
_teile[starter._vardatumposd] = _datum.substring(6,8);
return _teile[0]+starter._vardatumtrenn+_teile[1]+starter._vardatumtrenn+_teile[2];
}
/**
 * Sets starter._vardatumtrenn and the positions of day, month and year from the setup's date format
 * (setup_datumformat, default dd.MM.yyyy): the separator is the first character that is no letter.
 */
public static String  _datumformatservice() throws Exception{
String _format = "";
String[] _teile = null;
byte _i = 0;
_format = BA.ObjectToString(main._setuppage._kvs._setupkey.GetDefault((Object)("setup_datumformat"),(Object)("dd.MM.yyyy")));
// a format without a separator or without day, month and year takes the default
if (Common.Regex.IsMatch("(?i)(?=.*d)(?=.*m)(?=.*y)(d+|m+|y+)([^a-z])(d+|m+|y+)\\2(d+|m+|y+)",_format) == false) { 
_format = "dd.MM.yyyy";};
starter._vardatumtrenn = _format.replaceAll("[A-Za-z]","").substring(0,1);
_teile = Common.Regex.Split(java.util.regex.Pattern.quote(starter._vardatumtrenn),_format);
for (_i = 0; _i < 3; _i++) {
switch (_teile[_i].toLowerCase().charAt(0)) {
case 'd': starter._vardatumposd = _i; break;
case 'm': starter._vardatumposm = _i; break;
case 'y': starter._vardatumposy = _i; break;
}
}
return "";
}
/** The first GMA/SOTA-form reference in the text, upper-cased, else "". */
public static String  _ext_gma_ref(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = _ext_ref_map(_text);
for (int _i = 0;_i < _m.getSize();_i++) {
if ((BA.ObjectToString(_m.GetKeyAt(_i))).equals("SOTA") || (BA.ObjectToString(_m.GetKeyAt(_i))).equals("GMA")) { 
return BA.ObjectToString(_m.GetValueAt(_i));};
}
return "";
}
/** The reference to map from a log's reference text: GMA/SOTA form first, else the first other one. */
public static String  _ext_ref_f_karte(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
String _ref = _ext_gma_ref(_text);
if ((_ref).equals("")) { 
_m = _ext_ref_map(_text);
if (_m.getSize()>0) { 
_ref = BA.ObjectToString(_m.GetValueAt((int) (0)));};
 };
return _ref;
}
public static String  _gendateiname() throws Exception{
return "Log.db";
}
/**
 * The base call of a logged call, upper-cased: of the "/"-separated parts (e.g. "EA8/DL1ABC/P") the
 * longest of letters and digits with at least one digit; "" when there is none.
 */
public static String  _getcall(String _call) throws Exception{
String _ret = "";
for (String _teil : _call.trim().toUpperCase().split("/")) {
if (Common.Regex.IsMatch("[A-Z0-9]*[0-9][A-Z0-9]*",_teil) && Common.Regex.IsMatch(".*[A-Z].*",_teil) && _teil.length()>_ret.length()) _ret = _teil;
}
return _ret;
}
/** The value of the ADIF field GRIDSQUARE:n> in the comment (not MY_GRIDSQUARE), "" when absent. */
public static String  _getlocator(String _kommentar) throws Exception{
return _adif_feld("(?<!MY_)GRIDSQUARE",_kommentar);
}
/** The value of the ADIF field MY_GRIDSQUARE:n> in the comment, "" when absent. */
public static String  _getmylocator(String _kommentar) throws Exception{
return _adif_feld("MY_GRIDSQUARE",_kommentar);
}
/** The n characters after the ADIF field "name:n>" in the text (name case ignored), "" when absent. */
public static String  _adif_feld(String _name,String _text) throws Exception{
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("(?i)"+_name+":(\\d+)>").matcher(_text == null ? "" : _text);
if (_m.find() == false) { 
return "";};
return _text.substring(_m.end(),Math.min(_text.length(),_m.end()+Integer.parseInt(_m.group(1))));
}
public static String  _http_err_check(String _message,String _context) throws Exception{
return _context+": "+_message;
}
// The open progress window (one at a time) shows its text in this label; the spin window adds the percentage below.
public static javafx.scene.control.Label _proglabel = null;
public static javafx.scene.control.Label _progpercent = null;
private static void progshow(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) {
_progdiagalt_off();
_proglabel = new javafx.scene.control.Label(_text);
_progpercent = new javafx.scene.control.Label();
javafx.scene.layout.VBox _box = new javafx.scene.layout.VBox(8,_proglabel,_progpercent);
_box.setStyle("-fx-padding: 16; -fx-border-color: gray; -fx-background-color: white;");
javafx.stage.Stage _st = new javafx.stage.Stage(javafx.stage.StageStyle.UNDECORATED);
_st.initOwner(_parent.getObject().getScene().getWindow());
_st.setScene(new javafx.scene.Scene(_box));
_st.show();
}
public static String  _progdiagalt(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
progshow(_text,_parent);
starter._progdialogalt_run = true;
return "";
}
public static String  _progdiagalt_change(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
if (starter._progdialogalt_run == false) return _progdiagalt(_text,_parent);
_proglabel.setText(_text);
_proglabel.getScene().getWindow().sizeToScene();
return "";
}
public static String  _progdiagalt_off() {
if (_proglabel != null) ((javafx.stage.Stage) _proglabel.getScene().getWindow()).close();
_proglabel = null;
starter._progdialogalt_run = false;
starter._progdialogspin_run = false;
return "";
}
public static String  _progdiagspin(String _text,long _value,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
progshow(_text,_parent);
starter._progdialogspin_run = true;
return _progdiagspin_value((byte) _value,_parent);
}
public static String  _progdiagspin_value(byte _percent,anywheresoftware.b4a.objects.B4XViewWrapper _parent) throws Exception{
_progpercent.setText(_percent+" %");
return "";
}
public static String  _qrg_band_to_band() throws Exception{
double _qrg = 0;
String[] _baender = new String[]{"160m","80m","60m","40m","30m","20m","17m","15m","12m","10m","6m","4m","2m","70cm","23cm","13cm","3cm","1,2cm"};
double[] _kanten = new double[]{1810,2000,3500,4000,5351.5,5366.5,7000,7300,10100,10150,14000,14350,18068,18168,21000,21450,24890,24990,28000,29700,50000,54000,70000,70500,144000,148000,430000,440000,1240000,1300000,2300000,2450000,10000000,10500000,24000000,24250000};
try {
_qrg = Double.parseDouble(b4xpages._mainpage()._lbl_qrg.getText().trim().replace(",","."));
 } 
       catch (Exception e) {
			ba.setLastException(e);
return "";
 };
for (int _i = 0;_i < _baender.length;_i++) {
if (_qrg>=_kanten[2*_i] && _qrg<=_kanten[2*_i+1]) { 
return _baender[_i];};
}
return "";
}
/**
 * The band names of the map (only those set True when _onlyselected) in band order, longest wave
 * first ("160m;2m;70cm"), joined with ";". Names that are no wave length come last.
 */
public static String  _sortbands(anywheresoftware.b4a.objects.collections.Map _map,boolean _onlyselected) throws Exception{
java.util.ArrayList<String> _bands = new java.util.ArrayList<>();
for (int _i = 0; _i < _map.getSize(); _i++) {
if (_onlyselected == false || BA.ObjectToBoolean(_map.GetValueAt(_i))) { 
_bands.add(BA.ObjectToString(_map.GetKeyAt(_i)));};
}
_bands.sort(java.util.Comparator.comparingDouble((String _band) -> {
String _b = _band.trim().toLowerCase().replace(",",".");
if (Common.Regex.IsMatch("\\d+(\\.\\d+)?(mm|cm|m)",_b) == false) { 
return 1.0;};
return -Double.parseDouble(_b.replaceAll("[a-z]","")) * (_b.endsWith("mm") ? 0.001 : _b.endsWith("cm") ? 0.01 : 1);
}));
return String.join(";",_bands);
}
public static boolean  _bintobool(int _value) throws Exception{
return _value == 1;
}
public static double  _abrunden(double _value) throws Exception{
return Common.Floor(_value);
}
}
