/*
 * Handles the progress dialog's Cancel button by clearing downloading and setting state to 13,
 * which ends the copy loop in doInBackground.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final FileDownloadTask owner;

	CancelClickListener(FileDownloadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.downloading = false;
		this.owner.state = 13;
	}
}
