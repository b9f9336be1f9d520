package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats dates with SimpleDateFormat patterns, and describes elapsed time in words.
 */
public class DateUtils {

	/**
	 * Null for empty text or text that does not match; Locale.US keeps parsing independent of the
	 * device language.
	 */
	public static Date parseDate(String value, String format) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}
		try {
			// parse(String) may stop before the end of the text, so trailing characters after a
			// match are ignored.
			return new SimpleDateFormat(format, Locale.US).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format, Locale.US).format(date);
	}

	/**
	 * Elapsed time in the largest whole unit, e.g. 90 gives "1 minute" and 300000 gives "3 days".
	 * Months count as 30 days and years as 365.
	 */
	public static String formatTimeSince(Context context, long seconds) {
		// Negative input passes no test and ends as, e.g., "-5 seconds".
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		if (days >= 365) {
			return count(days / 365, "year");
		} else if (days >= 30) {
			return count(days / 30, "month");
		} else if (days >= 1) {
			return count(days, "day");
		} else if (hours >= 1) {
			return count(hours, "hour");
		} else if (minutes >= 1) {
			return count(minutes, "minute");
		}
		return count(seconds, "second");
	}

	private static String count(long value, String unit) {
		// Only exactly 1 stays singular; 0 gives "0 seconds".
		return value + " " + unit + (value == 1 ? "" : "s");
	}
}
