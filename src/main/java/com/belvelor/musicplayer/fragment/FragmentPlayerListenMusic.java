/*
 * Shows the current track's title, artist, stream link and cover art, and spins the cover while
 * the track plays. updateView reads the track from PlayerManager. The needsReload flag decides
 * whether updateView reloads the cover and starts a new rotation or only records the paused state.
 * stopRotation sets the flag again, so the next updateView rebuilds both; initViews calls
 * updateView once with the player's current playing state.
 */
package com.belvelor.musicplayer.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.musicplayer.MusicPlayerActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ypyproductions.theme.abtractclass.fragment.DBFragment;

import unnamed.LibraryTabs;
import unnamed.Logger;
import unnamed.PlayerManager;
import unnamed.StringUtils;
import unnamed.Track;

public class FragmentPlayerListenMusic extends DBFragment implements LibraryTabs {
  public static final String TAG = FragmentPlayerListenMusic.class.getSimpleName();
  private MusicPlayerActivity activity;
  private ImageView albumArt;
  private TextView singerView;
  private TextView titleView;
  private TextView urlView;

  private DisplayImageOptions imageOptions;
  boolean paused;
  private RotateAnimation rotateAnimation;
  /**
   * True until a rotation has been started for the current track; set by initViews and
   * stopRotation.
   */
  private boolean needsReload;

  /**
   * Replaces any running rotation with one turn per whole 30 s of duration, played over the full
   * duration. For example, a 200000 ms track gives 6 turns, 2160 degrees in 200 s, while a track
   * under 30 s gives 0 degrees and no visible turn. It pivots on the image centre, and the
   * player's current position is passed to SpinAnimation.
   */
  private void startRotation(long dur) {
    if (rotateAnimation != null) {
      albumArt.clearAnimation();
      rotateAnimation.cancel();
      rotateAnimation = null;
    }
    // one full turn for every 30 seconds of the track
    int turns = (int) (dur / 30000.0f);
    float toDegrees = turns * 360;
    int currentPosition = 0;
    // MediaPlayer throws IllegalStateException when queried in an invalid state; on failure the
    // position stays 0 and paused keeps its value.
    try {
      MediaPlayer player = PlayerManager.getInstance().getMediaPlayer();
      if (player != null) {
        currentPosition = player.getCurrentPosition();
        paused = !player.isPlaying();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    rotateAnimation = new SpinAnimation(this, 0.0f, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, currentPosition);
    rotateAnimation.setDuration(dur);
    albumArt.startAnimation(rotateAnimation);
  }


  @Override
  public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_player_listen_music, container, false);
  }

  public void stopRotation() {
    needsReload = true;
    paused = false;
    if (rotateAnimation != null) {
      albumArt.clearAnimation();
      rotateAnimation.cancel();
      rotateAnimation = null;
    }
  }

  /**
   * The caller supplies isPlaying; it is not read from the player here.
   */
  public void updateView(boolean isPlaying) {
    Track song = PlayerManager.getInstance().getCurrentTrack();
    if (song != null) {
      singerView.setSelected(true);
      titleView.setSelected(true);
      titleView.setText(String.format(getString(R.string.format_current_song), song.getName()));
      singerView.setText(String.format(getString(R.string.format_current_singer), song.getArtist()));
      urlView.setText(String.format(getString(R.string.format_current_url), song.getListenLink()));
      // needsReload is cleared only when a rotation starts, so a paused or zero-duration track
      // reloads its cover on every call until it plays.
      if (needsReload) {
        String url = song.getImageLink();
        Logger.debug(TAG, "=======>url=" + url);
        // The cover comes from the track's image link, else its local Uri, else the built-in disk
        // drawable.
        if (!StringUtils.isEmpty(url)) {
          ImageLoader.getInstance().displayImage(url, albumArt, imageOptions);
          long dur = song.getDuration();
          if (dur > 0 && isPlaying) {
            needsReload = false;
            startRotation(dur);
          }
        } else {
          Uri uri = song.getUri();
          if (uri != null) {
            String urlFile = uri.toString();
            ImageLoader.getInstance().displayImage(urlFile, albumArt, imageOptions);
          } else {
            albumArt.setImageResource(R.drawable.ic_disk);
          }
          long dur = song.getDuration();
          if (dur > 0 && isPlaying) {
            needsReload = false;
            startRotation(dur);
          }
        }
      } else {
        // When nothing is reloaded, a pause resets pausedElapsedTime to 0.
        paused = !isPlaying;
        Logger.debug(TAG, "=======>mPaused=" + paused);
        if (paused) {
          pausedElapsedTime = 0;
        }
      }
    }
  }

  @Override
  public void initViews() {
    activity = (MusicPlayerActivity) getActivity();
    albumArt = (ImageView) rootView.findViewById(R.id.img_track);
    titleView = (TextView) rootView.findViewById(R.id.tv_current_song);
    singerView = (TextView) rootView.findViewById(R.id.tv_current_singer);
    urlView = (TextView) rootView.findViewById(R.id.tv_current_url);
    titleView.setTypeface(activity.titleTypeface);
    singerView.setTypeface(activity.typefaceNormal);
    singerView.setTextColor(activity.secondaryTextColor);
    // Covers are cached in memory and on disk and drawn with a 1000 px corner radius, which makes
    // any cover up to 2000 px wide a circle.
    imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).showImageOnLoading(R.drawable.ic_disk).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1000)).considerExifParams(true).build();
    needsReload = true;
    boolean isPlaying = false;
    // Same guard as in startRotation: if the player is missing or throws, the view starts as not
    // playing.
    try {
      MediaPlayer player = PlayerManager.getInstance().getMediaPlayer();
      if (player != null) {
        isPlaying = player.isPlaying();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    updateView(isPlaying);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    imageOptions = null;
    if (rotateAnimation != null) {
      rotateAnimation.cancel();
      rotateAnimation = null;
    }
  }

  long pausedElapsedTime = 0;

}
