/*
 * Drives a map page in a B4X JavaFX app: it builds a map model, hands it to the _fcvmap view, and
 * responds to the view's events. _b4xpage_created fills the zoom table, sets up the two dialogs
 * and the first map, and reads display flags from the setup key-value store. _zeichne_karte_line
 * replaces the map with a line between two points, with markers looked up in a statistics
 * database, and sets _varwaszumloeschen so that _loesche_karte can later restore a plain map.
 * Clicks, a 500 ms timer and mouse-wheel events change zoom and centre. The settings dialog writes
 * its choices back to the view and the store.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One instance backs one page. The fields below are shared between the event handlers, so they
 * must stay consistent across calls.
 */
public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance, so the sub table is loaded by reflection only once, when the first
     * instance initializes.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA the first time it runs, then runs _class_globals, which allocates the
     * fields that the other methods assume exist.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is called directly by reflection; otherwise it is raised as
        // the class_globals event. Either way, it runs before any page event can use the fields.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", osm_karte.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _fxui = null;
    public anywheresoftware.b4j.objects.JFX _fx = null;
    public anywheresoftware.b4j.objects.Form _form = null;
    public b4j.udxlog_win.cvmap _fcvmap = null;
    public b4j.udxlog_win.comaputilities._tmap _fmap = null;
    public b4j.udxlog_win.b4xdialog _fdlg = null;
    public b4j.udxlog_win.preferencesdialog _fprefdlg = null;
    /**
     * True while the map shows a line drawn by _zeichne_karte_line or a double-click zoom;
     * _loesche_karte resets the map only when this is true, then clears it.
     */
    public boolean _varwaszumloeschen = false;
    public b4j.udxlog_win.comaputilities._tmaplatlng _varcentervalue = null;
    /**
     * Meters-per-pixel value for each zoom level 0 to 19. It is allocated with 20 entries in
     * _class_globals and filled in _b4xpage_created, so _getzoomlevel_dist must not run before the
     * page is created.
     */
    public double[] _varzoomlevel = null;
    public anywheresoftware.b4a.objects.Timer _kartetimerdouble = null;
    /**
     * True between the first map click and either a second click or the timer tick;
     * _fcvmap_mapclicked uses it to tell a first click from a second one.
     */
    public boolean _kartetimerrun = false;
    /**
     * Position of the first click, kept so the second click can be compared against it.
     */
    public double _kartetemplat = 0;
    public double _kartetemplon = 0;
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
     * Starts the close-request coroutine and returns it wrapped, so the B4XPages framework can
     * wait for its boolean answer.
     */
    public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The switch runs as a small state machine. State 0 saves the geometry and returns True, which
 * lets the page close. State -1 ends it with no value.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent.__c.LogImpl("286310913","Page: " + parent._b4xpages._getpageid(parent)+ " CloseRequest",0);
