/*
 * Action that makes FragmentPlaylist redraw its list by calling refreshList.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Action;

class PlaylistRefreshCallback implements Action {
	final FragmentPlaylist fragment;

	PlaylistRefreshCallback(FragmentPlaylist fragment) {
		this.fragment = fragment;
	}

	@Override
	public void perform() {
		fragment.refreshList();
	}
}
