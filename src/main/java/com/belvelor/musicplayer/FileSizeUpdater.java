/*
 * Shows the expected download size on the progress dialog in whole megabytes through integer
 * division by 1,000,000. So 4,500,000 bytes reads as 4, and any size under a million, including a
 * length of -1, reads as 0.
 */
package com.belvelor.musicplayer;

import com.freeMusicDownload.telechargerMusicGratuite.R;

class FileSizeUpdater implements Runnable {
	final FileDownloadTask owner;
	final int size;

	FileSizeUpdater(FileDownloadTask owner, int size) {
		this.owner = owner;
		this.size = size;
	}

	@Override
	public void run() {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.setMessage(String.format(
					this.owner.activity.getString(R.string.format_file_size),
					String.valueOf(this.size / 1000000)));
		}
	}
}
