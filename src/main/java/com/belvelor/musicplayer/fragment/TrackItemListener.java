/*
 * Row listener for FragmentTracks: a menu tap stores the track and opens the track menu, and a row
 * tap plays the track.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.SongActionListener;
import unnamed.Track;

class TrackItemListener implements SongActionListener {
	final FragmentTracks fragment;

	TrackItemListener(FragmentTracks fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSongMenuClick(View v, Track track) {
		fragment.selectedTrack = track;
		fragment.showTrackMenu(v);
	}

	@Override
	public void onSongClick(Track track) {
		// The player gets a shallow copy of the adapter's list, so later appends or clears on the
		// fragment's list do not change the queue.
		PlayerManager.getInstance().setTracks(
				(ArrayList<Track>) fragment.adapter
						.getTracks().clone());
		fragment.activity.playSong(track, true, true);
	}
}
