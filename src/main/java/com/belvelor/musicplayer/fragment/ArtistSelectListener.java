/*
 * Forwards an artist selection to openArtist on the FragmentArtist it was created for, with no
 * other handling.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Artist;
import unnamed.ArtistSelectedListener;

class ArtistSelectListener implements ArtistSelectedListener {
	final FragmentArtist fragment;

	ArtistSelectListener(FragmentArtist fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onArtistSelected(Artist artist) {
		fragment.openArtist(artist);
	}
}
