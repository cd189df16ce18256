/*
 * Shared static state: one sprite slot plus a fixed GMT calendar and English day and month tables
 * for formatting dates.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The right arrow of the world list, and the calendar and names that TimeSync formats HTTP
 * dates with.
 */
public class RightArrowSprite {
	/** Scrolls the world list right; drawn at the right edge, halfway down. */
	static ItemSprite arrow;

	/**
	 * One Calendar instance is shared, and Calendar is not thread-safe, so it must not be used
	 * from two threads at once.
	 */
	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	/** Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first. */
	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

	/** monthNames[0] holds the English abbreviations that HTTP dates use, January first. */
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};
}