// save the window geometry before the page closes
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

            }
        }
    }
}
/**
 * Runs once when the page is created. The field order matters: the zoom table and dialogs are set
 * up before the map, and the stored flags are applied last, so they overwrite the defaults passed
 * to _initmap.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
__c.LogImpl("285196801","OSM Page Create...",0);
_root = _root1;
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
__c.LogImpl("285196809","Init OSM #2",0);
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// forward mouse wheel events of the root pane to scroll_Event
anywheresoftware.b4j.object.JavaObject _jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _form.getRootPane().getObject());
// The handler raises the scroll event, which arrives as _scroll_event with the JavaFX ScrollEvent
// in args[0].
Object _et = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",__c.Null);
_jo.RunMethod("setOnScroll",new Object[]{_et});
// Each entry below is about half the one before it, e.g. 156412 / 2 = 78206. _getzoomlevel_dist
// relies on the values going down as the index goes up.
__c.LogImpl("285196825","Init OSM #3",0);
// meters per pixel for zoom levels 0..19
_varzoomlevel[(int) (0)] = 156412;
_varzoomlevel[(int) (1)] = 78206;
_varzoomlevel[(int) (2)] = 39103;
_varzoomlevel[(int) (3)] = 19551;
_varzoomlevel[(int) (4)] = 9776;
_varzoomlevel[(int) (5)] = 4888;
_varzoomlevel[(int) (6)] = 2444;
_varzoomlevel[(int) (7)] = 1222;
_varzoomlevel[(int) (8)] = 610.984;
_varzoomlevel[(int) (9)] = 305.492;
_varzoomlevel[(int) (10)] = 152.746;
_varzoomlevel[(int) (11)] = 76.373;
_varzoomlevel[(int) (12)] = 38.187;
_varzoomlevel[(int) (13)] = 19.093;
_varzoomlevel[(int) (14)] = 9.547;
_varzoomlevel[(int) (15)] = 4.773;
_varzoomlevel[(int) (16)] = 2.387;
_varzoomlevel[(int) (17)] = 1.193;
_varzoomlevel[(int) (18)] = 0.596;
_varzoomlevel[(int) (19)] = 0.298;
// The preferences dialog is reused by both the lat/lng dialog and the settings dialog; each of
// them clears it and reloads its own JSON before showing it.
_fprefdlg._initialize(ba,_root,"Map",(int) (500),(int) (500));
_fdlg._initialize(ba,_root);
anywheresoftware.b4a.objects.collections.List _showarrays = new anywheresoftware.b4a.objects.collections.List();
_showarrays.Initialize();
// Start centre is latitude 51, longitude 13, at zoom level 8, with an empty shape list.
// _loesche_karte later rebuilds the same setup, but with zoom 9.
_varcentervalue = _comaputilities._initlatlng(51,13);
_fmap = _comaputilities._initmap(_varcentervalue,(int) (8),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_showarrays,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fmap.fShowCompass = __c.False;
__c.LogImpl("285196865","Init OSM #4",0);
// Each flag is stored as a number and turned into a boolean by _bintobool. Missing keys default to
// 0, except fShowZoom, which defaults to 1. These keys are the ones the settings dialog saves
// under "OSM".
_fmap.fShowGrid = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowGrid"),(Object)(0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowCenterLatLng"),(Object)(0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowZoom"),(Object)(1)))));
_fmap.fShowScale = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowScale"),(Object)(0)))));
// The offline mode goes straight to the view, with 4 as the default when nothing is stored.
_fcvmap._setofflinemode_multi((byte) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("OfflineMode_Multi"),(Object)(4)))));
__c.LogImpl("285196874","fin #4",0);
__c.LogImpl("285196876","......finisch",0);
return "";
}
/**
 * Saves the window geometry whenever the page disappears, in the same way as the close request and
 * resize do.
 */
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("286245377","Page: " + _b4xpages._getpageid(this)+ " Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Saves the geometry on every size change, so the stored size follows live resizing.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("286376449","=> Resize OSM Karte: " + BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Allocates every object field with a fresh instance and resets the flags and temporary
 * coordinates; innerInitialize calls it before anything else.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fxui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_fcvmap = new b4j.udxlog_win.cvmap();
_fmap = new b4j.udxlog_win.comaputilities._tmap();
_fdlg = new b4j.udxlog_win.b4xdialog();
_fprefdlg = new b4j.udxlog_win.preferencesdialog();
_varwaszumloeschen = false;
_varcentervalue = new b4j.udxlog_win.comaputilities._tmaplatlng();
// Fixed at 20 entries, so valid zoom indexes run from 0 to 19.
_varzoomlevel = new double[(int) (20)];
// timer used to detect a double click on the map
_kartetimerdouble = new anywheresoftware.b4a.objects.Timer();
_kartetimerrun = false;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
public String  _fcvmap_centerlatlngchanged(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Starts a coroutine that opens a dialog to type in a new centre. The handler itself returns right
 * away.
 */
public void  _fcvmap_centerlatlngclicked(final b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(b4j.udxlog_win.osm_karte parent,b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
b4j.udxlog_win.osm_karte parent;
b4j.udxlog_win.comaputilities._tmaplatlng _alatlng;
/**
 * The map passed to the dialog. After OK, the new lat/lng are read back from this same map.
 */
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// The dialog is loaded from latlng.json in the assets and prefilled with the clicked centre under
// the keys "lat" and "lng".
this.state = 1;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = parent.__c.createMap(new Object[]{(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// Suspends until the dialog raises "complete"; resume then continues in state 5 with the response
// in result[0].
parent.__c.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Only the positive response moves the view; any other answer ends the coroutine without a change.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Both values are converted with ObjectToNumber, so the dialog fields must hold numeric text; the
// view is then recentred and redrawn.
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng(BA.ObjectToNumber(_d.Get((Object)("lat"))),BA.ObjectToNumber(_d.Get((Object)("lng")))));
parent.__c.LogImpl("285983240","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Empty sub with the same name as the event that the coroutines wait for.
 */
public void  _complete(int _id) throws Exception{
}
/**
 * A compass click resets the heading to 0.
 */
public String  _fcvmap_compassclicked(double _aheading) throws Exception{
_fcvmap._setcompassdirection(0);
return "";
}
public String  _fcvmap_compassdirectionchanged(double _aheading) throws Exception{
return "";
}
/**
 * Treats two clicks within the timer's 500 ms as a double click, which zooms in by one level
 * around the clicked point.
 */
public String  _fcvmap_mapclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
__c.LogImpl("286114305","Map Click..\n"+__c.SmartStringFormatter("",(Object)(_alatlng.fLat))+"\n"+__c.SmartStringFormatter("",(Object)(_alatlng.fLng))+"\n"+__c.SmartStringFormatter("",(Object)(_kartetimerrun))+"\n",0);
if (__c.Not(_kartetimerrun)) { 
// first click: remember the position and wait for a second click
_kartetemplat = _alatlng.fLat;
_kartetemplon = _alatlng.fLng;
// Each first click re-initializes and starts the timer; _kartetimerdouble_tick resets the state if
// no second click arrives in time.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(__c.True);
_kartetimerrun = __c.True;
 }else {
__c.LogImpl("286114318","Timer o.k..... \n"+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplat-_alatlng.fLat)))+"\n"+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplon-_alatlng.fLng)))+"",0);
// Both differences are in degrees. For example, a first click at 51.0/13.0 and a second at
// 52.5/14.0 give 1.5 and 1.0, both under 5, so it counts as a double click. A second click farther
// away leaves the timer running until its tick.
if (__c.Abs(_kartetemplat-_alatlng.fLat)<5 && __c.Abs(_kartetemplon-_alatlng.fLng)<5) { 
// double click: zoom in on the clicked position
__c.LogImpl("286114323","Doppelklick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
_varcentervalue = _comaputilities._initlatlng(_alatlng.fLat,_alatlng.fLng);
_fmap.fShowCompass = __c.False;
// The zoom grows by one, but is capped at 19, the last entry of _varzoomlevel.
_fcvmap._setzoomlevel((int) (__c.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks the map as changed, so that _loesche_karte will reset it.
_varwaszumloeschen = __c.True;
__c.LogImpl("286114337","Draw #6",0);
_fcvmap._draw();
 }
 }
return "";
}
/**
 * Starts the settings coroutine: it finds the current offline option text, shows the settings
 * dialog, and applies and saves the answer.
 */
public void  _fcvmap_menuclicked() throws Exception{
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
/**
 * The group/index fields hold the positions of the two nested loops (items, then options), so
 * iteration can go on across states. States 25/26 drive the outer loop and 27/28 the inner one.
 */
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;
byte _tmpofflinemode = 0;
String _tmpofflinemode_string = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _colitems = null;
String _key = "";
anywheresoftware.b4a.objects.collections.List _options = null;
String _coloptions = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;
String _s = "";
byte _b = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;
anywheresoftware.b4a.BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The current numeric offline mode, used to preselect the matching option text in the dialog.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
// menu_neu.json must be an object whose "Items" value is a list of maps; each map has a "key", and
// the OnlineOffline entry has an "options" list.
_items.setObject((java.util.List)(_jroot.Get((Object)("Items"))));
if (true) break;

case 1:
// find the option text matching the current offline mode
this.state = 16;
_colitems = new anywheresoftware.b4a.objects.collections.Map();
// State 25 checks index7 against the size taken here; when the list is used up, control passes to
// state 16, which shows the dialog.
group7 = _items;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 25;
if (true) break;

case 3:
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
if (true) break;

case 4:
this.state = 15;
// Only the item with the key OnlineOffline is searched for options; the other items are skipped.
if ((_key).equals("OnlineOffline")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_options = new anywheresoftware.b4a.objects.collections.List();
_options.setObject((java.util.List)(_colitems.Get((Object)("options"))));
if (true) break;

case 7:
this.state = 14;
group11 = _options;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 27;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Matching is done by prefix on the number's text. Every option that matches overwrites the
// result, so if several start with those digits, the last one wins. If none matches, the string
// stays empty.
if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
this.state = 28;
parent.__c.LogImpl("285786642","ColOptions:"+_coloptions,0);
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 26;
 if (true) break;

case 16:
this.state = 17;
parent._fprefdlg._clear();
// The same JSON is reloaded here as the dialog layout, after the first pass read it only to find
// the options.
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new anywheresoftware.b4a.objects.collections.Map();
// Current view settings, the matched option text and the tile server value prefill the dialog.
// ClearOffline always starts as false.
_d = parent.__c.createMap(new Object[]{(Object)("offlineMode"),(Object)(parent._fcvmap._getofflinemode()),(Object)("showGrid"),(Object)(parent._fcvmap._getshowgrid()),(Object)("showCenter"),(Object)(parent._fcvmap._getshowcenter()),(Object)("showCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()),(Object)("showZoom"),(Object)(parent._fcvmap._getshowzoom()),(Object)("showScale"),(Object)(parent._fcvmap._getshowscale()),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),(Object)(parent.__c.False),(Object)("T_Server"),(Object)(parent._main._ftilteserver)});
// Suspends until "complete"; state 29 stores the response and goes on to state 17.
parent.__c.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 29;
return;

case 17:
this.state = 24;
// All changes happen only on the positive response; cancel leaves the view and the store as they
// were.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// Each checkbox value is copied from the edited map into the view.
parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
// The tile server is kept in a field of main, not in the view.
parent._main._ftilteserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
// If no option was chosen, this is an empty string; the next line needs at least one character to
// read the mode digit.
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// the first character of the chosen option is the offline mode number
_b = (byte) (int) Double.parseDouble(_s.substring(0, 1));
// For example, an option "2 ..." sets mode 2.
parent._fcvmap._setofflinemode_multi(_b);
parent.__c.LogImpl("285786675","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
// Keeps the map model's flag in line with the view, so a later _setmap with this _fmap shows the
// same state.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Saved under the same keys that _b4xpage_created reads back, so the settings survive a restart.
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
if (true) break;

case 20:
this.state = 23;
// The offline store is emptied only if ClearOffline was ticked; this runs after the settings have
// been saved.
if (BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(parent.__c.False)))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = -1;
if (true) break;

// Loop head for the items: each pass wraps the next raw element as a Map before state 3 reads its
// key.
case 25:
this.state = 16;
if (index7 < groupLen7) {
this.state = 3;
_colitems = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group7.Get(index7))));}
if (true) break;

case 26:
this.state = 25;
index7++;
if (true) break;

// Loop head for the options: each option is read as a string, then the state returns to 14, and
// from there to the outer loop.
case 27:
this.state = 14;
if (index11 < groupLen11) {
this.state = 9;
_coloptions = BA.ObjectToString(group11.Get(index11));}
if (true) break;

case 28:
this.state = 27;
index11++;
if (true) break;

case 29:
this.state = 17;
// Dialog response from the resumed WaitFor; it is compared with DialogResponse_Positive in state
// 17.
_result = (Integer) result[0];
 if (true) break;
}
}
}
}
/**
 * Raised by the view once it can take a map; only from then on does _fcvmap hold _fmap and draw
 * it.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = __c.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
__c.LogImpl("285524490","Draw #3",0);
_fcvmap._draw();
return "";
}
/**
 * Only writes half the given meters-per-pixel value to the log.
 */
public String  _fcvmap_scaleclicked(double _ametersperpx) throws Exception{
__c.LogImpl("285917697","128px = \t"+BA.NumberToString(_ametersperpx/(double)2)+" meters",0);
return "";
}
/**
 * Gathers the data and type of every clicked shape, shows a box only for a single line or a single
 * image, and logs the rest.
 */
public String  _fcvmap_shapesclicked(b4j.udxlog_win.comaputilities._tmaplatlng _location,anywheresoftware.b4a.objects.collections.List _figuren) throws Exception{
String _berg = "";
String _typ = "";
int _i = 0;
_berg = "";
_typ = "";
{
final int step6 = 1;
final int limit6 = (int) (_figuren.getSize()-1);
_i = (int) (0) ;
// With an empty list the limit is -1, so the loop does not run and both strings stay empty.
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_berg = _berg+__c.SmartStringFormatter("",__c.CallSubNew(ba,_figuren.Get(_i),"getShape_Data"))+__c.CRLF;
_typ = _typ+BA.ObjectToString(__c.CallSubNew(ba,_figuren.Get(_i),"getShape_Type"));
 }
};
__c.LogImpl("286048779","-+-+-+-+-+-+-+-+-",0);
__c.LogImpl("286048780",_berg,0);
__c.LogImpl("286048781",_typ,0);
__c.LogImpl("286048782","-+-+-+-+-+-+-+-+-",0);
// The types are joined with no separator, so two shapes give e.g. "lineimage", which matches no
// case, and no box is shown.
switch (BA.switchObjectToInt(_typ,"line","image")) {
case 0:
_fxui.MsgboxAsync(ba,_berg,"Info");
 break;
case 1:
_fxui.MsgboxAsync(ba,_berg,"Berg");
 break;
}
;
return "";
}
public String  _fcvmap_zoomlevelchanged(int _azoomlevel) throws Exception{
return "";
}
/**
 * Returns the highest zoom at which _kmdist fits the window in both height and width. The
 * direction argument is not read.
 */
