/*
 * Action handed to showAddToPlaylist by FragmentTracks; performing it makes the fragment's
 * activity refresh its playlist.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Action;

class AddToPlaylistCallback implements Action {
	final FragmentTracks fragment;

	AddToPlaylistCallback(FragmentTracks fragment) {
		this.fragment = fragment;
	}

	@Override
	public void perform() {
		fragment.activity.refreshPlaylist();
	}
}
