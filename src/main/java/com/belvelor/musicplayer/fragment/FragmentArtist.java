/*
 * Shows a paged list of artists for a list type and an optional search query read from the
 * fragment arguments. loadArtists chooses between a saved list, an offline message and a
 * background LoadTask. The task's callback hands each page to showArtists, which replaces or
 * extends the list and then sets whether the list view may ask for another page. Pull-to-refresh
 * and the list's load-more event both enter through loadArtists, and tapping an artist goes to the
 * activity's detail screen. The artists list is locked while it is cleared or extended.
 */
package com.belvelor.musicplayer.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.musicplayer.MainActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ypyproductions.theme.abtractclass.fragment.DBFragment;
import com.ypyproductions.theme.view.CircularProgressBar;
import com.ypyproductions.theme.view.DBListView;
import com.ypyproductions.theme.view.DBListViewListener;
import com.ypyproductions.theme.view.DBSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.Artist;
import unnamed.ArtistAdapter;
import unnamed.LibraryTabs;
import unnamed.LoadTask;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.TaskListener;

/**
 * Registered as its own swipe-refresh listener and as the list's DBListViewListener, so refresh
 * and load-more events come back into loadArtists.
 */
public class FragmentArtist extends DBFragment implements SwipeRefreshLayout.OnRefreshListener, DBListViewListener, LibraryTabs {
  public static final String TAG = FragmentArtist.class.getSimpleName();
  MainActivity activity;
  ArrayList<Artist> artists;
  ArtistAdapter adapter;
  private CircularProgressBar progressBar;
  private View footerView;
  private DBListView listView;
  TextView noResultView;
  private DisplayImageOptions imageOptions;
  private LoadTask loadTask;
  /**
   * Number of whole 10-artist pages shown, recomputed from the list size after each load; paging
   * stops once it reaches 20.
   */
  private int currentPage;
  DBSwipeRefreshLayout swipeRefreshLayout;
  /**
   * List type from the "type" argument: 6 when the key is missing, 7 also reads a query, and it
   * stays 0 when there are no arguments at all.
   */
  int type;
  String query;

  /**
   * Task callback that holds the fragment only through a weak reference, so once the fragment is
   * collected every step does nothing. Only a first load shows the progress bar; refresh and
   * load-more have their own indicators.
   */
  private static class ArtistLoadCallback implements TaskListener {

    private final WeakReference<FragmentArtist> reference;
    private final boolean isRefresh;
    private final boolean isLoadingMore;
    private ArrayList<Artist> result;

    private ArtistLoadCallback(FragmentArtist f, boolean isRefresh, boolean isLoadingMore) {
      reference = new WeakReference<FragmentArtist>(f);
      this.isRefresh = isRefresh;
      this.isLoadingMore = isLoadingMore;
    }

    @Override
    public void onPreExecute() {
      FragmentArtist fragment = reference.get();
      if (fragment != null && !isRefresh && !isLoadingMore) {
        fragment.setProgressVisible(true);
      }
    }

    @Override
    public void doInBackground() {
      FragmentArtist fragment = reference.get();
      if (fragment != null) {
        // the next page starts after the artists already shown
        int offset = isLoadingMore && fragment.artists != null ? fragment.artists.size() : 0;
        // Runs off the UI thread, reading type, query and the list size from the fragment; the
        // page waits in result until onPostExecute.
        result = fragment.activity.dataManager.loadArtists(fragment.type, fragment.query, offset);
      }
    }

    @Override
    public void onPostExecute() {
      FragmentArtist fragment = reference.get();
      if (fragment != null) {
        fragment.setProgressVisible(false);
        // The swipe spinner is stopped for every kind of load, including ones that did not start
        // from a swipe.
        fragment.swipeRefreshLayout.setRefreshing(false);
        // A null result reaches showArtists as well; on load-more it ends paging and the list stays.
        fragment.showArtists(result, isLoadingMore);
      }
    }
  }

  /**
   * Replaces the list on a fresh load, and appends on load-more. Old entries are
   * cleared before they are dropped.
   */
  void showArtists(ArrayList<Artist> artists, boolean isLoadingMore) {
    if (!isLoadingMore) {
      if (this.artists != null) {
        synchronized (this.artists) {
          for (Artist artist : this.artists) {
            artist.clear();
          }
          this.artists.clear();
          this.artists = null;
        }
      }
      this.artists = artists;
      // The new list is taken as it is. An empty or null page shows the no-result text but leaves
      // the previous adapter on the list view.
      if (this.artists != null && this.artists.size() > 0) {
        noResultView.setVisibility(View.GONE);
        adapter = new ArtistAdapter(activity, artists, activity.titleTypeface, activity.secondaryTypeface, imageOptions);
        com.avocarrot.androidsdk.d adWrapper = new com.avocarrot.androidsdk.d(adapter, activity, "YOUR_AVOCARROT_API_KEY", "YOUR_AVOCARROT_PLACEMENT_ID");
        adWrapper.a(true, "ALL");
        adWrapper.a(false);
        listView.setAdapter(adWrapper);
        adapter.setOnArtistSelectedListener(new ArtistSelectListener(this));
        // Integer division: 25 artists give page 2, so more pages are allowed; 200 artists give 20
        // and paging stops.
        currentPage = this.artists.size() / 10;
        Logger.debug(TAG, "=============>mCurrentPage=" + currentPage + "===>size=" + this.artists.size());
        listView.setAllowAddPage(currentPage < 20);
        listView.setOnDBListViewListener(this);
      } else {
        noResultView.setText(R.string.info_no_artist);
        noResultView.setVisibility(View.VISIBLE);
      }
    } else {
      // The adding-page flag is cleared first so a later page can be requested; new artists are
      // added to the existing list and the adapter is told to redraw.
      listView.setStartAddingPage(false);
      if (artists != null && artists.size() > 0) {
        if (artists != null) {
          for (Artist artist : artists) {
            synchronized (this.artists) {
              this.artists.add(artist);
            }
          }
          adapter.notifyDataSetChanged();
          currentPage = this.artists.size() / 10;
          listView.setAllowAddPage(currentPage < 20);
        }
      } else {
        // An empty or null page means there are no more artists, so paging is switched off.
        listView.setAllowAddPage(false);
      }
    }
  }

