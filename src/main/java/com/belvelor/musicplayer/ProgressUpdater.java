/*
 * Runnable that sets the dialog's bar to one percentage from the download loop, doing nothing
 * while no dialog exists.
 */
package com.belvelor.musicplayer;

class ProgressUpdater implements Runnable {
	final FileDownloadTask owner;
	final int progress;

	ProgressUpdater(FileDownloadTask owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.setProgress(this.progress);
		}
	}
}
