package com.belvelor.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.PlaybackCallback;
import unnamed.Playlist;

/**
 * Opens the playlist database and reloads playlists in the background, with a loading overlay
 * shown meanwhile.
 */
class PlaylistLoadCallback implements PlaybackCallback {
	private ArrayList<Playlist> playlists;
	final FragmentPlaylist playlist;

	PlaylistLoadCallback(FragmentPlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onPreExecute() {
		playlist.activity.showLoading();
	}

	@Override
	public void doInBackground() {
		// The database must be open before the refresh reads from it.
		playlist.activity.playerManager
				.openPlaylistDb(playlist.activity);
		playlist.activity.playerManager
				.refreshPlaylists(playlist.activity);
		playlists = playlist.activity.playerManager.getPlaylists();
	}

	@Override
	public void onPostExecute() {
		playlist.activity.hideLoading();
		playlist.setPlaylists(playlists);
	}
}
