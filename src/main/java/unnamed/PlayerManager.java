package unnamed;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Player state shared by the service and the screens: the queue, the selected index, and the
 * MediaPlayer with the track it holds.
 */
public class PlayerManager {

	/**
	 * Created on first use; tests set this field back to null to start as a new process would.
	 */
	private static PlayerManager instance;

	private ArrayList<Track> tracks;
	/**
	 * -1 means nothing is selected, and getCurrentTrack then returns null.
	 */
	private int currentIndex = -1;
	private MediaPlayer mediaPlayer;
	private Track loadedTrack;
	/**
	 * Set by callers once the player is ready, and cleared by every release.
	 */
	private boolean prepared;
	private final Random random = new Random();

	public static PlayerManager getInstance() {
		if (instance == null) {
			instance = new PlayerManager();
		}
		return instance;
	}

	public ArrayList<Track> getTracks() {
		return tracks;
	}

	/**
	 * Replaces the queue; the index is left for the caller to select.
	 */
	public void setTracks(ArrayList<Track> tracks) {
		this.tracks = tracks;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * Null when the queue is empty or no index is selected.
	 */
	public Track getCurrentTrack() {
		if (tracks == null || currentIndex < 0 || currentIndex >= tracks.size()) {
			return null;
		}
		return tracks.get(currentIndex);
	}

	public void addToQueue(Track track) {
		if (tracks == null) {
			tracks = new ArrayList<Track>();
		}
		tracks.add(track);
	}

	/**
	 * The index after the current one: with shuffle a random other index, otherwise the next one,
	 * wrapping to 0 after the last. -1 when the queue is empty.
	 */
	public int getNextIndex(boolean shuffle) {
		int size = tracks == null ? 0 : tracks.size();
		if (size == 0) {
			return -1;
		}
		// A single track has no other index, so shuffle falls back to wrapping, which always gives
		// 0.
		if (shuffle && size > 1) {
			return randomOtherIndex(size);
		}
		// From -1 this gives 0; with 3 tracks, index 2 wraps to 0.
		return currentIndex + 1 >= size ? 0 : currentIndex + 1;
	}

	/**
	 * The index before the current one: with shuffle a random other index, otherwise the previous
	 * one, wrapping to the last before 0. -1 when the queue is empty.
	 */
	public int getPreviousIndex(boolean shuffle) {
		int size = tracks == null ? 0 : tracks.size();
		if (size == 0) {
			return -1;
		}
		if (shuffle && size > 1) {
			return randomOtherIndex(size);
		}
		// From 0 or -1 this gives the last index; with 3 tracks that is 2.
		return currentIndex - 1 < 0 ? size - 1 : currentIndex - 1;
	}

	/**
	 * While currentIndex is a valid index this needs size above 1, or no draw can ever end the
	 * loop. An index of -1 lets the first draw through.
	 */
	private int randomOtherIndex(int size) {
		int index;
		do {
			index = random.nextInt(size);
		} while (index == currentIndex);
		return index;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Releases any previous player and creates a new, not yet prepared one for the track.
	 */
	public MediaPlayer createMediaPlayer(Track track) {
		// Releasing first leaves at most one native player, and clears prepared and loadedTrack
		// before the new track is set.
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		loadedTrack = track;
		return mediaPlayer;
	}

	/**
	 * The track the current player was created for, null when there is no player.
	 */
	public Track getLoadedTrack() {
		return loadedTrack;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	/**
	 * Back to the stopped state: the player is released, the queue stays.
	 */
	public void onStop() {
		releasePlayer();
	}

	/**
	 * Drops the queue and the player.
	 */
	public void release() {
		releasePlayer();
		tracks = null;
		currentIndex = -1;
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		loadedTrack = null;
		prepared = false;
	}
}
