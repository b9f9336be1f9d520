package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * Checks for a network connection and for mounted external storage.
 */
public class NetworkUtils {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which counts as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean hasSdcard() {
		// A read-only mount does not match MEDIA_MOUNTED, so it gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
