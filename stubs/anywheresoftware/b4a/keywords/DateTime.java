// Stand-in for the B4J runtime (not the original runtime): date and time keywords.
package anywheresoftware.b4a.keywords;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}

	private static java.time.LocalDate date(long ticks) {
		return java.time.Instant.ofEpochMilli(ticks).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
	}

	public static int GetYear(long ticks) {
		return date(ticks).getYear();
	}

	public static int GetMonth(long ticks) {
		return date(ticks).getMonthValue();
	}

	public static int GetDayOfMonth(long ticks) {
		return date(ticks).getDayOfMonth();
	}
}
