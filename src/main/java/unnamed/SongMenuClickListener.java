/*
 * Passes a tap on a song's menu button, with that view and the bound track, to the adapter's
 * listener, if one is set.
 */
package unnamed;

import android.view.View;

class SongMenuClickListener implements View.OnClickListener {

	final SongAdapter adapter;

	final Track song;

	SongMenuClickListener(SongAdapter adapter, Track song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Call listener when view clicked
		if (this.adapter.listener != null) {
			this.adapter.listener.onSongMenuClick(v, this.song);
		}
	}
}
