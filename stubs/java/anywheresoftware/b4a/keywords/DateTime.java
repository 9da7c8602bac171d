// Replacement of B4A's keywords (not served by any registry): time in milliseconds.
package anywheresoftware.b4a.keywords;

public class DateTime {
	public static final long TicksPerMinute = 60 * 1000L;

	public static long getNow() {
		return System.currentTimeMillis();
	}
}
