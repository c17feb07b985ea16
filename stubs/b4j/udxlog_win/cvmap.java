// Stand-in for the map view cvMap (not the original tile-map renderer).
package b4j.udxlog_win;

public class cvmap {
	public String _draw() { return ""; }
	public String _emptydb() { return ""; }
	public String _setcenterlatlng(comaputilities._tmaplatlng l) { return ""; }
	public String _setcompassdirection(int d) { return ""; }
	public String _setmap(comaputilities._tmap m) { return ""; }
	public String _setofflinemode(boolean b) { return ""; }
	public String _setofflinemode_multi(byte b) { return ""; }
	public String _setshowcenter(boolean b) { return ""; }
	public String _setshowcenterlatlng(boolean b) { return ""; }
	public String _setshowgrid(boolean b) { return ""; }
	public String _setshowscale(boolean b) { return ""; }
	public String _setshowzoom(boolean b) { return ""; }
	public String _setzoomlevel(int z) { return ""; }
	public boolean _getofflinemode() { return false; }
	public boolean _getshowcenter() { return false; }
	public boolean _getshowcenterlatlng() { return false; }
	public boolean _getshowgrid() { return false; }
	public boolean _getshowscale() { return false; }
	public boolean _getshowzoom() { return false; }
	public byte _getofflinemode_multi() { return 0; }
	public comaputilities._tmaptilenumberoffset _lattotiley(double lat, byte zoom) { return new comaputilities._tmaptilenumberoffset(); }
	public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, byte zoom) { return new comaputilities._tmaptilenumberoffset(); }
	public int _getzoomlevel() { return 0; }
}
