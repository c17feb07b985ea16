// Stand-in for the B4X library class bctoast (not the original library): the program only creates it.
package b4j.udxlog_win;

public class bctoast {
}
