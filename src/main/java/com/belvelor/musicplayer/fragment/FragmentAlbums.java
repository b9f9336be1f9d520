/*
 * Shows a list of albums for one album type, with pull-to-refresh and paging in steps of ten.
 * initViews sets up the views and starts a refresh through loadAlbums, and onRefresh and
 * onLoadMore call that method with their own flag. loadAlbums reuses the data manager's albums on
 * a plain load, reports lost connectivity, or starts a LoadTask built around AlbumsLoadCallback.
 * showAlbums either appends a further page or replaces the whole list and rebuilds the adapter,
 * then recomputes whether more pages may be asked for. Type 5 is the search mode: it carries a
 * query and clears its albums on destroy.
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

import java.util.ArrayList;

import unnamed.Album;
import unnamed.AlbumAdapter;
import unnamed.LoadTask;
import unnamed.LibraryTabs;
import unnamed.NetworkUtils;
import unnamed.Logger;

public class FragmentAlbums extends DBFragment implements SwipeRefreshLayout.OnRefreshListener, DBListViewListener,LibraryTabs {
    public static final String TAG = FragmentAlbums.class.getSimpleName();

    private DBListView listView;
    /**
     * Read from the arguments, 4 when none is given, and passed on when an album's detail is
     * opened.
     */
    int albumType;
    private DisplayImageOptions displayOptions;
    TextView emptyView;
    private View footer;
    /**
     * Synchronized on the list itself while it is appended to or cleared, and replaced wholesale
     * on a non-paged load.
     */
    ArrayList<Album> albums;
    AlbumAdapter adapter;
    DBSwipeRefreshLayout refreshLayout;
    private LoadTask albumsTask;
    /**
     * Derived as albums.size() / 10 after each load and reset to 0 on refresh.
     */
    private int currentPage;
    private CircularProgressBar progressBar;
    MainActivity mainActivity;
    String query;

    void openAlbum(Album album) {
        mainActivity.getSupportActionBar().setTitle(album.getName());
        mainActivity.showAlbumDetail(album,albumType);
    }

    /**
     * isMore selects between appending a further page and replacing the whole list.
     */
    void showAlbums(ArrayList<Album> albums, boolean isMore) {
        if (isMore) {
            listView.setStartAddingPage(false);
            if (albums != null && albums.size() > 0) {

                if (albums != null) {
                    for (Album album : albums) {
                        synchronized (this.albums) {
                            this.albums.add(album);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Paging continues below 20 pages, that is, below 200 albums. For example, 35
                    // albums give page 3 and allow more, while 200 albums give page 20 and stop
                    // paging.
                    currentPage = this.albums.size() / 10;
                    listView.setAllowAddPage(currentPage >= 20 ? false : true);
                }
            } else {
                // A null or empty further page means no more albums, so no more pages are
                // requested.
                listView.setAllowAddPage(false);
            }
        } else {
            // Each old album is cleared and the old list emptied before the new list takes its
            // place.
            if (this.albums != null) {
                synchronized (this.albums) {
                    for (Album album : this.albums) {
                        album.clear();
                    }
                    this.albums.clear();
                    this.albums = null;
                }
            }
            this.albums = albums;
            if (this.albums != null && this.albums.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // A fresh adapter is built around the new list each time, sized from the
                // activity's album item width and height.
                adapter = new AlbumAdapter(mainActivity, albums, mainActivity.albumItemWidth,
                        mainActivity.albumItemHeight,displayOptions);
                com.avocarrot.androidsdk.d superAdapter = new com.avocarrot.androidsdk.d(adapter,mainActivity,
                        "YOUR_API_KEY","YOUR_PLACEMENT_KEY");
                superAdapter.a(true,"ALL");
                superAdapter.a(false);
                // The list shows a wrapper around adapter, while the album listener is set on the
                // inner adapter itself.
                listView.setAdapter(superAdapter);
                adapter.setOnAlbumListener(new AlbumSelectListener(this));
                currentPage = this.albums.size() / 10;
                Logger.debug(TAG, "=============>mCurrentPage=" + currentPage
                        + "===>size=" + this.albums.size());
                listView.setAllowAddPage(currentPage >= 20 ? false : true);
                listView.setOnDBListViewListener(this);

            } else {
                // Null or empty results show the no-album text instead of a list.
                emptyView.setText(R.string.info_no_album);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * INVISIBLE rather than GONE, so hiding the spinner keeps its space in the layout.
     */
    void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadAlbums(boolean isRefresh, boolean isLoadMore) {
        // A plain load, neither refresh nor load-more, shows the data manager's albums when it has
        // any and skips the network.
        if (!isRefresh && !isLoadMore) {
            ArrayList<Album> albums = mainActivity.dataManager.getAlbums();
            if (albums != null) {
                refreshLayout.setRefreshing(false);
                setLoading(false);
                showAlbums(albums, isLoadMore);
                return;
            }
        }
        if (!NetworkUtils.isOnline(mainActivity)) {
            refreshLayout.setRefreshing(false);
            setLoading(false);

            // With nothing shown yet, the message goes in the empty view; otherwise a toast leaves
            // the current list visible.
            if (adapter == null) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.info_lose_internet);
            } else {
                mainActivity.showToast(R.string.info_lose_internet);
            }

            // A load-more that cannot run clears the adding-page flag and hides the footer, so the
            // list no longer counts a page as being added.
            if (isLoadMore) {
                listView.setStartAddingPage(false);
                hideFooter();
            }
        } else {
            // A refresh that arrives while a page is being added only stops the spinners and
            // leaves the paging state as it is.
            if (isRefresh && listView.isStartAddingPage()) {
                refreshLayout.setRefreshing(false);
                setLoading(false);
                return;
            }
            // A refresh resets paging here; load-more keeps its adding-page state until its page comes.
            if (isRefresh) {
                resetPaging();
            }
            albumsTask = new LoadTask(new AlbumsLoadCallback(
                    this, isRefresh, isLoadMore));
            albumsTask.execute();
        }
    }

    /**
     * Stops paging entirely until showAlbums recomputes whether more pages are allowed.
     */
    private void resetPaging() {
        listView.setStartAddingPage(false);
        listView.setAllowAddPage(false);

        currentPage = 0;
    }

    @Override
    public View onInflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup,
                  Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_album_home, viewGroup,
                false);
    }

    @Override
    public void onRefresh() {
        loadAlbums(true, false);
    }

    @Override
    public void initViews() {
        // mainActivity must be set first, because the typeface below and loadAlbums both read from
        // it.
        mainActivity = (MainActivity) getActivity();
        listView = (DBListView) rootView.findViewById(R.id.list_albums);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_result);
        emptyView.setTypeface(mainActivity.typefaceNormal);
        progressBar = (CircularProgressBar) rootView
                .findViewById(R.id.progressBar1);
        footer = rootView.findViewById(R.id.layout_footer);
        // Built before the first load because showAlbums hands these options to every new adapter.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_rec_album_default)
                .resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        refreshLayout = (DBSwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.main_color_accent);
        // The first load takes the refresh path, so it resets paging and fetches instead of
        // reading the data manager's albums.
        loadAlbums(true, false);
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if (args != null) {
            albumType = args.getInt("type", 4);
            // type 5 lists search results and carries a query
            if (albumType == 5) {
                query = args.getString("query");
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadAlbums(false, true);
    }

    @Override
    public void hideFooter() {
        // Visibility changes only when it differs from the wanted state; showFooter below works
        // the same way.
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
     * Null unless the fragment was created with type 5 and a query argument.
     */
    public String getQuery() {
        return query;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        displayOptions = null;
        // Wrapped in try, so a failure while cancelling the load does not stop the rest of
        // onDestroy.
        try {
            if (albumsTask != null) {
                albumsTask.cancel(true);
                albumsTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only search results are cleared here; other types leave their list as it is.
        if (albumType == 5) {
            if (albums != null) {
                synchronized (albums) {
                    for (Album album : albums) {
                        album.clear();
                    }
                    albums.clear();
                    albums = null;
                }
            }
        }
    }
}
