package com.belvelor.musicplayer.fragment;

import android.view.View;

/**
 * Opens the playlist dialog with no playlist chosen.
 */
class PlaylistRefreshClickListener implements View.OnClickListener {
	final FragmentPlaylist playlist;

	PlaylistRefreshClickListener(FragmentPlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		playlist.showPlaylistDialog(false, null);
	}
}
