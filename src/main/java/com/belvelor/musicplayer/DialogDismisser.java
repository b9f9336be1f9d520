/*
 * Runnable posted from the failure path of FileDownloadTask.doInBackground to close the progress
 * dialog on the UI thread.
 */
package com.belvelor.musicplayer;

class DialogDismisser implements Runnable {
	final FileDownloadTask owner;

	DialogDismisser(FileDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.dismiss();
		}
	}
}
