/*
 * Confirm-dialog action from FragmentTracks that asks the data manager to delete the fragment's
 * selected track, passing DeleteTrackResultCallback as the completion action.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Action;

class DeleteTrackCallback implements Action {
	final FragmentTracks fragment;

	DeleteTrackCallback(FragmentTracks fragment) {
		this.fragment = fragment;
	}

	@Override
	public void perform() {
		fragment.activity.dataManager.deleteTrack(fragment.activity,
				fragment.selectedTrack, new DeleteTrackResultCallback(this));
	}
}
