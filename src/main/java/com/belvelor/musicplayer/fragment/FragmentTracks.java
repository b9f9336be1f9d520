/*
 * Shows a list of tracks whose source is chosen by the integer type read from the fragment
 * arguments. The source is either a cached list from the data manager, the current playlist, album
 * or artist, or the downloads, or pages fetched in the background by TracksLoadCallback through
 * LoadTask. loadTracks chooses between cache, offline message and network fetch; updateTracks
 * either replaces the list with a new adapter or appends a loaded page. Swipe refresh, list-end
 * paging, the popup menu and the lifecycle hooks all feed these two methods, and the helper
 * callbacks in this package reach back into its package-private fields.
 */
package com.belvelor.musicplayer.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.musicplayer.MainActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.ypyproductions.theme.abtractclass.fragment.DBFragment;
import com.ypyproductions.theme.view.CircularProgressBar;
import com.ypyproductions.theme.view.DBListView;
import com.ypyproductions.theme.view.DBSwipeRefreshLayout;
import com.ypyproductions.theme.view.DBListViewListener;

import java.util.ArrayList;

import unnamed.Album;
import unnamed.Artist;
import unnamed.LibraryTabs;
import unnamed.LoadTask;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.Playlist;
import unnamed.SongAdapter;
import unnamed.StringUtils;
import unnamed.Track;

