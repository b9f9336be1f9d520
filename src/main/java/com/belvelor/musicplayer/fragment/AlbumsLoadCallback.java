/*
 * Background load of one album page for FragmentAlbums, run in three steps. onPreExecute sets up
 * the indicators, doInBackground fetches up to 10 albums from JamendoClient, and onPostExecute
 * clears both loading indicators and passes the result to showAlbums. The albums field carries the
 * result from the background step to the post step, so the steps must run in that order.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Album;
import unnamed.JamendoClient;
import unnamed.TaskListener;

class AlbumsLoadCallback implements TaskListener {
	private ArrayList<Album> albums;
	final boolean refresh;
	final FragmentAlbums albumsFragment;
	final boolean loadingMore;

	AlbumsLoadCallback(FragmentAlbums albumsFragment, boolean refresh,
					   boolean loadingMore) {
		this.albumsFragment = albumsFragment;
		this.refresh = refresh;
		this.loadingMore = loadingMore;
	}

	@Override
	public void onPreExecute() {
		// The full progress bar shows only on a first load; once an adapter exists the list stays
		// visible during the wait.
		albumsFragment.setLoading(albumsFragment.adapter == null);
		albumsFragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void doInBackground() {
		int offset = 0;
		if (albumsFragment.albumType == 4) {
			// A refresh asks from offset 0; otherwise the offset is the count already shown, so
			// with 20 albums loaded the request covers items 20 to 29.
			albums = JamendoClient.findAlbums(
					"YOUR_JAMENDO_CLIENT_ID", refresh ? offset
							: albumsFragment.albums.size(), 10, null);
			// Only type 4 results are stored in the data manager, and only when non-empty, so a
			// null or empty fetch never replaces what was stored.
			if (albums != null && albums.size() > 0) {
				albumsFragment.mainActivity.dataManager.setAlbums(albums);
			}
		} else if (albumsFragment.albumType == 5) {
			// Type 5 passes the fragment's query as the filter and stores nothing; any other type
			// leaves albums null for showAlbums.
			albums = JamendoClient.findAlbums(
					"YOUR_JAMENDO_CLIENT_ID", refresh ? offset
							: albumsFragment.albums.size(), 10,
					albumsFragment.query);
		}
	}

	@Override
	public void onPostExecute() {
		albumsFragment.setLoading(false);
		albumsFragment.refreshLayout.setRefreshing(false);
		if (loadingMore) {
			albumsFragment.hideFooter();
		}
		albumsFragment.showAlbums(albums, loadingMore);
	}
}
