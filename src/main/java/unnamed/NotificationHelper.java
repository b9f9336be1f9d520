package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * The app's saved settings (repeat, shuffle and the equalizer), all kept in one SharedPreferences
 * file, and a check for whether the app is on screen.
 */
public class NotificationHelper {

	/**
	 * The one preferences file that holds every saved setting of the app.
	 */
	private static final String PREFS_NAME = "settings";

	/**
	 * Key names are stored in the file; renaming one loses the value already saved under it.
	 */
	private static final String KEY_REPEAT = "repeat";

	private static final String KEY_SHUFFLE = "shuffle";

	private static final String KEY_EQUALIZER_ON = "equalizer_on";

	private static final String KEY_EQUALIZER_PRESET = "equalizer_preset";

	private static final String KEY_EQUALIZER_PARAMS = "equalizer_params";

	/**
	 * Package-wide so that other settings classes use the same file.
	 */
	static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE: only this app can read the file.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isRepeat(Context context) {
		// Defaults to false until setRepeat stores a value.
		return getPreferences(context).getBoolean(KEY_REPEAT, false);
	}

	public static void setRepeat(Context context, boolean value) {
		// apply() writes to disk in the background and returns at once; reads in this process see
		// the new value right away.
		getPreferences(context).edit().putBoolean(KEY_REPEAT, value).apply();
	}

	public static boolean isShuffle(Context context) {
		return getPreferences(context).getBoolean(KEY_SHUFFLE, false);
	}

	public static void setShuffle(Context context, boolean value) {
		getPreferences(context).edit().putBoolean(KEY_SHUFFLE, value).apply();
	}

	public static boolean isEqualizerOn(Context context) {
		return getPreferences(context).getBoolean(KEY_EQUALIZER_ON, false);
	}

	public static void setEqualizerOn(Context context, boolean value) {
		getPreferences(context).edit().putBoolean(KEY_EQUALIZER_ON, value).apply();
	}

	/**
	 * The saved preset, "" when none has been chosen.
	 */
	public static String getEqualizerPreset(Context context) {
		return getPreferences(context).getString(KEY_EQUALIZER_PRESET, "");
	}

	public static void setEqualizerPreset(Context context, String value) {
		getPreferences(context).edit().putString(KEY_EQUALIZER_PRESET, value).apply();
	}

	/**
	 * The custom band levels joined with ":", e.g. "300:0:-200:0:300"; "" when none are saved.
	 */
	public static String getEqualizerParams(Context context) {
		return getPreferences(context).getString(KEY_EQUALIZER_PARAMS, "");
	}

	public static void setEqualizerParams(Context context, String value) {
		getPreferences(context).edit().putString(KEY_EQUALIZER_PARAMS, value).apply();
	}

	/**
	 * True when this app's process is in the foreground, i.e. one of its screens is showing.
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Can be null, which is treated as not in the foreground.
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			String packageName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only a process whose name equals the package name counts, so processes with
				// other names are ignored.
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& packageName.equals(process.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
