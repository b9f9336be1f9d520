/*
 * Describes one song in one of two forms: an online track with listen, download and image links,
 * or a local file with a path. Whether a non-empty path is present decides which fields toJson
 * writes and which constructor copy uses. getUri treats the id as a media store audio id.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Track implements LibraryTabs {

	private long id;
	private String name;
	private long duration;
	private String artist;
	private String listenLink;
	private String downloadLink;
	private String imageLink;
	private Date createdAt;
	private String path;
	private boolean favorite;

	/**
	 * Constructor for online tracks; path stays null.
	 */
	public Track(long id, String name, long duration, String artist,
			Date createdAt, String listenLink, String downloadLink,
			String imageLink) {
		super();
		this.id = id;
		this.name = name;
		this.duration = duration;
		this.artist = artist;
		this.createdAt = createdAt;
		this.listenLink = listenLink;
		this.downloadLink = downloadLink;
		this.imageLink = imageLink;
	}

	/**
	 * Constructor for local files; the links stay null unless set later, as setImageLink does.
	 */
	public Track(long id, String name, Date createdAt, long duration,
			String artist, String path) {
		super();
		this.id = id;
		this.name = name;
		this.createdAt = createdAt;
		this.duration = duration;
		this.artist = artist;
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public long getDuration() {
		return duration;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public String getImageLink() {
		return imageLink;
	}

	public String getArtist() {
		return artist;
	}

	public String getPath() {
		return path;
	}

	public Uri getUri() {
		// Appends the id to the external audio content URI, so id 42 gives that URI followed by
		// /42.
		return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
			json.put("artist", artist);
			// The date is written as yyyy-MM-dd, so the time of day is dropped.
			json.put("created_at", DateUtils.formatDate(createdAt, "yyyy-MM-dd"));
			json.put("duration", duration);
			// A non-empty path marks a local file, so the links are left out even if set. Online
			// tracks write only the links that are non-empty.
			if (!StringUtils.isEmpty(path)) {
				json.put("path", path);
			} else {
				if (!StringUtils.isEmpty(listenLink)) {
					json.put("listenLink", listenLink);
				}
				if (!StringUtils.isEmpty(downloadLink)) {
					json.put("downloadLink", downloadLink);
				}
			}
			if (!StringUtils.isEmpty(imageLink)) {
				json.put("imgLink", imageLink);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public String getListenLink() {
		return listenLink;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	/**
	 * The local branch carries the favorite flag and image link over through setters. The online
	 * branch passes the links to the constructor but not the favorite flag, so such a copy starts
	 * with favorite false.
	 */
	public Track copy() {
		Track newTrack = null;
		if (!StringUtils.isEmpty(path)) {
			newTrack = new Track(id, name, createdAt, duration, artist, path);
			newTrack.setFavorite(favorite);
			newTrack.setImageLink(imageLink);
			newTrack.setCreatedAt(createdAt);
		} else {
			newTrack = new Track(id, name, duration, artist, createdAt,
					listenLink, downloadLink, imageLink);
		}
		return newTrack;
	}

	public boolean isFavorite() {
		return favorite;
	}

}
