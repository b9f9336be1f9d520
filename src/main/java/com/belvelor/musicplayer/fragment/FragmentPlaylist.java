/*
 * Lists the saved playlists and lets one be played, renamed or deleted from a popup menu; a header
 * row has its own click listener. Playlists come from DownloadManager's cached list when it
 * exists, otherwise from a LoadTask. Both paths end in setPlaylists, which also opens the playlist
 * whose id came in the arguments. The popup handlers act on selectedPlaylist, and after a pause
 * the rows are redrawn on resume.
 */
package com.belvelor.musicplayer.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.musicplayer.MainActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.ypyproductions.theme.abtractclass.fragment.DBFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.DownloadManager;
import unnamed.LibraryTabs;
import unnamed.LoadTask;
import unnamed.NetworkUtils;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.PlaylistAdapter;
import unnamed.StorageUtils;
import unnamed.Track;

public class FragmentPlaylist extends DBFragment implements PopupMenu.OnMenuItemClickListener, LibraryTabs {
    public static final String TAG = FragmentPlaylist.class.getSimpleName();
    private ArrayList<Playlist> playlists;
    PlaylistAdapter adapter;
    private ListView listView;
    /**
     * Playlist id read from the "type" argument key with a default of -1; it stays 0 with no
     * arguments, and only values above 0 are opened.
     */
    private long playlistId;
    MainActivity activity;
    private LoadTask loadTask;
    private TextView noResultView;
    private View headerView;
    protected Playlist selectedPlaylist;

    void openPlaylist(Playlist playlist) {
        activity.getSupportActionBar().setTitle(playlist.getName());
        activity.showPlaylistDetail(playlist);
    }

    /**
     * A null list is stored as null, but the old adapter stays on the list view.
     */
    void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        if (this.playlists != null) {
            adapter = new PlaylistAdapter(activity, playlists, activity.titleTypeface, activity.secondaryTypeface);
            com.avocarrot.androidsdk.d adWrapper = new com.avocarrot.androidsdk.d(adapter, activity, "YOUR_AVOCARROT_API_KEY", "YOUR_AVOCARROT_PLACEMENT_ID");
            adWrapper.a(true, "ALL");
            adWrapper.a(false);
            listView.setAdapter(adWrapper);
            adapter.setOnPlaylistActionListener(new PlaylistItemListener(this));
            // open the playlist whose id was passed in the arguments
            if (playlistId > 0) {
                selectedPlaylist = activity.dataManager.getPlaylist(playlistId);
                if (selectedPlaylist != null) {
                    openPlaylist(selectedPlaylist);
                }
            }
        }
    }

    final void showPlaylistDialog(final boolean isRename, final Playlist playlist) {
        // isRename and the playlist go straight to the activity's name dialog along with a
        // PlaylistRefreshCallback bound to this fragment.
        activity.showPlaylistNameDialog(isRename, playlist, new PlaylistRefreshCallback(this));
    }

    private void confirmDelete(final Playlist playlist) {
        // The playlist travels inside the PlaylistRemoveCallback that the confirm dialog receives.
        activity.showConfirmDialog(R.string.title_confirm, R.string.info_delete_playlist, R.string.title_ok, R.string.title_cancel, new PlaylistRemoveCallback(this, playlist));
    }

    private void initHeader() {
        headerView = rootView.findViewById(R.id.header_playlist);
        TextView addView = (TextView) headerView.findViewById(R.id.tv_add_new_playlist);
        addView.setTypeface(activity.titleTypeface);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.img_add_playlist);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_playlist_add_white_36dp);
        imageView.setImageDrawable(drawable);
        // SRC_ATOP keeps the icon's shape and paints it in the activity's iconColor.
        drawable.setColorFilter(activity.iconColor, PorterDuff.Mode.SRC_ATOP);
        headerView.setOnClickListener(new PlaylistRefreshClickListener(this));
    }

    private void loadPlaylists() {
        // Without external storage nothing is loaded and the list stays empty.
        if (NetworkUtils.hasSdcard()) {
            ArrayList<Playlist> cachedPlaylists = DownloadManager.getInstance().getPlaylists();
            if (cachedPlaylists != null) {
                setPlaylists(cachedPlaylists);
            } else {
                // The app-name directory is created before the background load starts.
                File file = StorageUtils.getDirectory(activity, activity.getString(R.string.app_name));
                if (!file.exists()) {
                    file.mkdirs();
                }
                loadTask = new LoadTask(new PlaylistLoadCallback(this));
                loadTask.execute();
            }
        }
    }

    @Override
    public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist_home, container, false);
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showPopupMenu(View anchor) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.popup_menu_playlist);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play_playlist:
                if (selectedPlaylist != null) {
                    ArrayList<Track> songs = selectedPlaylist.getTracks();
                    if (songs != null && songs.size() > 0) {
                        // The player gets a shallow copy of the track list, so later changes to
                        // the playlist's own list do not change the queue; playback starts at the
                        // first track.
                        PlayerManager.getInstance().setTracks((ArrayList<Track>) songs.clone());
                        activity.playSong(songs.get(0), true, true);
                    } else {
                        activity.showToast(R.string.info_nosong_playlist);
                    }
                }
                break;
            case R.id.action_rename_playlist:
                if (selectedPlaylist != null) {
                    showPlaylistDialog(true, selectedPlaylist);
                }
                break;
            case R.id.action_delete_playlist:
                if (selectedPlaylist != null) {
                    confirmDelete(selectedPlaylist);
                }
                break;
        }
        return false;
    }

    @Override
    public void initViews() {
        activity = (MainActivity) getActivity();
        listView = (ListView) rootView.findViewById(R.id.list_playlist);
        noResultView = (TextView) rootView.findViewById(R.id.tv_no_result);
        noResultView.setTypeface(activity.typefaceNormal);
        initHeader();
        loadPlaylists();
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle data = getArguments();
        if (data != null) {
            this.playlistId = data.getLong("type", -1);
        }
    }

    /**
     * Set by onPause, so onResume redraws the rows only when coming back from a pause and not on
     * the first resume.
     */
    private boolean paused;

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
