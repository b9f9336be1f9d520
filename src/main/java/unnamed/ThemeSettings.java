package unnamed;

import android.content.Context;

/**
 * Reads the theme colour saved with the app's other settings.
 */
public class ThemeSettings {

	private static final String KEY_SELECTED_COLOR = "selected_color";

	/**
	 * The saved colour, 0 when none has been saved.
	 */
	public static int getSelectedColor(Context context) {
		// Kept with NotificationHelper's preferences; 0 stands for no colour saved.
		return NotificationHelper.getPreferences(context).getInt(KEY_SELECTED_COLOR, 0);
	}
}