public class FragmentTracks extends DBFragment implements
		SwipeRefreshLayout.OnRefreshListener,
		PopupMenu.OnMenuItemClickListener, DBListViewListener,
		LibraryTabs {
	public static final String TAG = FragmentTracks.class.getSimpleName();
	private DBListView listView;
	private CircularProgressBar progressBar;

	MainActivity activity;
	/**
	 * Backing list of the adapter; load callbacks read its size as the next paging offset, so it
	 * must hold every loaded page in order.
	 */
	ArrayList<Track> tracks;
	SongAdapter adapter;
	private int currentPage = 0;
	/**
	 * Track whose row menu was opened last, set by TrackItemListener before showTrackMenu; menu
	 * actions and delete callbacks all act on it.
	 */
	Track selectedTrack;
	String query;
	/**
	 * Source selector read in readArguments, default 1; it picks the cache, the menu layout and
	 * the refresh and paging rules.
	 */
	int type;
	TextView noResultText;
	DBSwipeRefreshLayout swipeRefresh;
	private View footer;
	/**
	 * Set in onPause so onResume refreshes the list only after a real pause, not on the first
	 * resume.
	 */
	private boolean paused;
	private LoadTask loadTask;

	@Override
	public View onInflateLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tracks, container, false);
	}

	@Override
	public void onRefresh() {
		// Types 10 and 11 never reload; the pull gesture only stops its spinner.
		if (type == 10
				|| type == 11) {
			swipeRefresh.setRefreshing(false);
			return;
		}
		loadTracks(true, false);
	}

	public void showTrackMenu(View v) {
		PopupMenu popup = new PopupMenu(activity, v);
		popup.setOnMenuItemClickListener(this);
		if (type == 10) {
			popup.inflate(R.menu.popup_menu_songs_playlist);
		} else if (type == 11) {
			popup.inflate(R.menu.popup_menu_downloaded);
		} else {
			popup.inflate(R.menu.popup_menu_songs);
		}
		// hide the download entry when the track already has a path
		if (selectedTrack != null
				&& !StringUtils.isEmpty(selectedTrack.getPath())) {
			Menu menu = popup.getMenu();
			MenuItem downloadItem = menu.findItem(R.id.action_download);
			if (downloadItem != null) {
				downloadItem.setVisible(false);
			}
		}
		popup.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_add_to_play:
			if (selectedTrack != null) {
				activity.addToQueue(selectedTrack);
			}
			break;
		case R.id.action_add_to_playlist:
			if (selectedTrack != null) {
				activity.showAddToPlaylist(selectedTrack,
						new AddToPlaylistCallback(this));
			}
			break;
		case R.id.action_delete:
			if (selectedTrack != null) {
				activity.showConfirmDialog(R.string.title_confirm,
						R.string.info_delete, R.string.title_delete,
						R.string.title_cancel, new DeleteTrackCallback(this));
			}
			break;
		case R.id.action_share:
			if (selectedTrack != null) {
				activity.shareTrack(selectedTrack);
			}
			break;
		case R.id.action_download:
			if (selectedTrack != null) {
				activity.downloadTrack(selectedTrack);
			}
			break;
		// Removal needs a current playlist; if the data manager has none, the item does nothing.
		case R.id.action_delete_to_playlist:
			if (selectedTrack != null) {
				Playlist currentPlaylist = activity.dataManager
						.getCurrentPlaylist();
				if (currentPlaylist != null) {
					activity.dataManager.removeFromPlaylist(
							activity, selectedTrack, currentPlaylist,
							new RemoveFromPlaylistCallback(this,
									currentPlaylist));
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void initViews() {
		activity = (MainActivity) getActivity();
		listView = (DBListView) rootView.findViewById(R.id.list_tracks);
		noResultText = (TextView) rootView.findViewById(R.id.tv_no_result);
		noResultText.setTypeface(activity.typefaceNormal);
		listView.setOnDBListViewListener(this);
		progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar1);
		footer = rootView.findViewById(R.id.layout_footer);
		swipeRefresh = (DBSwipeRefreshLayout) rootView
				.findViewById(R.id.swiperefresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.main_color_accent);
		// Types 8, 9, 10 and 11 start with refresh false so the cached list is tried first; every
		// other type fetches page 0 at once, e.g. type 1 starts with a network request.
		boolean isRefresh = type == 8
				|| type == 10
				|| type == 9
				|| type == 11 ? false : true;
		Logger.debug(TAG, "=========>isRefresh=" + isRefresh);
		loadTracks(isRefresh, false);
	}

	/**
	 * refresh restarts paging at zero and load fetches the next page. With both false the cached
	 * list for the type is tried first; when it is null, control falls through to the network path
	 * with refresh still false.
	 */
	private void loadTracks(final boolean refresh, final boolean load) {
		if (!refresh && !load) {
			ArrayList<Track> tracks = null;
			if (type == 1) {
				tracks = activity.dataManager.getTracks();
			} else if (type == 2) {
				tracks = activity.dataManager.getTopTracks();
			} else if (type == 10) {
				Playlist currentPlaylist = activity.dataManager
						.getCurrentPlaylist();
				if (currentPlaylist != null) {
					tracks = currentPlaylist.getTracks();
				}
			} else if (type == 9) {
				Album currentAlbum = activity.dataManager
						.getCurrentAlbum();
				if (currentAlbum != null) {
					tracks = currentAlbum.getTracks();
				}
			} else if (type == 8) {
				Artist currentArtist = activity.dataManager
						.getCurrentArtist();
				if (currentArtist != null) {
					tracks = currentArtist.getTracks();
				}
			} else if (type == 11) {
				tracks = activity.dataManager.getDownloadedTracks();
			}
			Logger.debug(TAG, "=========>mListCurrentTrack=" + tracks
					+ "===>mType=" + type);
			if (tracks != null) {
				swipeRefresh.setRefreshing(false);
				// load is false on this path, so this always hides the progress bar.
				setLoading(load);
				updateTracks(tracks, false);
				return;
			}
		}
		// Offline with nothing shown, the message goes into the empty text; otherwise a toast
		// keeps the list visible. A page load also clears the adding-page flag and footer so
		// paging can be tried again.
		if (!NetworkUtils.isOnline(activity)) {
			swipeRefresh.setRefreshing(false);
			setLoading(false);
			if (adapter == null) {
				noResultText.setVisibility(View.VISIBLE);
				noResultText.setText(R.string.info_lose_internet);
			} else {
				activity.showToast(R.string.info_lose_internet);
			}
			if (load) {
				listView.setStartAddingPage(false);
				hideFooter();
			}
			return;
		}
		// A refresh is dropped while a page load is still in progress, so it never restarts paging
		// under a pending append.
		if (refresh && listView.isStartAddingPage()) {
			swipeRefresh.setRefreshing(false);
			setLoading(false);
			return;
		}
		// A refresh starts paging from zero; a page load keeps its adding-page state until it ends.
		if (refresh) {
			resetPaging();
		}
		// The task is kept so onDestroy can cancel it.
		loadTask = new LoadTask(new TracksLoadCallback(this, refresh, load));
		loadTask.execute();
	}

	@Override
	public void readArguments() {
		super.readArguments();
		Bundle b = getArguments();
		if (b != null) {
			// A missing type defaults to 1; the query is read only for type 3, which
			// TracksLoadCallback sends to searchTracks.
			type = b.getInt("type", 1);
			if (type == 3) {
				query = b.getString("query");
			}
		}
	}

	private void resetPaging() {
		listView.setStartAddingPage(false);
		listView.setAllowAddPage(false);
		currentPage = 0;
	}

	void setLoading(boolean isLoading) {
		progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Appending (load with an adapter) adds the page to the list and sets the page to size / 10:
	 * 35 tracks gives page 3. Paging stays allowed while the page is below 20, so it stops at 200
	 * tracks; an empty page turns paging off.
	 */
	void updateTracks(ArrayList<Track> newTracks, boolean load) {
		if (load && adapter != null) {
			listView.setStartAddingPage(false);
			if (newTracks != null && newTracks.size() > 0) {
				if (tracks != null) {
					for (Track track : newTracks) {
						synchronized (tracks) {
							tracks.add(track);
						}
					}
					adapter.notifyDataSetChanged();
					currentPage = tracks.size()
							/ 10;
					listView.setAllowAddPage(currentPage < 20);
					listView.setStartAddingPage(false);
				}
			} else {
				listView.setStartAddingPage(false);
				listView.setAllowAddPage(false);
			}
		} else {
			// Before replacing, the old list is emptied unless the type is 10 or 11, whose lists
			// are left intact.
			if (tracks != null && type != 11
					&& type != 10) {
				synchronized (tracks) {
					tracks.clear();
					tracks = null;
				}
			}
			tracks = newTracks;
			if (tracks != null && tracks.size() > 0) {
				noResultText.setVisibility(View.GONE);
				// A new adapter is built on every replace, so its listener and the paging state
				// are set up again below.
				adapter = new SongAdapter(activity, tracks,
						activity.titleTypeface, activity.secondaryTypeface,
						activity.roundedDisplayOptions);
				adapter.setOnSongActionListener(new TrackItemListener(this));
				// ad-wrapping adapter around the song list
				com.avocarrot.androidsdk.d adWrapper = new com.avocarrot.androidsdk.d(
						adapter, activity, "YOUR_AD_API_KEY",
						"YOUR_AD_PLACEMENT_KEY");
				adWrapper.a(true,
						"ALL");
				adWrapper.a(false);
				listView.setAdapter(adWrapper);
				// Top tracks, playlist and downloaded lists are not paged, so paging setup is
				// skipped; the downloaded list's adapter is kept up to date by the data manager.
				if (type == 2
						|| type == 10 || type == 11) {
					if (type == 11) {
						activity.dataManager.registerAdapter(adapter);
					}
					return;
				}
				currentPage = tracks.size() / 10;
				Logger.debug(TAG, "=============>mCurrentPage=" + currentPage
						+ "===>size=" + tracks.size());
				listView.setAllowAddPage(currentPage < 20);
				listView.setOnDBListViewListener(this);
			} else {
				noResultText.setText(R.string.info_no_track);
				noResultText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onLoadMore() {
		loadTracks(false, true);
	}

	@Override
	public void hideFooter() {
		if (footer.getVisibility() == View.VISIBLE) {
			footer.setVisibility(View.GONE);
		}
	}

	@Override
	public void showFooter() {
		if (footer.getVisibility() != View.VISIBLE) {
			footer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With an adapter only a redraw is needed; for type 11 with no adapter yet the list is rebuilt
	 * from the downloads, and only when non-empty.
	 */
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else if (type == 11) {
			ArrayList<Track> downloadedTracks = activity.dataManager
					.getDownloadedTracks();
			if (downloadedTracks != null && downloadedTracks.size() > 0) {
				updateTracks(downloadedTracks, false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pending load is cancelled; any exception from the cancel is only printed.
		try {
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only type 3 results are cleared here, since no cache stores them.
		if (type == 3) {
			if (tracks != null) {
				synchronized (tracks) {
					tracks.clear();
					tracks = null;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			refreshList();
		}
	}
}
