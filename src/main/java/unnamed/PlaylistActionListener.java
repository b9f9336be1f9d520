package unnamed;

import android.view.View;

/**
 * Callbacks for a playlist row tap and for its menu button.
 */
public interface PlaylistActionListener {

	/**
	 * When a playlist is selected on the list
	 * 
	 * @param playlist
	 */
	void onPlaylistClick(Playlist playlist);

	/**
	 * When a playlist menu click is pressed
	 * 
	 * @param v
	 * @param playlist
	 */
	void onPlaylistMenuClick(View v, Playlist playlist);
}
