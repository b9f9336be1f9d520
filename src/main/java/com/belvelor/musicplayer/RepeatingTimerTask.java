/*
 * Each timer tick posts a TimerTaskRunnable to the main handler.
 */
package com.belvelor.musicplayer;

import java.util.TimerTask;

final class RepeatingTimerTask extends TimerTask {
	@Override
	public void run() {
		DBFragmentActivity.mainHandler.post(new TimerTaskRunnable(this));
	}
}
