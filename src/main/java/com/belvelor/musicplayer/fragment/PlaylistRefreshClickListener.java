/*
 * Click handler that calls showPlaylistDialog(false, null) on its FragmentPlaylist.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

class PlaylistRefreshClickListener implements View.OnClickListener {
	final FragmentPlaylist fragment;

	PlaylistRefreshClickListener(FragmentPlaylist fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showPlaylistDialog(false, null);
	}
}