  /**
   * Sets the action bar title to the artist's name, then passes the artist and the current type to
   * the activity.
   */
  void openArtist(Artist artist) {
    activity.getSupportActionBar().setTitle(artist.getName());
    activity.showArtistDetail(artist, type);
  }

  void setProgressVisible(boolean isVisible) {
    progressBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Shared entry for the first load, refresh and load-more; the two flags say which one it is.
   */
  private void loadArtists(boolean isRefresh, boolean isLoadingMore) {
    // For type 6, a load that is neither a refresh nor a load-more uses the list saved by
    // dataManager, when there is one, without touching the network.
    if (!isRefresh && !isLoadingMore && type == 6) {
      ArrayList<Artist> saves = activity.dataManager.getArtists();
      if (saves != null) {
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        showArtists(saves, isLoadingMore);
        return;
      }
    }
    // Offline: both spinners stop. With no adapter yet, the message fills the empty view;
    // otherwise a toast appears and the shown list stays.
    if (!NetworkUtils.isOnline(activity)) {
      swipeRefreshLayout.setRefreshing(false);
      setProgressVisible(false);
      if (adapter == null) {
        noResultView.setVisibility(View.VISIBLE);
        noResultView.setText(R.string.info_lose_internet);
      } else {
        activity.showToast(R.string.info_lose_internet);
      }
      // A failed load-more ends the adding-page state and hides the footer, so the list is not
      // left marked as adding a page.
      if (isLoadingMore) {
        listView.setStartAddingPage(false);
        hideFooter();
      }
    } else {
      // A refresh that arrives while a page is still being added only stops its spinners, so the
      // two loads do not run together.
      if (isRefresh && listView.isStartAddingPage()) {
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
      } else {
        // A refresh starts paging over; a load-more keeps the adding-page state until its page comes.
        if (isRefresh) {
          resetPaging();
        }
        // The top-level callback, which also handles the progress bar and the footer; the nested
        // one of the same name hides it here.
        loadTask = new LoadTask(new com.belvelor.musicplayer.fragment.ArtistLoadCallback(this, isRefresh,
            isLoadingMore));
        // The task is kept in a field so onDestroy can cancel it.
        loadTask.execute();
      }
    }
  }

  /**
   * Clears both paging flags and the page count; showArtists sets them again from the next result.
   */
  private void resetPaging() {
    listView.setStartAddingPage(false);
    listView.setAllowAddPage(false);
    currentPage = 0;
  }

  @Override
  public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_artist_home, container, false);
  }

  @Override
  public void onRefresh() {
    loadArtists(true, false);
  }

  @Override
  public void initViews() {
    activity = (MainActivity) getActivity();
    listView = (DBListView) rootView.findViewById(R.id.list_artists);
    noResultView = (TextView) rootView.findViewById(R.id.tv_no_result);
    noResultView.setTypeface(activity.typefaceNormal);

    progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar1);
    footerView = rootView.findViewById(R.id.layout_footer);
    imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_rec_singer_default).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    swipeRefreshLayout = (DBSwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorScheme(R.color.main_color_accent);
    // The first load takes the refresh path, so it resets paging and never reads the type-6 saved
    // list.
    loadArtists(true, false);
  }

  @Override
  public void readArguments() {
    super.readArguments();
    Bundle data = getArguments();
    if (data != null) {
      type = data.getInt("type", 6);
      if (type == 7) {
        query = data.getString("query");
      }
    }
  }

  @Override
  public void onLoadMore() {
    loadArtists(false, true);
  }

  @Override
  public void hideFooter() {
    if (footerView.getVisibility() == View.VISIBLE) {
      footerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showFooter() {
    if (footerView.getVisibility() != View.VISIBLE) {
      footerView.setVisibility(View.VISIBLE);
    }
  }

  public String getQuery() {
    return query;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    imageOptions = null;
    // Any exception while cancelling is logged, so the rest of the teardown still runs.
    try {
      if (loadTask != null) {
        loadTask.cancel(true);
        loadTask = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Only type 7 lists, the ones loaded with a query, are cleared here; lists of other types are
    // left as they are.
    if (type == 7 && artists != null) {
      synchronized (artists) {
        for (Artist artist : artists) {
          artist.clear();
        }
        artists.clear();
        artists = null;
      }
    }
  }
}
