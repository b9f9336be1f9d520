/*
 * Extends the image loader's downloader so that, for content URIs, it first reads the picture
 * embedded in the audio file's metadata and serves it from memory. When the URI is empty, the file
 * has no embedded art or reading fails, it falls back to the base downloader's content stream.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class EmbeddedArtImageDownloader extends BaseImageDownloader {
	public static final String TAG = EmbeddedArtImageDownloader.class
			.getSimpleName();

	public EmbeddedArtImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromContent(String imageUri, Object extra)
			throws FileNotFoundException {
		InputStream inputStream = null;
		if (!StringUtils.isEmpty(imageUri)) {
			Uri uri = Uri.parse(imageUri);
			if (uri != null) {
				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(context, uri);
					byte[] art = retriever.getEmbeddedPicture();
					if (art != null && art.length > 0) {
						// The stream wraps the returned byte array, which stays usable after the
						// retriever is released.
						inputStream = new ByteArrayInputStream(art);
						retriever.release();
						return inputStream;
					} else {
						retriever.release();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return super.getStreamFromContent(imageUri, extra);
	}
}
