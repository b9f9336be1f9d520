package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvelor.musicplayer.ShowUrlActivity;

/**
 * Starts activities for writing an email and for showing a web page.
 */
public class IntentUtils {

	/**
	 * Opens an email app with the address, subject and body filled in.
	 */
	public static void sendEmail(Activity activity, String to, String subject, String body) {
		// SENDTO with a mailto URI limits the choice to email apps; startActivity throws if none
		// is installed.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(intent);
	}

	/**
	 * Shows the page inside the app, in ShowUrlActivity.
	 */
	public static void openUrl(Activity activity, String url) {
		Intent intent = new Intent(activity, ShowUrlActivity.class);
		// The key "url" must match the key ShowUrlActivity reads.
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
