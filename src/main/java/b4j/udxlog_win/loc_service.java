/*
 * Works out a start position and a target position from text in the main page labels, the setup
 * page and a mountain reference database, then shows the distance and bearing between them on the
 * main page, on a map line and on an elevation profile. setLocStatus drives the flow: it calls
 * searchLoc and Loc2LatLon for each end, may wait for a reference to be fetched and stored, and
 * then calls getDist. The conversion helpers (LatLon2Loc, Loc2LatLon, ChkLoc, ExtrahiereLocator)
 * handle Maidenhead grid locators. Positions pass between methods as Maps keyed "lat"/"lon", or
 * "b"/"l" when they come straight from Loc2LatLon.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

/**
 * All members are static, so every method shares one set of module references and one BA context;
 * mostCurrent is only a handle for reaching other modules.
 */
public class loc_service {
	public static loc_service mostCurrent = new loc_service();
	/**
	 * Context used to raise events, record the last exception for the catch blocks and drive the
	 * Wait For in setLocStatus.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
	public static Common __c;
	public static JFX _fx;

	//Dependencies
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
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
		// Registers this class's subs with the context so that events and resumable subs can be
		// dispatched to them.
		ba.loadHtSubs(loc_service.class);
		// In shell mode the SHELL and CREATE events are raised at class load.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.loc_service", ba);
		}
		// Each module reference starts as null here; the methods below reach the modules through
		// these fields or through mostCurrent.
		__c = null;
		_fx = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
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

	public static Class<?> getObject() {
		return loc_service.class;
	}

	/**
	 * Empty body; the Wait For in setLocStatus resumes on the "complete" event and reads its
	 * boolean from result[0].
	 */
	public static void  _complete(boolean _success) throws Exception{
}
	/**
	 * Starts the resumable sub at state 0. The caller gets control back as soon as the sub reaches
	 * its Wait For.
	 */
	public static void  _setlocstatus() throws Exception{
ResumableSub_setLocStatus rsub = new ResumableSub_setLocStatus(null);
rsub.resume(ba, null);
}
	/**
	 * Runs setLocStatus as a state machine: each case does one step, sets the next state and
	 * breaks back into the switch. Locals live as fields so they keep their values across the Wait
	 * For.
	 */
	public static class ResumableSub_setLocStatus extends BA.ResumableSub {
public ResumableSub_setLocStatus(loc_service parent) {
this.parent = parent;
}
loc_service parent;
/**
 * Target locator. It must hold a valid 6-character locator by state 27, or the map and profile are
 * cleared.
 */
String _loczum = "";
Map _m_v = null;
Map _m_z = null;
Map _loc = null;
Map _m = null;
String _tmpref = "";
boolean _r = false;
Map _maposm = null;
double _tmpdbl = 0;
b4xset _pages = null;
List _pageslist = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop runs until state -1 returns, or until the Wait For in case 25 returns and the sub
    // later resumes at state 61.
    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
Common.LogImpl("294502913","SetLocStatus",0);
_loczum = "";
_m_v = new Map();
_m_z = new Map();
_loc = new Map();
_m = new Map();
_m_v.Initialize();
_m_z.Initialize();
_loc.Initialize();
Common.LogImpl("294502926","=>Pos Von",0);
if (true) break;

case 1:
//if
this.state = 10;
// The start label is used only when it has more than 5 characters; otherwise the position falls
// back to the setup page's latitude and longitude fields.
if ((_b4xpages._mainpage()._lbl_vomberg.getText().equals("") == false && _b4xpages._mainpage()._lbl_vomberg.getText().length()>5)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 10;
Common.LogImpl("294502928","von Pos aus GMA Locator Liste",0);
_m_v = _searchloc(_b4xpages._mainpage()._lbl_vomberg.getText());
if (true) break;

case 5:
//C
this.state = 6;
Common.LogImpl("294502932","von Pos aus Setup",0);
if (true) break;

case 6:
//if
this.state = 9;
if ((main._setuppage._box_setup_lat.getText().equals("") == false && main._setuppage._box_setup_lon.getText().equals("") == false)) { 
this.state = 8;
}if (true) break;

case 8:
//C
this.state = 9;
// These values are stored as strings; getDist and the map code convert them with ObjectToNumber.
// If either field is empty, m_v stays empty and no distance is computed later.
_m_v.Put((Object)("lat"),(Object)(main._setuppage._box_setup_lat.getText()));
_m_v.Put((Object)("lon"),(Object)(main._setuppage._box_setup_lon.getText()));
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//C
this.state = 11;
Common.LogImpl("294502944","=>Pos Zum",0);
if (true) break;

case 11:
//if
this.state = 22;
// The target comes from the target label if it has more than 5 characters, otherwise from the
// locator field if that has at least 6 characters. If neither holds, loczum stays "".
if ((_b4xpages._mainpage()._lbl_zumberg.getText().equals("") == false && _b4xpages._mainpage()._lbl_zumberg.getText().length()>5)) { 
this.state = 13;
}else if ((_b4xpages._mainpage()._lbl_locator_in.getText().length()>=6)) { 
this.state = 21;
}if (true) break;

case 13:
//C
this.state = 14;
_m_z = _searchloc(_b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
if (true) break;

case 14:
//if
this.state = 19;
if (_m_z.ContainsKey((Object)("cmt"))) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 19;
Common.LogImpl("294502950",", nach Pos mit Lat/Lon aus BergePos.db",0);
if (true) break;

case 19:
//C
this.state = 22;
if (true) break;

case 21:
//C
this.state = 22;
Common.LogImpl("294502953",", nach Pos aus Locator Feld",0);
_loczum = _b4xpages._mainpage()._lbl_locator_in.getText();
// Loc2LatLon returns "b" and "l", which are renamed here to the "lat"/"lon" keys that getDist
// reads.
_m = _loc2latlon(_loczum);
_m_z.Put((Object)("lat"),_m.Get((Object)("b")));
_m_z.Put((Object)("lon"),_m.Get((Object)("l")));
if (true) break;

case 22:
//C
this.state = 23;
Common.LogImpl("294502961","locZum:"+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(_loczum))+"-",0);
Common.LogImpl("294502962","m_z: "+loc_service.mostCurrent.__c.SmartStringFormatter("",_m_z.getObject())+"",0);
if (true) break;

case 23:
//if
this.state = 26;
// Only a target reference that searchLoc did not find in BergePos.db is fetched from outside and
// stored; a locator typed into the locator field never triggers this.
if (( _m_z.GetDefault((Object)("FoundInDB"),(Object)(__c.False)).equals((Object)(__c.False)) && _b4xpages._mainpage()._lbl_zumberg.getText().equals("") == false && _b4xpages._mainpage()._lbl_zumberg.getText().length()>5)) { 
this.state = 25;
}if (true) break;

case 25:
//C
this.state = 26;
Common.LogImpl("294502965","bis jetzt nix gefunden, Abfrage bei GMA und Write in DB",0);
_tmpref = loc_service.mostCurrent._servicemodul._ext_gma_ref(_b4xpages._mainpage()._lbl_zumberg.getText());
Common.LogImpl("294502967","1: "+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(_b4xpages._mainpage()._lbl_zumberg.getText()))+",\n"+"2: "+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(_tmpref))+"",0);
// wait until the reference has been fetched and written to the database
Common.WaitFor("complete", ba, this, (Object)(loc_service.mostCurrent._get_gma_refs._singlereftodb(_tmpref)));
// After the wait, execution continues in case 61, which repeats the database search and then goes
// on to state 26.
this.state = 61;
return;

case 26:
//C
this.state = 27;
Common.LogImpl("294502974","-----------------------------",0);
// Cleared before the check so that an invalid target leaves no old distance on screen.
_b4xpages._mainpage()._lbl_dist.setText("");
if (true) break;

case 27:
//if
this.state = 60;
// ChkLoc uppercases the text, so a lowercase locator typed into the field also passes.
if ((_loczum.equals("") == false && _chkloc(_loczum))) { 
this.state = 29;
}else {
this.state = 59;
}if (true) break;

case 29:
//C
this.state = 30;
if (true) break;

case 30:
//try
this.state = 57;
// From here on, an exception goes to state 56, which logs it instead of ending the sub.
this.catchState = 56;
this.state = 32;
if (true) break;

case 32:
//C
this.state = 33;
this.catchState = 56;
if (true) break;

case 33:
//if
this.state = 54;
// A missing or zero start latitude skips all drawing. A start exactly on the equator is treated
// the same way.
if ((0 != BA.ObjectToNumber(_m_v.GetDefault((Object)("lat"),(Object)(0))))) { 
this.state = 35;
}if (true) break;

case 35:
//C
this.state = 36;
_m = new Map();
_m.Initialize();
_m = _getdist(_m_v,_m_z);
if (true) break;

case 36:
//if
this.state = 53;
// The profile check in case 39 is reached only through this branch, so the profile is drawn only
// when the map view is checked too.
if ((_b4xpages._mainpage()._view_karte.getChecked())) { 
this.state = 38;
}if (true) break;

case 38:
//C
this.state = 39;
_maposm = new Map();
_maposm.Initialize();
_tmpdbl = 0;
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
_maposm.Put((Object)("LatVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
_maposm.Put((Object)("LonVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
_maposm.Put((Object)("LatZum"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
_maposm.Put((Object)("LonZum"),(Object)(_tmpdbl));
// E is the distance text from getDist, formatted with one decimal.
_maposm.Put((Object)("NameLine"),(Object)("Home nach "+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(_b4xpages._mainpage()._lbl_zumberg.getText()))+", "+loc_service.mostCurrent.__c.SmartStringFormatter("",_m.Get((Object)("E")))+"km"));
_maposm.Put((Object)("NameVon"),(Object)("Ich"));
_maposm.Put((Object)("NameZum"),(Object)(loc_service.mostCurrent._servicemodul._ext_gma_ref(_b4xpages._mainpage()._lbl_zumberg.getText())));
_maposm.Put((Object)("Entfernung"),_m.Get((Object)("E")));
_maposm.Put((Object)("Band"),(Object)(loc_service.mostCurrent._servicemodul._qrg_band_to_band()));
loc_service.mostCurrent._main._page_osm_karte._zeichne_karte_line(_maposm);
if (true) break;

case 39:
//if
this.state = 52;
if ((_b4xpages._mainpage()._view_profil.getChecked())) { 
this.state = 41;
}if (true) break;

case 41:
//C
this.state = 42;
Common.LogImpl("294503016","Zeichne Höhenprofil",0);
loc_service.mostCurrent._main._page_streckenprofil._vlatd = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
loc_service.mostCurrent._main._page_streckenprofil._vlond = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
loc_service.mostCurrent._main._page_streckenprofil._zlatd = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
loc_service.mostCurrent._main._page_streckenprofil._zlond = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
// E may contain a thousands comma, for example "1,234.5"; removing it gives 1234.5 before the
// number conversion.
loc_service.mostCurrent._main._page_streckenprofil._strecke = BA.ObjectToNumber(BA.ObjectToString(_m.Get((Object)("E"))).replace(",",""));
loc_service.mostCurrent._main._page_streckenprofil._winkel = (int) (BA.ObjectToNumber(_m.Get((Object)("R"))));
_pages = new b4xset();
// Reads the manager's stack of page ids to learn whether the profile page has already been shown.
_pages = _b4xpages._getmanager()._mstackofpageids;
_pageslist = new List();
_pageslist.Initialize2(_pages._aslist());
if (true) break;

case 42:
//if
this.state = 47;
// The page is shown only when its id is not on the stack yet, so repeated calls don't push it
// again.
if (_pageslist.IndexOf((Object)("streckenprofil"))<0) { 
this.state = 44;
}if (true) break;

case 44:
//C
this.state = 47;
_b4xpages._showpage("StreckenProfil");
if (true) break;

case 47:
//C
this.state = 48;
if (true) break;

case 48:
//if
this.state = 51;
// Drawing is skipped while the chart label shows the loading text.
if ((loc_service.mostCurrent._main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....") == false)) { 
this.state = 50;
}if (true) break;

case 50:
//C
this.state = 51;
Common.LogImpl("294503036","Zeichne",0);
loc_service.mostCurrent._main._page_streckenprofil._zeichneprofil();
if (true) break;

case 51:
//C
this.state = 52;
if (true) break;

case 52:
//C
this.state = 53;
if (true) break;

case 53:
//C
this.state = 54;
if (true) break;

case 54:
//C
this.state = 57;
if (true) break;

case 56:
//C
this.state = 57;
// catchState is reset before logging, so an exception raised here is rethrown rather than caught
// again.
this.catchState = 0;
Common.LogImpl("294503043",BA.ObjectToString(Common.LastException(ba)),0);
if (true) break;

case 57:
//C
this.state = 60;
this.catchState = 0;
if (true) break;

case 59:
//C
this.state = 60;
// Reached when there is no valid target locator; the map line and the profile are both cleared.
loc_service.mostCurrent._main._page_osm_karte._loesche_karte();
loc_service.mostCurrent._main._page_streckenprofil._loescheprofil();
if (true) break;

case 60:
//C
this.state = -1;
if (true) break;

case 61:
//C
this.state = 26;
// result[0] carries the boolean from the "complete" event. The target is then looked up again, now
// that the reference may have been written to the database.
_r = (Boolean) result[0];
_m_z = _searchloc(_b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
Common.LogImpl("294502972","Locator gefunden: "+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(_loczum))+"",0);
if (true) break;

default:
if (true) break;
            }
        }
catch (Exception e0) {

// With no try block active, the exception leaves the sub. Otherwise it is recorded and the loop
// continues at the catch state.
if (this.catchState == 0)
    throw e0;

else {
    this.state = this.catchState;
ba.setLastException(e0);}
            }
        }
    }
}
	/**
	 * Creates the JFX helper; the empty string return carries no meaning.
	 */
	public static String  _process_globals() throws Exception{
_fx = new JFX();
return "";
}
	/**
	 * Returns false for empty text and when the check throws, so callers only ever get a boolean.
	 */
	public static boolean  _chkloc(String _loctext) throws Exception{
try {
if ((_loctext).equals("")) { 
return false;
 }else {
return Common.Regex.IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}",_loctext.toUpperCase());
 }
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
Common.LogImpl("294765065","Error bei ChkLoc",0);
Common.LogImpl("294765066",BA.ObjectToString(Common.LastException(ba)),0);
return false;
 }
}
	/**
	 * Returns the first word-bounded locator in the text, in its original case, with two extra
	 * digits if present, or "" when there is none. For "Gipfel JN58td 12" it returns "JN58td".
	 */
	public static String  _extrahierelocator(String _txt) throws Exception{
String _myloc = "";
Object _allmatches = null;
String _pattern = "";
Regex.MatcherWrapper _matcher = null;
_myloc = "";
_allmatches = (Object)(__c.Null);
// 6-character locator, optionally followed by two extended digits
_pattern = "\\b[A-Ra-r]{2}\\d{2}[A-Xa-x]{2}(\\d{2})?\\b";
_matcher = new Regex.MatcherWrapper();
_matcher = __c.Regex.Matcher(_pattern,_txt);
if (_matcher.Find()) { 
_myloc = _matcher.getMatch();
return _myloc;
 }else {
return "";
 }
}
	/**
	 * Computes distance and bearing from start m_v to target m_z using the spherical law of
	 * cosines. It returns a Map with E (km, one decimal) and R (degrees, no decimals) and writes
	 * both to the distance label. The Map is empty if either input Map is uninitialized or the
	 * calculation throws.
	 */
	public static Map  _getdist(Map _m_v,Map _m_z) throws Exception{
Map _m = null;
double _tmpdbl = 0;
double _dist = 0;
double _rwinkel = 0;
double _winkel = 0;
double _erdradius = 6378.137;
Common.LogImpl("294633985","getDist",0);
_m = new Map();
_m.Initialize();
_b4xpages._mainpage()._lbl_dist.setText("");
if (_m_v.IsInitialized() && _m_z.IsInitialized()) { 
try {
// great-circle angle between the two positions (radians)
_rwinkel = __c.ACos(__c.SinD(BA.ObjectToNumber(_m_v.Get((Object)("lat"))))*__c.SinD(BA.ObjectToNumber(_m_z.Get((Object)("lat")))) + __c.CosD(BA.ObjectToNumber(_m_v.Get((Object)("lat"))))*__c.CosD(BA.ObjectToNumber(_m_z.Get((Object)("lat"))))*__c.CosD(BA.ObjectToNumber(_m_v.Get((Object)("lon")))-BA.ObjectToNumber(_m_z.Get((Object)("lon")))));
_dist = _erdradius*_rwinkel;
_m.Put((Object)("E"),(Object)(__c.NumberFormat(_dist,(int) (1),(int) (1))));
// bearing: east of the start point when the longitude difference is positive
if (__c.SinD(BA.ObjectToNumber(_m_z.Get((Object)("lon")))-BA.ObjectToNumber(_m_v.Get((Object)("lon"))))>=0) { 
// ACos yields 0..π, which covers eastern targets; the else branch mirrors it to π..2π for western
// targets. For a target due north, the sine term is 0 and the bearing comes out as 0°.
_winkel = __c.ACos((__c.SinD(BA.ObjectToNumber(_m_z.Get((Object)("lat"))))-__c.SinD(BA.ObjectToNumber(_m_v.Get((Object)("lat"))))*__c.Cos(_rwinkel))/(__c.Sin(_rwinkel)*__c.CosD(BA.ObjectToNumber(_m_v.Get((Object)("lat"))))));
 }else {
_winkel = 2*__c.cPI-__c.ACos((__c.SinD(BA.ObjectToNumber(_m_z.Get((Object)("lat"))))-__c.SinD(BA.ObjectToNumber(_m_v.Get((Object)("lat"))))*__c.Cos(_rwinkel))/(__c.Sin(_rwinkel)*__c.CosD(BA.ObjectToNumber(_m_v.Get((Object)("lat"))))));
 };
// Converts radians to degrees; the *10/10 leaves the value unchanged.
_winkel = _winkel*(180/Common.cPI)*10/10;
_m.Put((Object)("R"),(Object)(__c.NumberFormat(_winkel,(int) (1),(int) (0))));
_b4xpages._mainpage()._lbl_dist.setText(""+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(__c.NumberFormat(_dist,(int) (1),(int) (1))))+"km, "+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(__c.NumberFormat(_winkel,(int) (1),(int) (0))))+"°");
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
Common.LogImpl("294634019",BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
return _m;
}
	/**
	 * Distance in km between two locators, each turned into its subsquare centre by Loc2LatLon. A
	 * locator shorter than 6 characters counts as 0/0, and an error leaves the distance at 0.
	 */
	public static double  _getdistloc(String _locv,String _locz,boolean _abrunden) throws Exception{
Map _m_v = null;
Map _m_z = null;
double _rwinkel = 0;
double _winkel = 0;
double _dist = 0;
double _erdradius = 6378.137;
Common.LogImpl("294568449","getDistLoc",0);
_m_v = new Map();
_m_z = new Map();
_dist = 0;
try {
_m_v.Initialize();
_m_v = _loc2latlon(_locv);
_m_z.Initialize();
_m_z = _loc2latlon(_locz);
if (_m_v.IsInitialized() && _m_z.IsInitialized()) { 
_rwinkel = 0;
_winkel = 0;
_dist = 0;
_rwinkel = __c.ACos(__c.SinD(BA.ObjectToNumber(_m_v.Get((Object)("b"))))*__c.SinD(BA.ObjectToNumber(_m_z.Get((Object)("b")))) + __c.CosD(BA.ObjectToNumber(_m_v.Get((Object)("b"))))*__c.CosD(BA.ObjectToNumber(_m_z.Get((Object)("b"))))*__c.CosD(BA.ObjectToNumber(_m_v.Get((Object)("l")))-BA.ObjectToNumber(_m_z.Get((Object)("l")))));
_dist = _erdradius*_rwinkel;
 };
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
Common.LogImpl("294568480","getDistLoc Error",0);
Common.LogImpl("294568481",BA.ObjectToString(Common.LastException(ba)),0);
 };
// If abrunden is true, the result is servicemodul's rounding of the distance plus 1. Otherwise the
// distance is formatted with no decimals, its grouping comma is removed and the text is parsed, so
// 1234.4 gives "1,234" and then 1234.
if (_abrunden==__c.True) { 
return loc_service.mostCurrent._servicemodul._abrunden(_dist)+1;
 }else {
return (double)(Double.parseDouble(__c.NumberFormat(_dist,(int) (1),(int) (0)).replace(",","")));
 }
}
	/**
	 * Converts latitude and longitude to a locator. "norm" holds 6 characters and "fine" holds 10,
	 * since the same steps are repeated for two further levels.
	 */
	public static Map  _latlon2loc(double _lat,double _lon) throws Exception{
double _a = 0;
double _b = 0;
double _v_x = 0;
double _v_y = 0;
Object _v_i1 = null;
Object _v_i2 = null;
double _v_r1 = 0;
double _v_r2 = 0;
Map _m_loc = null;
StringBuilderWrapper _locatorstring = null;
_m_loc = new Map();
_m_loc.Initialize();
_locatorstring = new StringBuilderWrapper();
_locatorstring.Initialize();
// Shifts the coordinates to start at 0 so that field letters count from A. Longitude fields are
// 20° wide and latitude fields 10°.
_a = _lon+180;
_b = _lat+90;
// The tiny addition keeps a value lying exactly on a boundary from falling into the cell below
// because of floating-point error.
_a = _a/(double)20+0.0000001;
_b = _b/(double)10+0.0000001;
// field
_locatorstring.Append(BA.ObjectToString(__c.Chr((int) (65+_a)))).Append(BA.ObjectToString(__c.Chr((int) (65+_b))));
_a = _a-__c.Floor(_a);
_b = _b-__c.Floor(_b);
_a = _a*10;
_b = _b*10;
// square
_locatorstring.Append(BA.ObjectToString(__c.Chr((int) (48+_a)))).Append(BA.ObjectToString(__c.Chr((int) (48+_b))));
_a = _a-__c.Floor(_a);
_b = _b-__c.Floor(_b);
_a = _a*24;
_b = _b*24;
// subsquare
_locatorstring.Append(BA.ObjectToString(__c.Chr((int) (65+_a)))).Append(BA.ObjectToString(__c.Chr((int) (65+_b))));
// Example: lat 48.1458, lon 11.625 gives a = 9.58 (J), b = 13.81 (N), then digits 5 and 8, then
// 19.5 (T) and 3.5 (D), so "JN58TD".
_m_loc.Put((Object)("norm"),(Object)(_locatorstring.ToString()));
_a = _a-__c.Floor(_a);
_b = _b-__c.Floor(_b);
_a = _a*10;
_b = _b*10;
// Extended digits and a third letter pair, taken from the fractions that remain; these fill "fine"
// only.
_locatorstring.Append(BA.ObjectToString(__c.Chr((int) (48+_a)))).Append(BA.ObjectToString(__c.Chr((int) (48+_b))));
_a = _a-__c.Floor(_a);
_b = _b-__c.Floor(_b);
_a = _a*24;
_b = _b*24;
_locatorstring.Append(BA.ObjectToString(__c.Chr((int) (65+_a)))).Append(BA.ObjectToString(__c.Chr((int) (65+_b))));
_m_loc.Put((Object)("fine"),(Object)(_locatorstring.ToString()));
return _m_loc;
}
	/**
	 * Converts a locator of at least 6 characters to the centre of its subsquare, returned as "l"
	 * (longitude) and "b" (latitude). Extra characters beyond the sixth are ignored. A shorter
	 * string gives 0/0, and a character outside its range adds 0 for its position.
	 */
	public static Map  _loc2latlon(String _locstr) throws Exception{
double _a = 0;
double _b = 0;
double _c = 0;
double _d = 0;
double _e = 0;
double _f = 0;
String[] _locatorchar = null;
int _i = 0;
double _lon = 0;
double _lat = 0;
Map _m_loc = null;
Common.LogImpl("294699521","Loc2LatLon von: "+loc_service.mostCurrent.__c.SmartStringFormatter("",(Object)(_locstr))+"",0);
_m_loc = new Map();
if (_locstr.length()>=6) { 
_locatorchar = new String[_locstr.length()];
Arrays.fill(_locatorchar,"");
_i = 0;
{
final int step39 = 1;
final int limit39 = (int) (_locstr.length()-1);
for (;(step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39) ;_i = ((int)(0 + _i + step39))) {
// Splits the uppercased locator into single characters so each position can be matched against its
// alphabet.
_locatorchar[_i] = _locstr.toUpperCase().substring(_i,(int) (_i+1));
 }
};
_i = 0;
{
final int step41 = 1;
final int limit41 = (int) (17);
for (;(step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41) ;_i = ((int)(0 + _i + step41))) {
// Field letter A..R: longitude starts at -180 and goes up 20° per letter.
if ((_locatorchar[(int) (0)]).equals(BA.ObjectToString(__c.Chr((int) (65+_i))))) { 
_a = (-180+(_i*20));};
 }
};
_i = 0;
{
final int step42 = 1;
final int limit42 = (int) (17);
for (;(step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42) ;_i = ((int)(0 + _i + step42))) {
if ((_locatorchar[(int) (1)]).equals(BA.ObjectToString(__c.Chr((int) (65+_i))))) { 
_b = (-90+(_i*10));};
 }
};
_i = 0;
{
final int step43 = 1;
final int limit43 = (int) (9);
for (;(step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43) ;_i = ((int)(0 + _i + step43))) {
if ((_locatorchar[(int) (2)]).equals(BA.NumberToString(_i))) { 
// Square digits: 2° of longitude per digit; the next loop gives 1° of latitude per digit.
_c = _i*2;};
 }
};
_i = 0;
{
final int step44 = 1;
final int limit44 = (int) (9);
for (;(step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44) ;_i = ((int)(0 + _i + step44))) {
if ((_locatorchar[(int) (3)]).equals(BA.NumberToString(_i))) { 
_d = _i;};
 }
};
_i = 0;
{
final int step45 = 1;
final int limit45 = (int) (23);
for (;(step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45) ;_i = ((int)(0 + _i + step45))) {
if ((_locatorchar[(int) (4)]).equals(BA.ObjectToString(__c.Chr((int) (65+_i))))) { 
// The subsquare steps are 1/12° of longitude and 1/24° of latitude; the constants add half a step
// so the result lies at the centre.
_e = ((_i)/(double)12)+0.041666666666666664;};
 }
};
_i = 0;
{
final int step46 = 1;
final int limit46 = (int) (23);
for (;(step46 > 0 && _i <= limit46) || (step46 < 0 && _i >= limit46) ;_i = ((int)(0 + _i + step46))) {
if ((_locatorchar[(int) (5)]).equals(BA.ObjectToString(__c.Chr((int) (65+_i))))) { 
_f = ((_i)/(double)24)+0.020833333333333332;};
 }
};
// Example: "JN58TD" gives lon 0 + 10 + 19/12 + 1/24 = 11.625 and lat 40 + 8 + 3/24 + 1/48 ≈
// 48.146.
_lon = _a+_c+_e;
_lat = _b+_d+_f;
_m_loc.Initialize();
_m_loc.Put((Object)("l"),(Object)(_lon));
_m_loc.Put((Object)("b"),(Object)(_lat));
return _m_loc;
 }else {
_m_loc.Initialize();
_m_loc.Put((Object)("l"),(Object)(0));
_m_loc.Put((Object)("b"),(Object)(0));
return _m_loc;
 }
}
	/**
	 * Finds a locator and position for a ";"-separated list of references. It tries BergePos.db
	 * first, then the GMA list, then a locator written in the text. It returns "loc", "lat" and
	 * "lon" from the first source that succeeds, with FoundInDB true only for a database hit. With
	 * no match, only FoundInDB=false is set.
	 */
	public static Map  _searchloc(String _refs) throws Exception{
Map _m_ret = null;
String _reftxt = "";
String[] _m_loc = null;
SQL _sql1 = null;
Map _m = null;
String _tmpref = "";
int _anz = 0;
String _query = "";
int _counter = 0;
String _tmp = "";
Common.LogImpl("294437377","Searchloc",0);
_m_ret = new Map();
_reftxt = "";
_m_loc = Common.Regex.Split(";",_refs);
_m_ret.Initialize();
_m_ret.Put((Object)("FoundInDB"),(Object)(__c.False));
// Without the database file, the lookup falls straight through to the list searches.
if (__c.File.Exists(loc_service.mostCurrent._starter._pfad_service,"BergePos.db")) { 
_sql1 = new SQL();
_sql1.InitializeSQLite(loc_service.mostCurrent._starter._pfad_service,"BergePos.db",__c.False);
_m = new Map();
{
final int step18 = 1;
final int limit18 = (int) (_m_loc.length-1);
_counter = (int) (0) ;
for (;(step18 > 0 && _counter <= limit18) || (step18 < 0 && _counter >= limit18) ;_counter = ((int)(0 + _counter + step18))) {
Common.LogImpl("294437395","Suche: "+BA.NumberToString(_counter)+":"+_m_loc[_counter].trim()+"-",0);
if (loc_service.mostCurrent._servicemodul._chk_ref(_m_loc[_counter].trim()).equals("") == false) { 
// only use the database entry if the name matches exactly one position
_query = "SELECT COUNT(*) FROM (Select 1 FROM Berge WHERE Berg LIKE ? COLLATE NOCASE GROUP BY Lat, Lon) As Gruppen";
Common.LogImpl("294437399",_query,0);
// Counts the distinct Lat/Lon positions whose name contains the reference, ignoring case. Two
// entries with the same coordinates count once.
_anz = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult2(_query,Common.ArrayToList(new Object[] {"%"+_m_loc[_counter].trim()+"%"}))));
// An ambiguous reference (two or more positions) or an unknown one (zero) is skipped, and the next
// reference is tried.
if (_anz==1) { 
_m = loc_service.mostCurrent._dbutils._executemap_nolog(_sql1,"SELECT * FROM Berge WHERE Berg LIKE ? COLLATE NOCASE GROUP by Lat, Lon",new String[] {"%"+_m_loc[_counter].trim()+"%"});
if (_m.IsInitialized()) { 
Common.LogImpl("294437408","Referenz gefunden in der BergePos.db",0);
_m_ret.Put((Object)("loc"),_m.Get((Object)("loc")));
_m_ret.Put((Object)("lat"),_m.Get((Object)("lat")));
_m_ret.Put((Object)("lon"),_m.Get((Object)("lon")));
_m_ret.Put((Object)("cmt"),_m.Get((Object)("cmt")));
_m_ret.Put((Object)("ele"),_m.Get((Object)("ele")));
_m_ret.Put((Object)("FoundInDB"),(Object)(__c.True));
// Stops at the first reference with a unique database position; later references are not searched.
if (true) break;
 };
 };
 };
 }
};
_sql1.Close();
 };
// An empty loc means the database gave no match, or gave an entry without a locator.
if (_m_ret.GetDefault((Object)("loc"),(Object)("")).equals((Object)(""))) { 
Common.LogImpl("294437423","mp loc leer",0);
_tmp = "";
{
final int step37 = 1;
final int limit37 = (int) (loc_service.mostCurrent._starter._liste_berge.getSize()-1);
_counter = (int) (0) ;
for (;(step37 > 0 && _counter <= limit37) || (step37 < 0 && _counter >= limit37) ;_counter = ((int)(0 + _counter + step37))) {
if (BA.ObjectToString(loc_service.mostCurrent._starter._liste_berge.Get(_counter)).toLowerCase().contains(_refs.toLowerCase()) && _refs.toLowerCase().equals(BA.ObjectToString(loc_service.mostCurrent._starter._liste_berge.Get(_counter)).toLowerCase()) == false) { 
_tmp = _refs+";"+BA.ObjectToString(loc_service.mostCurrent._starter._liste_berge.Get(_counter));
if (true) break;
 };
 }
};
{
final int step44 = 1;
final int limit44 = (int) (_m_loc.length-1);
_counter = (int) (0) ;
for (;(step44 > 0 && _counter <= limit44) || (step44 < 0 && _counter >= limit44) ;_counter = ((int)(0 + _counter + step44))) {
// As in the database search, list keys are looked up trimmed.
if (loc_service.mostCurrent._starter._liste_gma.ContainsKey((Object)(_m_loc[_counter].trim()))) { 
Common.LogImpl("294437439","Locator aus GMA Liste, Lat/Lon Berechnet",0);
_tmpref = BA.ObjectToString(loc_service.mostCurrent._starter._liste_gma.Get((Object)(_m_loc[_counter].trim())));
_m = new Map();
_m = _loc2latlon(_tmpref);
_m_ret.Put((Object)("loc"),(Object)(_tmpref));
_m_ret.Put((Object)("lat"),_m.Get((Object)("b")));
_m_ret.Put((Object)("lon"),_m.Get((Object)("l")));
if (true) break;
 };
 }
};
 };
// As a last resort, any locator written directly in the full input string is used.
if (_m_ret.GetDefault((Object)("loc"),(Object)("")).equals((Object)(""))) { 
Common.LogImpl("294437452","Extrahiere Locator aus \u00fcbergebenem String",0);
_tmpref = _extrahierelocator(_refs);
if ((_tmpref).equals("") == false) { 
_m = new Map();
_m = _loc2latlon(_tmpref);
_m_ret.Put((Object)("loc"),(Object)(_tmpref));
_m_ret.Put((Object)("lat"),_m.Get((Object)("b")));
_m_ret.Put((Object)("lon"),_m.Get((Object)("l")));
 };
 };
return _m_ret;
}
}
