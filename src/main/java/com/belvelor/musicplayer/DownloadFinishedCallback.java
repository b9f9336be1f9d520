/*
 * Action handed to addDownloadedTrack after a completed download; performing it calls the
 * activity's onDownloadFinished.
 */
package com.belvelor.musicplayer;

import unnamed.Action;

class DownloadFinishedCallback implements Action {
	final FileDownloadTask owner;

	DownloadFinishedCallback(FileDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void perform() {
		this.owner.activity.onDownloadFinished();
	}
}
