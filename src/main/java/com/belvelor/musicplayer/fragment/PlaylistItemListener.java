/*
 * Row listener for FragmentPlaylist that records the chosen playlist on the fragment before
 * acting. A menu tap opens the popup, and a row tap opens the playlist, so later menu actions see
 * the same selection.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import unnamed.PlaylistActionListener;
import unnamed.Playlist;

class PlaylistItemListener implements PlaylistActionListener {
	final FragmentPlaylist fragment;

	PlaylistItemListener(FragmentPlaylist fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPlaylistMenuClick(View v, Playlist selectedPlaylist) {
		this.fragment.selectedPlaylist = selectedPlaylist;
		this.fragment.showPopupMenu(v);
	}

	@Override
	public void onPlaylistClick(Playlist playlist) {
		this.fragment.selectedPlaylist = playlist;
		this.fragment.openPlaylist(playlist);
	}
}
