/*
 * Action that removes the given playlist through DownloadManager and then redraws the fragment's
 * list if an adapter exists, so nothing fails before the first load.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Action;
import unnamed.DownloadManager;
import unnamed.Playlist;

class PlaylistRemoveCallback implements Action {
	final Playlist playlist;
	final FragmentPlaylist fragment;

	PlaylistRemoveCallback(FragmentPlaylist fragment, Playlist playlist) {
		this.fragment = fragment;
		this.playlist = playlist;
	}

	@Override
	public void perform() {
		DownloadManager.getInstance().removePlaylist(
				fragment.activity, playlist);
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