public byte  _getzoomlevel_dist(double _kmdist,int _degreedirection) throws Exception{
double _meterto_height = 0;
double _meterto_width = 0;
byte _zoomlevel_heigth = 0;
byte _zoomlevel_width = 0;
int _z = 0;
__c.LogImpl("285458945","getZoomLevel",_fxui.Color_Blue);
// Meters per pixel needed to show the distance across the window height.
_meterto_height = _kmdist*1000/(double)_form.getHeight();
_meterto_width = _kmdist*1000/(double)_form.getWidth();
_zoomlevel_heigth = 0;
_zoomlevel_width = 0;
// pick the highest zoom level whose meters per pixel still exceed the required value
{
// Example: 100 km in an 800 by 1000 window needs 125 and 100 m/px. Level 10 (152.746) is still
// larger than both, but 11 (76.373) is not, so both come out as 10. A value of 156412 or more
// leaves the level at 0.
final int step10 = 1;
final int limit10 = (int) (19);
_z = (int) (0) ;
for (;(step10 > 0 && _z <= limit10) || (step10 < 0 && _z >= limit10) ;_z = ((int)(0 + _z + step10))  ) {
if (_meterto_height<_varzoomlevel[_z]) { 
_zoomlevel_heigth = (byte) (_z);
 };
if (_meterto_width<_varzoomlevel[_z]) { 
_zoomlevel_width = (byte) (_z);
 };
 }
};
// The smaller of the two levels is used, so the distance fits in both directions.
return (byte) (__c.Min(_zoomlevel_heigth,_zoomlevel_width));
}
/**
 * Entry point when the class is created; it must run before any other method, since it sets up ba
 * and the fields.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
__c.LogImpl("285131265","Init OSM #1",0);
return this;
}
public String  _kartetimerdouble_tick() throws Exception{
// no second click in time: reset the double click detection
__c.LogImpl("286179841","KarteTimerDouble_Tick",0);
// The timer fires once and is then disabled; the next click counts as a first click again.
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
return "";
}
/**
 * Restores the plain start map (centre 51/13, zoom 9, no shapes) if a line or zoom has marked it
 * as changed; otherwise it does nothing.
 */
