// Stand-in for the B4X library module b4xcollections (not the original library): declared only; the program uses none of its members.
package b4j.udxlog_win;

public class b4xcollections {
}
