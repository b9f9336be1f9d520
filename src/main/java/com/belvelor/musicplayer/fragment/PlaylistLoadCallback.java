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
	final FragmentPlaylist fragment;

	PlaylistLoadCallback(FragmentPlaylist fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPreExecute() {
		fragment.activity.showLoading();
	}

	@Override
	public void doInBackground() {
		// Reads the saved playlists from the app folder.
		playlists = fragment.activity.dataManager.loadPlaylists(fragment.activity);
	}

	@Override
	public void onPostExecute() {
		fragment.activity.hideLoading();
		fragment.setPlaylists(playlists);
	}
}
