/*
 * Action that runs the activity's onExit cleanup and then finishes it, in that order.
 */
package com.belvelor.musicplayer;

import unnamed.Action;

class FinishActivityCallback implements Action {
	final DBFragmentActivity activity;

	FinishActivityCallback(DBFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		this.activity.onExit();
		this.activity.finish();
	}
}