public String  _loesche_karte() throws Exception{
anywheresoftware.b4a.objects.collections.List _showarrays = null;
if (_varwaszumloeschen==__c.True) { 
__c.LogImpl("285393410","Lösche Karte",0);
_showarrays = new anywheresoftware.b4a.objects.collections.List();
_showarrays.Initialize();
_fmap.Initialize();
// A new map model replaces the old one; the view must be given the new _fmap, or it keeps drawing
// the old one.
_fmap = _comaputilities._initmap(_comaputilities._initlatlng(51,13),(int) (9),(double) (0),__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_showarrays,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
__c.LogImpl("285393425","Draw #2",0);
_fcvmap._draw();
// The flag is cleared, so repeated calls do nothing until the map is changed again.
_varwaszumloeschen = __c.False;
};
return "";
}
/**
 * Handles the JavaFX ScrollEvent set up in _b4xpage_created; deltaY is read via reflection, and
 * each wheel step changes the zoom by one level.
 */
public Object  _scroll_event(String _n,Object[] _args) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _args[(int) (0)]);
__c.LogImpl("285262338","Scroll Event: "+__c.SmartStringFormatter("",(Object)(_jo.RunMethod("getDeltaY",(Object[])(__c.Null))))+"",0);
// wheel down zooms out, wheel up zooms in
if (BA.ObjectToNumber(_jo.RunMethod("getDeltaY",(Object[])(__c.Null)))<0) { 
// The level is not clamped here; the limits depend on how _setzoomlevel handles them.
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()-1));
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()+1));
_fcvmap._draw();
 };
