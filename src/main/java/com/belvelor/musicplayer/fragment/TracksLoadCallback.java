/*
 * Background load of tracks for FragmentTracks, chosen by the fragment's type. onPreExecute shows
 * the progress bar only before the first adapter and hides the empty text. doInBackground fetches
 * from JamendoClient or reads the current playlist, and onPostExecute stops the spinners, hides
 * the footer after a page load and passes the result to updateTracks. The tracks field carries the
 * result between the background and post steps, and any unmatched type leaves it null.
 */
package com.belvelor.musicplayer.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.Album;
import unnamed.Artist;
import unnamed.JamendoClient;
import unnamed.TaskListener;
import unnamed.Playlist;
import unnamed.Track;

class TracksLoadCallback implements TaskListener {
	private ArrayList<Track> tracks;
	final boolean refresh;
	final boolean loadingMore;
	final FragmentTracks fragment;

	TracksLoadCallback(FragmentTracks fragment, boolean refresh,
					   boolean loadingMore) {
		this.fragment = fragment;
		this.refresh = refresh;
		this.loadingMore = loadingMore;
	}

	@Override
	public void onPreExecute() {
		fragment.setLoading(fragment.adapter == null);
		fragment.noResultText.setVisibility(View.GONE);
	}

	@Override
	public void doInBackground() {
		int offset = 0;
		// Type 1 pages 10 popular tracks at a time; only a refresh stores the result as the data
		// manager's track cache.
		if (fragment.type == 1) {
			tracks = JamendoClient.findPopularTracks(
					"YOUR_JAMENDO_CLIENT_ID",
					refresh ? offset : fragment.tracks.size(),
					10, "en");
			if (tracks != null && refresh) {
				fragment.activity.dataManager.setTracks(tracks);
			}
		} else if (fragment.type == 2) {
			// Type 2 always asks for 50 top tracks in one request, which matches FragmentTracks
			// skipping paging for this type.
			tracks = JamendoClient.findTopTracks(
					"YOUR_JAMENDO_CLIENT_ID", 50, "en");
			if (tracks != null && refresh) {
				fragment.activity.dataManager.setTopTracks(tracks);
			}
		} else if (fragment.type == 3) {
			tracks = JamendoClient.searchTracks(
					"YOUR_JAMENDO_CLIENT_ID", fragment.query,
					refresh ? offset : fragment.tracks.size(),
					10, "en");
		} else if (fragment.type == 9) {
			Album album = fragment.activity.dataManager.getCurrentAlbum();
			if (album != null) {
				// With no list yet or on refresh the offset is 0; otherwise it continues from the
				// current size, e.g. 20 tracks gives offset 20. Only a first or refreshed page is
				// stored on the album, not appended pages.
				tracks = JamendoClient
						.findAlbumTracks(
								"YOUR_JAMENDO_CLIENT_ID",
								album.getId(),
								(fragment.tracks == null || refresh) ? offset
										: fragment.tracks.size(),
								10);
				if (tracks != null
						&& (fragment.tracks == null || refresh)) {
					album.setTracks(tracks);
				}
			}
		} else if (fragment.type == 8) {
			Artist artist = fragment.activity.dataManager.getCurrentArtist();
			if (artist != null) {
				// Same rule for artist tracks: a first or refreshed page replaces the artist's
				// stored tracks, and later pages are only returned.
				tracks = JamendoClient
						.findArtistTracks(
								"YOUR_JAMENDO_CLIENT_ID",
								artist.getId(),
								(fragment.tracks == null || refresh) ? offset
										: fragment.tracks.size(),
								10);
				if (tracks != null
						&& (fragment.tracks == null || refresh)) {
					artist.setTracks(tracks);
				}
			}
		} else if (fragment.type == 10) {
			Playlist playlist = fragment.activity.dataManager.getCurrentPlaylist();
			if (playlist != null) {
				tracks = playlist.getTracks();
			}
		}
	}

	@Override
	public void onPostExecute() {
		fragment.setLoading(false);
		fragment.swipeRefresh.setRefreshing(false);
		if (loadingMore) {
			fragment.hideFooter();
		}
		fragment.updateTracks(tracks, loadingMore);
	}
}
