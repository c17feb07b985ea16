package b4j.udxlog_win;

/**
 * Module of the program that the other modules only name as a field type; none of its members is used.
 */
public class gpx_modul {
}
