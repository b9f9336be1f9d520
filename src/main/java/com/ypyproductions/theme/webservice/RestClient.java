package com.ypyproductions.theme.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One HTTP request built from a base url and name/value parameters. execute blocks until the
 * response is read, so it must not run on the main thread; the body text is then available from
 * getResponse.
 */
public class RestClient {

	public enum RequestMethod {
		GET
	}

	/**
	 * Milliseconds: 10 s to connect and 15 s per read; past either, the request fails and the
	 * response stays null.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	private static final int READ_TIMEOUT = 15000;

	private final String url;

	private final ArrayList<String[]> params = new ArrayList<String[]>();

	private String response;

	/**
	 * For GET the url must end where the query starts, e.g. "https://host/path?".
	 */
	public RestClient(String url) {
		this.url = url;
	}

	public void addParam(String name, String value) {
		params.add(new String[] { name, value });
	}

	/**
	 * Requests url + "k=v&k=v" with GET, the one method the callers use. The response
	 * is null when the request fails or the server answers with an error status. The second
	 * argument is not used: every caller passes false, which keeps the body as text.
	 */
	public void execute(RequestMethod method, boolean rawStream) throws UnsupportedEncodingException {
		String query = buildQuery();
		// Cleared first, so a failed call never leaves the previous body behind.
		response = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url + query).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			// getInputStream throws for a 4xx or 5xx status, which also leaves response null.
			response = readText(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public String getResponse() {
		return response;
	}

	/**
	 * Names as given, values URL-encoded as UTF-8, joined with "&".
	 */
	private String buildQuery() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (String[] param : params) {
			if (query.length() > 0) {
				query.append('&');
			}
			// E.g. q "a b" and page "2" give "q=a+b&page=2"; names go in unencoded, so they must
			// already be URL-safe.
			query.append(param[0]).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
		}
		return query.toString();
	}

	private static String readText(InputStream in) throws IOException {
		// The body is read as UTF-8 whatever charset the server declares.
		Reader reader = new InputStreamReader(in, "UTF-8");
		try {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				text.append(buffer, 0, read);
			}
			return text.toString();
		} finally {
			reader.close();
		}
	}
}
