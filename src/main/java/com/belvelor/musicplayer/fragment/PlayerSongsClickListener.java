/*
 * Row listener for FragmentPlayerListSongs: a menu tap records the song and opens the popup at the
 * tapped view, and a row tap adds the song to the activity's queue.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import unnamed.SongActionListener;
import unnamed.Track;

class PlayerSongsClickListener implements SongActionListener {
	final FragmentPlayerListSongs fragment;

	PlayerSongsClickListener(FragmentPlayerListSongs fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSongMenuClick(View v, Track song) {
		fragment.selectedSong = song;
		fragment.showPopupMenu(v);
	}

	@Override
	public void onSongClick(Track song) {
		fragment.activity.addToQueue(song);
	}
}
