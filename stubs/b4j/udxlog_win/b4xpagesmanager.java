// Stand-in for the B4XPages library's page manager (not the original library): the stack of shown page ids.
package b4j.udxlog_win;

public class b4xpagesmanager {
	public b4xset _mstackofpageids = new b4xset();
}
