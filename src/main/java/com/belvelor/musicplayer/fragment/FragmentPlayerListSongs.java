/*
 * Lists the player's current track queue from PlayerManager, plays a track when it is tapped, and
 * offers add-to-playlist, share and download from a per-track popup menu. The row's menu button
 * stores its track in selectedSong before the popup opens, and each menu handler acts on that
 * field. After the adapter is built, the list scrolls to the track the player is on.
 */
package com.belvelor.musicplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvelor.musicplayer.MusicPlayerActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.ypyproductions.theme.abtractclass.fragment.DBFragment;

import java.util.ArrayList;

import unnamed.LibraryTabs;
import unnamed.PlayerManager;
import unnamed.SongActionListener;
import unnamed.SongAdapter;
import unnamed.StringUtils;
import unnamed.Track;

public class FragmentPlayerListSongs extends DBFragment implements PopupMenu.OnMenuItemClickListener, LibraryTabs {
  public static final String TAG = FragmentPlayerListSongs.class.getSimpleName();
  MusicPlayerActivity activity;
  ListView listView;
  protected Track selectedSong;
  private SongAdapter adapter;

  @Override
  public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_player_list_songs, container, false);
  }

  /**
   * Does nothing until setSongs has built an adapter. The rows are redrawn first, and the scroll
   * is posted so it runs after the current work on the UI thread; a negative current index skips
   * it.
   */
  public void scrollToCurrentSong() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      int position = PlayerManager.getInstance().getCurrentIndex();
      if (position >= 0) {
        listView.post(new ScrollToPositionTask(this, position));
      }
    }
  }

  public void showPopupMenu(View anchor) {
    PopupMenu popup = new PopupMenu(activity, anchor);
    popup.setOnMenuItemClickListener(this);
    popup.inflate(R.menu.popup_menu_songs_listen);
    Menu menu = popup.getMenu();
    MenuItem item = menu.findItem(R.id.action_download);
    if (item != null) {
      // a song that already has a local file cannot be downloaded again
      if (selectedSong != null && !StringUtils.isEmpty(selectedSong.getPath())) {
        item.setVisible(false);
      }
    }
    popup.show();
  }

  public void setSongs(ArrayList<Track> songs) {
    // A null or empty list leaves the list view and the adapter untouched, so scrollToCurrentSong
    // stays a no-op.
    if (songs != null && songs.size() > 0) {
      adapter = new SongAdapter(activity, songs, activity.titleTypeface, activity.typefaceNormal, activity.imageOptions);
      com.avocarrot.androidsdk.d adWrapper = new com.avocarrot.androidsdk.d(adapter, activity, "YOUR_AVOCARROT_API_KEY", "YOUR_AVOCARROT_PLACEMENT_ID");
      adWrapper.a(true, "ALL");
      adWrapper.a(false);
      listView.setAdapter(adWrapper);
      adapter.setOnSongActionListener(new SongActionListener() {
        @Override
        public void onSongClick(Track track) {
          activity.playSong(track);
        }

        @Override
        public void onSongMenuClick(View v, Track track) {
          selectedSong = track;
          showPopupMenu(v);
        }
      });
      scrollToCurrentSong();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Every branch needs a selected track, and ids not listed here are ignored; the method always
    // returns false.
    switch (item.getItemId()) {
      case R.id.action_add_to_playlist:
        if (selectedSong != null) {
          activity.showAddToPlaylist(selectedSong, null);
        }
        break;
      case R.id.action_share:
        if (selectedSong != null) {
          activity.shareTrack(selectedSong);
        }
        break;
      case R.id.action_download:
        if (selectedSong != null) {
          activity.downloadTrack(selectedSong);
        }
        break;
    }
    return false;
  }

  @Override
  public void initViews() {
    // activity must be set before setSongs, which reads its typefaces and image options.
    activity = (MusicPlayerActivity) getActivity();
    listView = (ListView) rootView.findViewById(R.id.list_song);
    setSongs(PlayerManager.getInstance().getTracks());
  }
}
