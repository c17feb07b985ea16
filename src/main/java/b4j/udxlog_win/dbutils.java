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
public static String  _process_globals() throws Exception{
_db_text = "TEXT";
_db_integer = "INTEGER";
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(SQL _sql,String _query,String[] _stringargs,int _limit) throws Exception{
return new anywheresoftware.b4a.objects.collections.List();
}
public static String  _executememorytable_add(SQL _sql,String _query,String[] _stringargs,int _limit,anywheresoftware.b4a.objects.collections.List _table) throws Exception{
return "";
}
public static anywheresoftware.b4a.objects.collections.Map  _executemap(SQL _sql,String _query,String[] _stringargs) throws Exception{
return new anywheresoftware.b4a.objects.collections.Map();
}
public static anywheresoftware.b4a.objects.collections.Map  _executemap_nolog(SQL _sql,String _query,String[] _stringargs) throws Exception{
return new anywheresoftware.b4a.objects.collections.Map();
}
public static String  _createtable(SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fieldsandtypes,String _primarykey) throws Exception{
return "";
}
}
