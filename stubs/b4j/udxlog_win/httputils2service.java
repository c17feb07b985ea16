// Stand-in for the B4X library module httputils2service (not the original library): declared only; the program uses none of its members.
package b4j.udxlog_win;

public class httputils2service {
}
