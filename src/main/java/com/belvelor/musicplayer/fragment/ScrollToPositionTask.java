package com.belvelor.musicplayer.fragment;

/**
 * Scrolls the song list to one position; it is posted as a Runnable so it runs after the list has
 * laid out.
 */
class ScrollToPositionTask implements Runnable {
	final FragmentPlayerListSongs songs;
	final int position;

	ScrollToPositionTask(FragmentPlayerListSongs songs, int position) {
		this.songs = songs;
		this.position = position;
	}

	@Override
	public void run() {
		songs.listView.setSelection(position);
	}
}
