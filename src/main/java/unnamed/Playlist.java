/*
 * Holds a named playlist with its in-memory Track list and an optional list of track ids. addTrack
 * and removeTrack edit both lists, and removeTrack matches entries by id. updateImage builds a
 * one-letter tile from the first character of the name, in a color picked for that name. toJson
 * writes the id, the name and the ids of the held tracks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Playlist implements LibraryTabs {
	private long id;
	private String name;
	private int color;
	private LetterDrawable image;

	private ArrayList<Track> tracks;
	/**
	 * Stays null until setTrackIds is called, and addTrack and removeTrack only touch it once it
	 * is set.
	 */
	private ArrayList<Long> trackIds;

	public Playlist(long id, String name) {
		super();
		this.id = id;
		this.name = name;
		// a playlist with id -2 keeps no track list
		if (id != -2L) {
			tracks = new ArrayList<Track>();
		}
	}

	public long getId() {
		return id;
	}

	/**
	 * Removes only the first track and the first id equal to the given track's id, so duplicates
	 * remain. A playlist without a track list ignores the call even if trackIds is set.
	 */
	public void removeTrack(Track track) {
		if (tracks != null && track != null) {
			Iterator<Track> iterator = tracks.iterator();
			while (iterator.hasNext()) {
				Track t = iterator.next();
				if (t.getId() == track.getId()) {
					iterator.remove();
					break;
				}
			}
			if (trackIds != null) {
				Iterator<Long> idIterator = trackIds.iterator();
				while (idIterator.hasNext()) {
					long trackId = idIterator.next();
					if (trackId == track.getId()) {
						idIterator.remove();
						break;
					}
				}
			}
		}
	}

	/**
	 * The id is recorded only when recordId is true and setTrackIds has been called. Otherwise the
	 * two lists can drift apart.
	 */
	public void addTrack(Track track, boolean recordId) {
		if (tracks != null && track != null) {
			tracks.add(track);
			if (recordId && trackIds != null) {
				trackIds.add(track.getId());
			}
		}
	}

	/**
	 * The image is reset first, so an empty name leaves getImage returning null and color
	 * unchanged. A name such as "rock" gives a tile showing "R".
	 */
	public void updateImage(ColorPicker colorPicker) {
		image = null;
		if (!StringUtils.isEmpty(name)) {
			color = colorPicker.getColor(name);
			image = LetterDrawable
					.builder()
					.rect()
					.build(String.valueOf(name.charAt(0)).toUpperCase(Locale.US),
							color);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTrackIds(ArrayList<Long> trackIds) {
		this.trackIds = trackIds;
	}

	/**
	 * Scans the tracks linearly by id and returns false for a playlist without a track list.
	 */
	public boolean containsTrack(long trackId) {
		if (tracks != null && tracks.size() > 0) {
			Iterator<Track> iterator = tracks.iterator();
			while (iterator.hasNext()) {
				Track track = iterator.next();
				if (track.getId() == trackId) {
					return true;
				}
			}
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Track> getTracks() {
		return tracks;
	}

	public ArrayList<Long> getTrackIds() {
		return trackIds;
	}

	/**
	 * Ids come from tracks, not trackIds, so the playlist with id -2 writes an empty "tracks"
	 * array. Any exception while building makes the method return null instead of throwing.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("id", id);
			json.put("name", name);
			JSONArray array = new JSONArray();
			if (tracks != null && tracks.size() > 0) {
				for (Iterator<Track> iterator = tracks.iterator(); iterator
						.hasNext();) {
					Track track = iterator.next();
					array.put(track.getId());
				}
			}
			json.put("tracks", array);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public LetterDrawable getImage() {
		return image;
	}

}
