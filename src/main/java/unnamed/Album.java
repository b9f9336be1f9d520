/*
 * Holds one album's id, name, cover image and artist as fixed values, plus a track list that is
 * set separately and that clear() empties and drops.
 */
package unnamed;

import java.util.ArrayList;

public class Album {

	private long id;
	private String name;
	private String image;
	private String artist;
	private ArrayList<Track> tracks;

	public Album(long id, String name, String image, String artist) {
		super();
		this.id = id;
		this.name = name;
		this.image = image;
		this.artist = artist;
	}

	public String getImage() {
		return image;
	}

	public void setTracks(ArrayList<Track> tracks) {
		this.tracks = tracks;
	}

	public String getArtist() {
		return artist;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Track> getTracks() {
		return tracks;
	}

	/**
	 * Empties the list before nulling the field, so a caller still holding the list from getTracks
	 * sees it empty. A second call does nothing.
	 */
	public void clear() {
		if (tracks != null) {
			tracks.clear();
			tracks = null;
		}
	}

}
