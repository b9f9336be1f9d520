package com.belvelor.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.Playlist;
import unnamed.Track;

/**
 * After a track is removed, shows the empty message if the playlist is now empty and redraws the
 * list and playlists.
 */
class RemoveFromPlaylistCallback implements Action {
	final Playlist playlist;
	final FragmentTracks fragment;

	RemoveFromPlaylistCallback(FragmentTracks fragment, Playlist playlist) {
		this.fragment = fragment;
		this.playlist = playlist;
	}

	@Override
	public void perform() {
		ArrayList<Track> tracks2 = playlist.getTracks();
		fragment.noResultText
				.setVisibility(tracks2 == null || tracks2.size() <= 0 ? View.VISIBLE
						: View.GONE);
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.activity.refreshPlaylist();
	}
}
