/*
 * Forwards a tap on an artist row to the adapter's listener, read at click time, with the artist
 * bound when the row was filled.
 */
package unnamed;

import android.view.View;

class ArtistClickListener implements View.OnClickListener {

	final ArtistAdapter adapter;

	final Artist artist;

	ArtistClickListener(ArtistAdapter adapter, Artist artist) {
		this.adapter = adapter;
		this.artist = artist;
	}

	@Override
	public void onClick(View v) {
		// Call listener when view clicked
		if (this.adapter.listener != null) {
			this.adapter.listener.onArtistSelected(this.artist);
		}
	}
}
