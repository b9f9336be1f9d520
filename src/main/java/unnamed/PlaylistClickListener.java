/*
 * Passes a tap on a playlist row, with the playlist bound when the row was filled, to the
 * adapter's listener, read per click; nothing happens while none is set.
 */
package unnamed;

import android.view.View;

class PlaylistClickListener implements View.OnClickListener {

	final PlaylistAdapter adapter;

	final Playlist playlist;

	PlaylistClickListener(PlaylistAdapter adapter, Playlist playlist) {
		this.adapter = adapter;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		// Call listener when view clicked
		if (this.adapter.listener != null) {
			this.adapter.listener.onPlaylistClick(this.playlist);
		}
	}
}
