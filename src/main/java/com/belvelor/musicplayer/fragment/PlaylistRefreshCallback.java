package com.belvelor.musicplayer.fragment;

import unnamed.Action;

/**
 * Reloads the playlist list when an action has finished.
 */
class PlaylistRefreshCallback implements Action {
	final FragmentPlaylist playlist;

	PlaylistRefreshCallback(FragmentPlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void perform() {
		playlist.refreshList();
	}
}
