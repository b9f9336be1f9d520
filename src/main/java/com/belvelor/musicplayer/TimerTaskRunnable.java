/*
 * Refreshes the activity's data when posted by RepeatingTimerTask, swallowing any exception so it
 * does not escape into the handler.
 */
package com.belvelor.musicplayer;

class TimerTaskRunnable implements Runnable {
	final RepeatingTimerTask task;

	TimerTaskRunnable(RepeatingTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			DBFragmentActivity.refreshData();
		} catch (Exception e) {
		}
	}
}
