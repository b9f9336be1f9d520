/*
 * Runs on the UI thread after a track delete. It redraws the track list and the activity's
 * playlist and shows the no-result text when no tracks remain. It then stops playback if the
 * deleted track is the one the player holds.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import unnamed.PlayerManager;
import unnamed.Track;

class DeleteTrackUiTask implements Runnable {
	final DeleteTrackResultCallback callback;

	DeleteTrackUiTask(DeleteTrackResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.parent.fragment.refreshList();
		this.callback.parent.fragment.activity.refreshPlaylist();
		this.callback.parent.fragment.noResultText
				.setVisibility((this.callback.parent.fragment.tracks == null || this.callback.parent.fragment.tracks.size() <= 0) ? View.VISIBLE
						: View.GONE);
		Track currentPlayerTrack = PlayerManager.getInstance()
				.getCurrentTrack();
		// Tracks are matched by id; with no current track the stop action is skipped.
		if (currentPlayerTrack != null
				&& currentPlayerTrack.getId() == this.callback.parent.fragment.selectedTrack.getId()) {
			this.callback.parent.fragment.activity.sendPlayerAction(".action.STOP");
		}
	}
}
