/*
 * Passes a tap on a playlist row's menu icon, with the tapped view and the bound playlist, to the
 * adapter's listener; with no listener, nothing happens.
 */
package unnamed;

import android.view.View;

class PlaylistMenuClickListener implements View.OnClickListener {

	final PlaylistAdapter adapter;

	final Playlist playlist;

	PlaylistMenuClickListener(PlaylistAdapter adapter, Playlist playlist) {
		this.adapter = adapter;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		// Call listener when view clicked
		if (this.adapter.listener != null) {
			this.adapter.listener.onPlaylistMenuClick(v, this.playlist);
		}
	}
}
