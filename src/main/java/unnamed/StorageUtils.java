package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Locates the app's folders on external storage.
 */
public class StorageUtils {

	/**
	 * The folder with the given name at the top of external storage; it may not exist yet.
	 */
	public static File getDirectory(Context context, String name) {
		// This is the shared external storage root, not the app's private folder.
		return new File(Environment.getExternalStorageDirectory(), name);
	}
}
