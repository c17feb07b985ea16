/*
 * Fills a JavaFX line chart with the earth-curvature profile of a stretch, using the length
 * _strecke in km and the bearing _winkel, which must be set before _zeichneprofil is called. The
 * layout loaded in _b4xpage_created supplies _lbl_chart and _chart, so drawing or clearing needs
 * the page to be created first. _loescheprofil checks for this, but _zeichneprofil does not.
 * Drawing runs as a resumable sub that yields once so that the waiting text can show.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The path profile page ("StreckenProfil"): the earth-curvature profile of the stretch between two positions.
 */
public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The first instance loads the sub lookup table by reflection and keeps it in the static
     * htSubs, and later instances reuse it. Raising class_globals then resets the fields of this
     * instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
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
public anywheresoftware.b4j.objects.LabelWrapper _lbl_chart = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _chart = null;
public double _vlatd = 0;
public double _vlond = 0;
public double _zlatd = 0;
public double _zlond = 0;
public double _strecke = 0;
public int _winkel = 0;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lbl_chart = new anywheresoftware.b4j.objects.LabelWrapper();
_chart = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("StreckenProfil",ba);
return "";
}
/**
 * Draws the profile of the stretch: over the distance 0.._strecke km the earth-curvature bulge of
 * the path, d1*d2/(2*k*R) with k = 4/3, in metres. "Lade Daten...." stands in lbl_chart while it
 * computes, then distance and bearing.
 */
public void  _zeichneprofil() throws Exception{
ResumableSub_ZeichneProfil rsub = new ResumableSub_ZeichneProfil(this);
rsub.resume(ba, null);
}
public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {
public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;
javafx.scene.chart.XYChart.Series<Number,Number> _serie = null;
double _d1 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
parent._lbl_chart.setText("Lade Daten....");
// Sleep(0) returns to the message loop so that the label repaints before the loop runs. The sub
// then resumes in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
return;

case 1:
this.state = -1;
_serie = new javafx.scene.chart.XYChart.Series<Number,Number>();
// The loop makes 51 points (i = 0..50), so both ends lie at a bulge of 0. For example, _strecke =
// 100 gives d1 = 50 at i = 25, and 50*50/(2*4/3*6371)*1000 ≈ 147 m, which is the highest point.
for (int _i = 0;_i <= 50;_i++) {
_d1 = parent._strecke*_i/(double)50;
_serie.getData().add(new javafx.scene.chart.XYChart.Data<Number,Number>(_d1,_d1*(parent._strecke-_d1)/(2*4/(double)3*6371)*1000));
}
((javafx.scene.chart.LineChart<Number,Number>) parent._chart.getObject()).getData().setAll(java.util.Collections.singletonList(_serie));
// Shows the distance with one decimal place, so 123.46 appears as 123.5km, followed by the bearing
// in degrees.
parent._lbl_chart.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(parent._strecke,(int) (1),(int) (1))+"km, "+BA.NumberToString(parent._winkel)+"°");
// Leaves the switch with state -1, so the next pass of the while loop returns.
if (true) break;
}
}
}
}
/** Clears the chart and its label; nothing to clear before the page was created. */
public String  _loescheprofil() throws Exception{
if (_root.IsInitialized()) { 
((javafx.scene.chart.LineChart<?,?>) _chart.getObject()).getData().clear();
_lbl_chart.setText("");
 };
return "";
}
/**
 * Records the sender and reports every sub name as not found here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
