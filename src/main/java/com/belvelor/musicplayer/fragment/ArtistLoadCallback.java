/*
 * Background load of one artist page for FragmentArtist, run in three steps. onPreExecute sets up
 * the indicators, doInBackground fetches up to 10 artists from JamendoClient, and onPostExecute
 * stops the spinners, hides the footer after a page load and hands the list to showArtists. The
 * artists field carries the fetched list between the background and post steps.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Artist;
import unnamed.JamendoClient;
import unnamed.TaskListener;

class ArtistLoadCallback implements TaskListener {
	private ArrayList<Artist> artists;
	final boolean refresh;
	final FragmentArtist artistFragment;
	final boolean loadingMore;

	ArtistLoadCallback(FragmentArtist artistFragment, boolean refresh,
					   boolean loadingMore) {
		this.artistFragment = artistFragment;
		this.refresh = refresh;
		this.loadingMore = loadingMore;
	}

	@Override
	public void onPreExecute() {
		// The progress view appears only when no adapter exists yet; later loads keep the current
		// list on screen.
		artistFragment.setProgressVisible(artistFragment.adapter == null);
		artistFragment.noResultView.setVisibility(View.GONE);
	}

	@Override
	public void doInBackground() {
		int offset = 0;
		if (artistFragment.type == 6) {
			// Refresh starts at offset 0; a page load continues from the number already held, e.g.
			// 30 artists gives offset 30 and a page of 10.
			artists = JamendoClient.findArtists(
					"YOUR_JAMENDO_CLIENT_ID", refresh ? offset
							: artistFragment.artists.size(), 10, null);
			// Only type 6 results reach the data manager, and only non-empty ones, so a failed
			// fetch never overwrites the stored artists.
			if (artists != null && artists.size() > 0) {
				artistFragment.activity.dataManager.setArtists(artists);
			}
		} else if (artistFragment.type == 7) {
			// Type 7 searches with the fragment's query and caches nothing; other types leave
			// artists null.
			artists = JamendoClient.findArtists(
					"YOUR_JAMENDO_CLIENT_ID", refresh ? offset
							: artistFragment.artists.size(), 10,
					artistFragment.query);
		}
	}

	@Override
	public void onPostExecute() {
		artistFragment.setProgressVisible(false);
		artistFragment.swipeRefreshLayout.setRefreshing(false);
		if (loadingMore) {
			artistFragment.hideFooter();
		}
		artistFragment.showArtists(artists, loadingMore);
	}
}
