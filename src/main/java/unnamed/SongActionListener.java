package unnamed;

import android.view.View;

/**
 * Callbacks for a song row tap and for its menu button.
 */
public interface SongActionListener {

	/**
	 * When a song menu button is pressed
	 * 
	 * @param v
	 * @param track
	 */
	void onSongMenuClick(View v, Track track);

	/**
	 * When a track is selected on the list
	 * 
	 * @param track
	 */
	void onSongClick(Track track);
}
