package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections. This blocks, so it must not run on the main thread.
 */
public class HttpUtils {

	/**
	 * Both in milliseconds: 10 seconds to connect and 10 seconds between reads.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	private static final int READ_TIMEOUT = 10000;

	/**
	 * The response body of a GET to the url, or null when the request fails or the server answers
	 * with an error status. Whoever reads the stream closes it.
	 */
	public static InputStream openStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			// HttpURLConnection throws IOException here for 4xx and 5xx statuses, which is how
			// error answers end up as null.
			return connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
