/*
 * Runs after a track is removed from a playlist. It shows the no-result text when the playlist is
 * left empty or null, redraws the track list if present and refreshes the activity's playlist.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.Playlist;
import unnamed.Track;

class RemoveFromPlaylistCallback implements Action {
	final Playlist playlist;
	final FragmentTracks fragment;

	RemoveFromPlaylistCallback(FragmentTracks fragment, Playlist playlist) {
		this.fragment = fragment;
		this.playlist = playlist;
	}

	@Override
	public void perform() {
		ArrayList<Track> tracks = playlist.getTracks();
		fragment.noResultText
				.setVisibility(tracks == null || tracks.size() <= 0 ? View.VISIBLE
						: View.GONE);
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.activity.refreshPlaylist();
	}
}
