package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(String value) {
		// Whitespace-only text such as " " is not empty.
		return value == null || value.length() == 0;
	}

	/**
	 * URL-encodes the text as UTF-8, e.g. "rock & roll" gives "rock+%26+roll".
	 */
	public static String encodeUrl(String value) {
		try {
			// Spaces become +, not %20, which suits query strings.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
