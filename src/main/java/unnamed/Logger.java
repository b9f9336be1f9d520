package unnamed;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public class Logger {

	public static void debug(String tag, String message) {
		// Written to logcat at debug level under the given tag.
		Log.d(tag, message);
	}
}
