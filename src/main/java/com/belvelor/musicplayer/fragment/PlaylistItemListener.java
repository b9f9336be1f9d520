package com.belvelor.musicplayer.fragment;

import android.view.View;

import unnamed.PlaylistActionListener;
import unnamed.Playlist;

/**
 * Records the chosen playlist before showing its menu or opening it, so later actions can act on
 * it.
 */
class PlaylistItemListener implements PlaylistActionListener {
	final FragmentPlaylist playlist;

	PlaylistItemListener(FragmentPlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onPlaylistMenuClick(View v, Playlist selectedPlaylist) {
		this.playlist.selectedPlaylist = selectedPlaylist;
		this.playlist.showPopupMenu(v);
	}

	@Override
	public void onPlaylistClick(Playlist playlist) {
		this.playlist.selectedPlaylist = playlist;
		this.playlist.openPlaylist(playlist);
	}
}
