/*
 * Forwards an album click to openAlbum on the FragmentAlbums it was built with, adding no logic of
 * its own.
 */
package com.belvelor.musicplayer.fragment;

import unnamed.Album;
import unnamed.AlbumSelectedListener;

class AlbumSelectListener implements AlbumSelectedListener {
	final FragmentAlbums fragment;

	AlbumSelectListener(FragmentAlbums fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAlbumClick(Album album) {
		fragment.openAlbum(album);
	}
}
