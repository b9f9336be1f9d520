package com.belvelor.musicplayer.fragment;

import unnamed.Action;
import unnamed.DownloadManager;
import unnamed.Playlist;

/**
 * Removes a playlist after the user confirms, then redraws the list.
 */
class PlaylistRemoveCallback implements Action {
	final Playlist item;
	final FragmentPlaylist playlist;

	PlaylistRemoveCallback(FragmentPlaylist playlist, Playlist item) {
		this.playlist = playlist;
		this.item = item;
	}

	@Override
	public void perform() {
		DownloadManager.getInstance().removePlaylist(
				playlist.activity, item);
		if (playlist.adapter != null) {
			playlist.adapter.notifyDataSetChanged();
		}
	}
}
