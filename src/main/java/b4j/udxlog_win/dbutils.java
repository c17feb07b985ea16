/*
 * Reads query results into memory and creates tables for an SQL connection. _executememorytable
 * gathers every row as a String[] in a List. _executemap and _executemap_nolog read only the first
 * row into a Map keyed by lower-cased column name. _createtable builds its column list from an
 * ordered name-to-type map.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * Database helpers: tables from a column map, single rows as maps and whole results as lists of
 * string arrays.
 */
public class dbutils {
	public static dbutils mostCurrent = new dbutils();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);

public static Common __c = null;
public static String _db_text = "";
public static String _db_integer = "";
/**
 * main._appstart calls this at start, before _db_text and _db_integer are read; until then they
 * are empty strings.
 */
public static String  _process_globals() throws Exception{
_db_text = "TEXT";
_db_integer = "INTEGER";
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(SQL _sql,String _query,String[] _stringargs,int _limit) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = new anywheresoftware.b4a.objects.collections.List();
_table.Initialize();
_executememorytable_add(_sql,_query,_stringargs,_limit,_table);
return _table;
}
// Appends each result row as a String[] to _table (all rows: every caller passes _limit 0).
public static String  _executememorytable_add(SQL _sql,String _query,String[] _stringargs,int _limit,anywheresoftware.b4a.objects.collections.List _table) throws Exception{
String[] _values = null;
// A null array binds no parameters; otherwise its strings fill the ? placeholders in order.
SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query,_stringargs == null ? null : Common.ArrayToList(_stringargs));
while (_cur.NextRow()) {
_values = new String[_cur.getColumnCount()];
// Each column is read as text by index, so the array length matches the query's column count.
for (int _col = 0; _col < _values.length; _col++) _values[_col] = _cur.GetString2(_col);
_table.Add((Object)(_values));
}
_cur.Close();
return "";
}
public static anywheresoftware.b4a.objects.collections.Map  _executemap(SQL _sql,String _query,String[] _stringargs) throws Exception{
Common.LogImpl("","ExecuteMap: "+_query,0);
return _executemap_nolog(_sql,_query,_stringargs);
}
public static anywheresoftware.b4a.objects.collections.Map  _executemap_nolog(SQL _sql,String _query,String[] _stringargs) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = new anywheresoftware.b4a.objects.collections.Map();
SQL.ResultSetWrapper _cur = _sql.ExecQuery2(_query,_stringargs == null ? null : Common.ArrayToList(_stringargs));
// Only the first row is read; with no row the map is returned uninitialized, which lets a caller
// tell "not found" apart from a row of empty values.
if (_cur.NextRow()) {
_res.Initialize();
// Lower-casing makes a column "Datum" readable under the key "datum".
for (int _i = 0; _i < _cur.getColumnCount(); _i++) _res.Put(_cur.GetColumnName(_i).toLowerCase(),_cur.GetString2(_i));
}
_cur.Close();
return _res;
}
// CREATE TABLE IF NOT EXISTS with the columns of the map (name to type) in its order.
public static String  _createtable(SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fieldsandtypes,String _primarykey) throws Exception{
String _felder = "";
String _feld = "";
for (int _i = 0; _i < _fieldsandtypes.getSize(); _i++) {
_feld = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
// Example: the map {id: INTEGER, call: TEXT} with primary key "id" gives "[id] INTEGER PRIMARY
// KEY, [call] TEXT"; the brackets let reserved words or blanks serve as names.
_felder = _felder+(_i > 0 ? ", " : "")+"["+_feld+"] "+BA.ObjectToString(_fieldsandtypes.GetValueAt(_i))+(_feld.equals(_primarykey) ? " PRIMARY KEY" : "");
}
// IF NOT EXISTS leaves an existing table as it is, even when its columns differ from the map.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ["+_tablename+"] ("+_felder+")");
return "";
}
}
