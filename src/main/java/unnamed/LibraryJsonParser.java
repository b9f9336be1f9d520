package unnamed;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers for stored library JSON.
 */
public class LibraryJsonParser implements LibraryTabs {

	public static final String TAG = LibraryJsonParser.class.getSimpleName();

	/**
	 * Parse the playlist json data
	 * 
	 * @param json
	 * @return the playlists, or null if there are none or the data is invalid
	 */
	public static ArrayList<Playlist> parsePlaylists(String json) {
		// Check valid json data
		if (!StringUtils.isEmpty(json)) {
			// Any missing or mistyped field throws JSONException and discards the whole result,
			// not just one entry.
			try {
				JSONArray jsonArray = new JSONArray(json);
				// Get the array count
				int arrayCount = jsonArray.length();
				// An empty array returns null, not an empty list.
				if (arrayCount > 0) {
					ArrayList<Playlist> playlists = new ArrayList<Playlist>();
					for (int i = 0; i < arrayCount; i++) {
						JSONObject playlistObj = jsonArray.getJSONObject(i);

						// Get playlist id (internal id)
						long playlistId = playlistObj.getLong("id");
						// Get playlist name
						String playlistName = playlistObj.getString("name");

						// Create the new playlist object to add to the list of
						// playlists
						Playlist playlistObject = new Playlist(playlistId, playlistName);
						// Get the playlist songs
						JSONArray trackIdArray = playlistObj.getJSONArray("tracks");
						// A playlist with an empty "tracks" array still gets an empty id list; a
						// missing key aborts parsing.
						int trackIdCount = trackIdArray.length();
						ArrayList<Long> trackIds = new ArrayList<Long>();
						// Add the ids to the list
						if (trackIdCount > 0) {
							for (int j = 0; j < trackIdCount; j++) {
								trackIds.add(trackIdArray.getLong(j));
							}
						}
						// Add the current playlist track ids
						playlistObject.setTrackIds(trackIds);
						// Add the playlist item to list of all the playlists
						playlists.add(playlistObject);
					}
					// Playlists keep the order they have in the JSON array.
					return playlists;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Empty input, invalid JSON and an empty array all end here.
		return null;
	}

	/**
	 * Parse the track from json data
	 * 
	 * @param json
	 * @return the tracks, or null if there are none or the data is invalid
	 */
	public static ArrayList<Track> parseSongs(String json) {
		// Check if it's a valid json data
		if (!StringUtils.isEmpty(json)) {
			// "id", "duration", "name", "artist" and "created_at" are required; a missing one
			// drops every song.
			try {
				JSONArray jsonArray = new JSONArray(json);
				// Get the array count
				int arrayCount = jsonArray.length();
				// An empty array yields null, not an empty list.
				if (arrayCount > 0) {
					ArrayList<Track> songs = new ArrayList<Track>();
					for (int i = 0; i < arrayCount; i++) {
						JSONObject songObj = jsonArray.getJSONObject(i);

						// Get song id
						long songId = songObj.getLong("id");
						// Get song duration
						long songDuration = songObj.getLong("duration");
						// Get song name
						String songName = songObj.getString("name");
						// Get song artist
						String songArtist = songObj.getString("artist");
						// Get the created_at string and convert to java.util.Date object
						Date createdAt = DateUtils.parseDate(songObj.getString("created_at"), "yyyy-MM-dd");
						// Get the image link
						String imgLink = null;
						// opt returns null only for an absent key, so an explicit JSON null still
						// reaches getString.
						if (songObj.opt("imgLink") != null) {
							imgLink = songObj.getString("imgLink");
						}
						
						// Check if the song is local
						if (songObj.opt("path") != null) {
							// Local song and metadata
							String songPath = songObj.getString("path");
							// Register the track
							Track trackObject = new Track(songId, songName, createdAt, songDuration,
									songArtist, songPath);
							// Set the image link
							trackObject.setImageLink(imgLink);
							// Add the current track
							songs.add(trackObject);
						} else {
							// A song without "path" is treated as remote, and both links may stay
							// null.
							String listenLink = null;
							String downloadLink = null;
							// Read listen link
							if (songObj.opt("listenLink") != null) {
								listenLink = songObj.getString("listenLink");
							}
							// Read download link
							if (songObj.opt("downloadLink") != null) {
								downloadLink = songObj.getString("downloadLink");
							}
							
							// Register the track
							songs.add(new Track(songId, songName, songDuration, songArtist,
									createdAt, listenLink, downloadLink,
									imgLink));
						}

					}
					// Songs keep the order they have in the JSON array.
					return songs;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Empty input, bad JSON and an empty array all return null.
		return null;
	}
}
