/*
 * Completion action of a track delete; it posts DeleteTrackUiTask through runOnUiThread so the
 * view updates run on the UI thread whichever thread calls it.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Action;

class DeleteTrackResultCallback implements Action {
	final DeleteTrackCallback parent;

	DeleteTrackResultCallback(DeleteTrackCallback parent) {
		this.parent = parent;
	}

	@Override
	public void perform() {
		parent.fragment.activity.runOnUiThread(new DeleteTrackUiTask(this));
	}
}
