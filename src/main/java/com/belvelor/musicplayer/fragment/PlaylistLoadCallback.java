package com.belvelor.musicplayer.fragment;

import java.util.ArrayList;

import unnamed.TaskListener;
import unnamed.Playlist;

/**
 * Reloads the saved playlists in the background, with a loading overlay
 * shown meanwhile.
 */
class PlaylistLoadCallback implements TaskListener {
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
		// Reads the saved playlists from the app folder.
		playlists = playlist.activity.dataManager.loadPlaylists(playlist.activity);
	}

	@Override
	public void onPostExecute() {
		playlist.activity.hideLoading();
		playlist.setPlaylists(playlists);
	}
}