return __c.Null;
}
/**
 * Expects a map with LatVon/LonVon, LatZum/LonZum and optional NameVon, NameZum, NameLine and
 * Band. It draws a red line with markers, and zoom and centre are chosen to fit both points.
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
double _erdradius = 0;
double _winkel = 0;
double _aa = 0;
double _a = 0;
double _b = 0;
double _c = 0;
double _d = 0;
double _e = 0;
double _grad = 0;
double _fgrad = 0;
byte _zoomlevel = 0;
String _s = "";
String _markerpicname = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb1 = null;
String _c_berg = "";
anywheresoftware.b4j.objects.SQL _sql = null;
anywheresoftware.b4a.objects.collections.Map _c_timestamp = null;
anywheresoftware.b4a.objects.collections.Map _c_timestamp_04 = null;
anywheresoftware.b4a.objects.collections.Map _col01 = null;
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.List _showarrays = null;
comaputilities._tmaptilenumberoffset _vy = null;
comaputilities._tmaptilenumberoffset _vx = null;
comaputilities._tmaptilenumberoffset _zy = null;
comaputilities._tmaptilenumberoffset _zx = null;
__c.LogImpl("285327873","Zeichne_Karte_Linie",0);
__c.LogImpl("285327874",BA.ObjectToString(_m),0);
// earth radius in km
_erdradius = 6378.137;
// great circle distance between both points
_a = __c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))));
// Spherical law of cosines: _d is the central angle in radians, so _aa comes out in km, because
// the radius is in km.
_b = __c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))));
_c = __c.CosD(BA.ObjectToNumber(_m.Get((Object)("LonVon")))-BA.ObjectToNumber(_m.Get((Object)("LonZum"))));
_d = __c.ACos(_a+_b*_c);
_aa = _erdradius*_d;
// bearing from the start to the target point
if (__c.Sin(BA.ObjectToNumber(_m.Get((Object)("LonZum")))-BA.ObjectToNumber(_m.Get((Object)("LonVon"))))>=0) { 
// ACos gives 0 to π; when the sine test is negative, the angle is mirrored as 2π minus that value,
// so the bearing covers the full circle.
_e = __c.ACos((__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.Cos(_d))/(__c.Sin(_d)*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))));
 }else {
_e = 2*__c.PI-__c.ACos((__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.Cos(_d))/(__c.Sin(_d)*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))));
 };
// Converts radians to degrees, so _winkel lies between 0 and 360.
_winkel = _e*(180/__c.PI)*10/10;
// Folds the bearing into its quadrant: for example, 135 gives 45 and 300 gives 30.
if (_winkel<=90) { 
__c.LogImpl("285327898","<=90",0);
_grad = _winkel;
 }else if(_winkel<=180) { 
_grad = _winkel-90;
 }else if(_winkel<=270) { 
_grad = _winkel-180;
 }else {
_grad = _winkel-270;
 };
_fgrad = Double.parseDouble(__c.NumberFormat(_grad,(int) (1),(int) (0)).replace(",",""));
_zoomlevel = _getzoomlevel_dist(_aa,(int) (_fgrad));
__c.LogImpl("285327915","xxxxx",0);
__c.LogImpl("285327931",BA.ObjectToString(_m.GetDefault((Object)("Band"),(Object)("2m"))),0);
__c.LogImpl("285327933","XXXXXX",0);
// Default marker for the target, kept if the database is missing, the name is the default, the
// band is unknown or the lookup fails.
_markerpicname = "pin_multi.png";
_sb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb1.Initialize();
// Default marker text is the target name, or "Ziel" when no name is given.
_c_berg = BA.ObjectToString(_m.GetDefault((Object)("NameZum"),(Object)("Ziel")));
try {
// The lookup runs only if Statistik.db exists in _pfad_karten and NameZum is set to something
// other than the default "Ziel".
if (__c.File.Exists(_starter._pfad_karten,"Statistik.db") && (_m.GetDefault((Object)("NameZum"),(Object)("Ziel"))).equals("Ziel")==__c.False) { 
_sql = new anywheresoftware.b4j.objects.SQL();
_sql.InitializeSQLite(_starter._pfad_karten,"Statistik.db",__c.False);
// Rows 1 and 2 of TimeStamp are read; row 1 provides the date and time shown in the marker text.
_c_timestamp = _dbutils._executemap(_sql,"SELECT * FROM TimeStamp WHERE ID = 1",(String[])(__c.Null));
__c.LogImpl("285327946",BA.ObjectToString(_c_timestamp),0);
_c_timestamp_04 = _dbutils._executemap(_sql,"SELECT * FROM TimeStamp WHERE ID = 2",(String[])(__c.Null));
__c.LogImpl("285327949",BA.ObjectToString(_c_timestamp_04),0);
// The name is wrapped in % signs, so any entry whose Berg contains the target name matches; the
// values are bound as a parameter.
_col01 = _dbutils._executemap(_sql,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[]{"%"+BA.ObjectToString(_m.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
__c.LogImpl("285327952",BA.ObjectToString(_col01),0);
// The marker text becomes the name with the statistics date, then one line each for 2m, 70cm, 23cm
// and 13cm, with the value and its calls.
_c_berg = ""+__c.SmartStringFormatter("",_col01.Get((Object)("berg")))+", Statistikwerte von: "+__c.SmartStringFormatter("",_c_timestamp.Get((Object)("datum")))+", "+__c.SmartStringFormatter("",_c_timestamp.Get((Object)("zeit")))+"\n2m  : "+__c.SmartStringFormatter("",_col01.Get((Object)("m2")))+", "+__c.SmartStringFormatter("",_col01.Get((Object)("m2_calls")))+"  \n70cm: "+__c.SmartStringFormatter("",_col01.Get((Object)("cm70")))+", "+__c.SmartStringFormatter("",_col01.Get((Object)("cm70_calls")))+"\n23cm: "+__c.SmartStringFormatter("",_col01.Get((Object)("cm23")))+", "+__c.SmartStringFormatter("",_col01.Get((Object)("cm23_calls")))+"\n13cm: "+__c.SmartStringFormatter("",_col01.Get((Object)("cm13")))+", "+__c.SmartStringFormatter("",_col01.Get((Object)("cm13_calls")))+"";
// build the marker file name from the band statistics, e.g. pin_g_r.png
_sb1.Append("pin_");
_j = (int) (0);
// 2m and 70cm use columns m2 and cm70 (j = 1); 23cm and 13cm use cm23 and cm13 (j = 3). Any other
// band keeps j at 0.
switch (BA.switchObjectToInt(_m.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1:
__c.LogImpl("285327964","2/70",0);
_j = (int) (1);
 break;
case 2: 
case 3:
__c.LogImpl("285327967","23/13",0);
_j = (int) (3);
 break;
}
;
// The loop runs twice, from j to j+1, so the name gets two letters joined by "_". With j = 0,
// ".png" is never appended, and the default marker stays.
if (_j>0) { 
{
final int step51 = 1;
final int limit51 = (int) (_j+1);
_i = _j ;
for (;(step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51) ;_i = ((int)(0 + _i + step51))  ) {
_s = "";
switch (_i) {
case 1:
_s = BA.ObjectToString(_col01.Get((Object)("m2")));
 break;
case 2:
_sb1.Append("_");
_s = BA.ObjectToString(_col01.Get((Object)("cm70")));
 break;
case 3:
_s = BA.ObjectToString(_col01.Get((Object)("cm23")));
 break;
case 4:
_sb1.Append("_");
_s = BA.ObjectToString(_col01.Get((Object)("cm13")));
 break;
}
;
// "-" maps to b, "X" to g, "5" to r, and any other value, including null text, to y; e.g. m2 "X"
// and cm70 "5" give pin_g_r.png.
switch (BA.switchObjectToInt(_s,"-","X","5")) {
case 0:
_sb1.Append("b");
 break;
case 1:
_sb1.Append("g");
 break;
case 2:
_sb1.Append("r");
 break;
default:
_sb1.Append("y");
 break;
}
;
 }
};
_sb1.Append(".png");
_markerpicname = _sb1.ToString();
 };
 }
 } 
       catch (Exception e) {
			// The error is only logged; the marker name and text keep whatever they held when it
			// happened.
			ba.setLastException(e);__c.LogImpl("285328005",BA.ObjectToString(__c.LastException(ba)),0);
 };
// the statistics database is closed after the lookup, also after a failed one
if (_sql != null) _sql.Close();
_showarrays = new anywheresoftware.b4a.objects.collections.List();
_showarrays.Initialize();
_showarrays.Add((Object)(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),BA.ObjectToNumber(_m.Get((Object)("LonZum")))),_fxui.Color_Red,__c.DipToCurrent((int) (2)),_m.GetDefault((Object)("NameLine"),(Object)(""))))));
_showarrays.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-orange-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),0,"PointX"))));
_showarrays.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-pink-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),0,_m.GetDefault((Object)("NameVon"),(Object)("Home"))))));
_showarrays.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),BA.ObjectToNumber(_m.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),_markerpicname,__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),0,_c_berg))));
_fmap.Initialize();
// The tile number and offset of both points at the chosen zoom, used to check how close each point
// lies to a tile edge.
_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),_zoomlevel);
_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonVon"))),_zoomlevel);
_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),_zoomlevel);
_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonZum"))),_zoomlevel);
__c.LogImpl("285328025","vY: "+__c.SmartStringFormatter("",(Object)(_vy))+"\nvX: "+__c.SmartStringFormatter("",(Object)(_vx))+"\nzY: "+__c.SmartStringFormatter("",(Object)(_zy))+"\nzX: "+__c.SmartStringFormatter("",(Object)(_zx))+"",0);
// zoom out one level when a point lies too close to the tile edge
if (_vy.fOffset<50 || _zy.fOffset<50) { 
__c.LogImpl("285328031","--->> Zoom -1 wegen Offset",0);
// Only the Y offsets are checked, and only one step is taken, even if the offsets are still small
// after that.
_zoomlevel--;
_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),_zoomlevel);
_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonVon"))),_zoomlevel);
_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),_zoomlevel);
_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonZum"))),_zoomlevel);
__c.LogImpl("285328038","vY: "+__c.SmartStringFormatter("",(Object)(_vy))+"\nvX: "+__c.SmartStringFormatter("",(Object)(_vx))+"\nzY: "+__c.SmartStringFormatter("",(Object)(_zy))+"\nzX: "+__c.SmartStringFormatter("",(Object)(_zx))+"",0);
};
// The centre is the plain average of the two latitudes and longitudes, e.g. 50/12 and 52/14 give
// 51/13.
_varcentervalue = _comaputilities._initlatlng((BA.ObjectToNumber(_m.Get((Object)("LatVon")))+BA.ObjectToNumber(_m.Get((Object)("LatZum"))))/(double)2,(BA.ObjectToNumber(_m.Get((Object)("LonVon")))+BA.ObjectToNumber(_m.Get((Object)("LonZum"))))/(double)2);
// The new model is built with the shape list; setting it on the view and redrawing makes the line
// visible.
_fmap = _comaputilities._initmap(_varcentervalue,_zoomlevel,(double) (0),__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_showarrays,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
// Marks the map, so that _loesche_karte will replace this line with the start map.
_varwaszumloeschen = __c.True;
__c.LogImpl("285328061","Draw #1",0);
_fcvmap._draw();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is sent straight to its method here; every other name returns SubNotFound
// from this method.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
