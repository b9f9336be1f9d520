/*
 * Holds one artist's id, name, website and image, with a date and a track list that are set after
 * construction; clear() empties the track list in place and then drops it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public class Artist {
	private long id;
	private String name;
	private String image;
	private String website;
	private Date date;
	private ArrayList<Track> tracks;

	/**
	 * The parameter order is website then image, unlike the field order, and date and tracks start
	 * null.
	 */
	public Artist(long id, String name, String website, String image) {
		super();
		this.id = id;
		this.name = name;
		this.image = image;
		this.website = website;
	}

	public String getImage() {
		return image;
	}

	public void setTracks(ArrayList<Track> tracks) {
		this.tracks = tracks;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getWebsite() {
		return website;
	}

	public ArrayList<Track> getTracks() {
		return tracks;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Date getDate() {
		return date;
	}

	public void clear() {
		if (tracks != null) {
			tracks.clear();
			tracks = null;
		}
	}

}
