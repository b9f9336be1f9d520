/*
 * Static helpers that each build one GET request against the music API's tracks, albums or artists
 * endpoints, execute it and hand the response text to SearchResultParser to turn into Track, Album
 * or Artist lists. Every request sends the client id, the jsonpretty format and an image size of
 * 400. Most requests also take offset and limit for paging. Only UnsupportedEncodingException is
 * caught, and the method then returns null; other exceptions are not caught here.
 */
package unnamed;

import com.ypyproductions.theme.webservice.RestClient;
import com.ypyproductions.theme.webservice.RestClient.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class JamendoClient {

	public static final String LOG_TAG = JamendoClient.class.getSimpleName();

	/**
	 * The API's base address; the "jamendo.api" setting points it at another server.
	 */
	static String apiUrl() {
		return System.getProperty("jamendo.api", "https://api.jamendo.com/v3.0/");
	}
	
	/**
	 * Pages through tracks ordered by monthly downloads, passing offset and limit through as
	 * given.
	 */
	public static ArrayList<Track> findPopularTracks(String clientID, int offset, int limit, String format) {
		ArrayList<Track> list = null;
		try {
			RestClient client = new RestClient(apiUrl() + "tracks?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("offset", String.valueOf(offset));
			client.addParam("limit", String.valueOf(limit));
			client.addParam("order", "downloads_month");
			client.addParam("imagesize", String.valueOf(400));
			client.execute(RequestMethod.GET, false);
			String txt = client.getResponse();
			// Logs the whole response text at debug level before parsing.
			Logger.debug(LOG_TAG, "=============>findTrackObjects=" + txt);
			list = SearchResultParser.parseTracks(txt);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Unlike findPopularTracks this sends no offset, so only the first limit tracks ordered by
	 * weekly listens come back.
	 */
	public static ArrayList<Track> findTopTracks(String clientID,
			int limit, String format) {
		ArrayList<Track> list = null;
		try {
			RestClient client = new RestClient(apiUrl() + "tracks?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("limit", String.valueOf(limit));
			client.addParam("order", "listens_week");
			client.addParam("imagesize", String.valueOf(400));
			client.execute(RequestMethod.GET, false);
			String txt = client.getResponse();
			Logger.debug(LOG_TAG, "=============>findTrackObjects=" + txt);
			list = SearchResultParser.parseTracks(txt);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The album id is sent as the id parameter and is also handed to parseAlbumTracks with the raw
	 * response.
	 */
	public static ArrayList<Track> findAlbumTracks(String clientID,
			long albumId, int offset, int limit) {
		ArrayList<Track> list = null;
		try {
			RestClient client = new RestClient(apiUrl() + "albums/tracks?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("offset", String.valueOf(offset));
			client.addParam("limit", String.valueOf(limit));
			client.addParam("imagesize", String.valueOf(400));
			client.addParam("id", String.valueOf(albumId));
			client.execute(RequestMethod.GET, false);
			list = SearchResultParser.parseAlbumTracks(client.getResponse(), albumId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Adds a speed filter of high+veryhigh that the other track queries lack, and gives the search
	 * text to the client as it was passed in.
	 */
	public static ArrayList<Track> searchTracks(String clientID, String query, int offset, int limit,
			String format) {
		ArrayList<Track> list = null;
		try {
			RestClient client = new RestClient(apiUrl() + "tracks?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("offset", String.valueOf(offset));
			client.addParam("limit", String.valueOf(limit));
			client.addParam("search", query);
			client.addParam("speed", "high+veryhigh");
			client.addParam("imagesize", String.valueOf(400));
			client.execute(RequestMethod.GET, false);
			String txt = client.getResponse();
			Logger.debug(LOG_TAG, "=============>findTrackObjects=" + txt);
			list = SearchResultParser.parseTracks(txt);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static ArrayList<Album> findAlbums(String clientID, int offset,
			int limit, String query) {
		ArrayList<Album> list = null;
		try {
			RestClient client = new RestClient(apiUrl() + "albums?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("offset", String.valueOf(offset));
			client.addParam("limit", String.valueOf(limit));
			// An empty query switches to a popularity_month listing, while any other query filters
			// by name, so exactly one of order and namesearch is sent.
			if(StringUtils.isEmpty(query)){
				client.addParam("order", "popularity_month");
			}else{
				client.addParam("namesearch", query);
			}
			client.addParam("imagesize", String.valueOf(400));
			client.execute(RequestMethod.GET, false);
			list = SearchResultParser.parseAlbums(client.getResponse());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the artists/tracks endpoint and parses it with parseArtistTracks, keyed by artistId.
	 */
	public static ArrayList<Track> findArtistTracks(String clientID,
			long artistId, int offset, int limit) {
		ArrayList<Track> list = null;
		try {
			RestClient client = new RestClient(apiUrl() + "artists/tracks?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("imagesize", String.valueOf(400));
			client.addParam("offset", String.valueOf(offset));
			client.addParam("limit", String.valueOf(limit));
			client.addParam("id", String.valueOf(artistId));
			client.execute(RequestMethod.GET, false);
			list = SearchResultParser
					.parseArtistTracks(client.getResponse(), artistId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Uses the same order-or-namesearch switch as findAlbums, but also writes the query and the
	 * raw response to the debug log.
	 */
	public static ArrayList<Artist> findArtists(String clientID, int offset,
			int limit, String query) {
		ArrayList<Artist> list = null;
		try {
			Logger.debug(LOG_TAG, "============>query=" + query);
			RestClient client = new RestClient(apiUrl() + "artists?");
			client.addParam("client_id", clientID);
			client.addParam("format", "jsonpretty");
			client.addParam("offset", String.valueOf(offset));
			client.addParam("limit", String.valueOf(limit));
			if(StringUtils.isEmpty(query)){
				client.addParam("order", "popularity_month");
			}else{
				client.addParam("namesearch", query);
			}
			client.addParam("imagesize", String.valueOf(400));
			client.execute(RequestMethod.GET, false);
			String txt = client.getResponse();
			Logger.debug(LOG_TAG, "=============>getListArtists="+txt);
			list = SearchResultParser
					.parseArtists(txt);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return list;
	}
}
