/*
 * Consumes the back key on the dialog it is attached to by returning true for it, so back presses
 * get no default handling; every other key passes through.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ActivityBackKeyListener implements DialogInterface.OnKeyListener {
	final DBFragmentActivity activity;

	ActivityBackKeyListener(DBFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		return keyCode == KeyEvent.KEYCODE_BACK;

	}
}
