/*
 * Swallows the back key on the download progress dialog by returning true for it, so back presses
 * are ignored there; other keys pass on.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final FileDownloadTask owner;

	BackKeyListener(FileDownloadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
