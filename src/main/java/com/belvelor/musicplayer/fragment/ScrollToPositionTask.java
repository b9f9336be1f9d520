/*
 * Posted task that moves the player song list's selection to the given position.
 */
package com.belvelor.musicplayer.fragment;

class ScrollToPositionTask implements Runnable {
	final FragmentPlayerListSongs fragment;
	final int position;

	ScrollToPositionTask(FragmentPlayerListSongs fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.listView.setSelection(position);
	}
}
