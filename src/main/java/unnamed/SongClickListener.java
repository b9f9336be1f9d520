/*
 * Passes a tap on a song row, with the track bound when the row was filled, to the adapter's
 * listener; nothing happens when none is set.
 */
package unnamed;

import android.view.View;

class SongClickListener implements View.OnClickListener {

	final SongAdapter adapter;

	final Track song;

	SongClickListener(SongAdapter adapter, Track song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Call listener when view clicked
		if (this.adapter.listener != null) {
			this.adapter.listener.onSongClick(this.song);
		}
	}
}
