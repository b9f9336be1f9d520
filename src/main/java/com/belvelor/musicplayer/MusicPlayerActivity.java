package com.belvelor.musicplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.belvelor.musicplayer.fragment.FragmentPlayerListSongs;
import com.belvelor.musicplayer.fragment.FragmentPlayerListenMusic;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ypyproductions.theme.view.SliderView;

import unnamed.NotificationHelper;
import unnamed.PlayerManager;
import unnamed.Track;

/**
 * The full player screen: the current track above the queue, and the controls bar with shuffle,
 * previous, play/pause, next, repeat and the seek bar. It follows the player broadcasts as the
 * PlayerListener.
 */
public class MusicPlayerActivity extends DBFragmentActivity implements PlayerListener {

    public Track currentSong;
    public View playerLayout;
    public DisplayImageOptions imageOptions;
    private FragmentPlayerListenMusic listenMusicFragment;
    private FragmentPlayerListSongs listSongsFragment;
    private ImageView playButton;
    private SliderView seekBar;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_disk)
                .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        // Null when nothing is queued; onUpdatePosition checks for it.
        currentSong = PlayerManager.getInstance().getCurrentTrack();

        playerLayout = findViewById(R.id.layout_player);
        loadingView = findViewById(R.id.progress_loading);
        playButton = (ImageView) playerLayout.findViewById(R.id.btn_play);
        seekBar = (SliderView) playerLayout.findViewById(R.id.seek_bar);
        // The seek bar works in percent of the song, 0 to 100.
        seekBar.setMax(100);
        seekBar.setOnValueChangedListener(new ProgressSeekListener(this));
        playerLayout.findViewById(R.id.cb_shuffle).setOnClickListener(new ShuffleClickListener(this));
        playerLayout.findViewById(R.id.cb_repeat).setOnClickListener(new RepeatClickListener(this));
        // One listener serves the three buttons and tells them apart by view id.
        View.OnClickListener controlsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_play) {
                    sendPlayerAction(".action.TOGGLE_PLAYBACK");
                } else if (id == R.id.btn_next) {
                    sendPlayerAction(".action.NEXT");
                } else if (id == R.id.btn_previous) {
                    sendPlayerAction(".action.PREVIOUS");
                }
            }
        };
        playButton.setOnClickListener(controlsListener);
        playerLayout.findViewById(R.id.btn_next).setOnClickListener(controlsListener);
        playerLayout.findViewById(R.id.btn_previous).setOnClickListener(controlsListener);
        // Touches only the option buttons, so it can run before the fragments exist.
        updateOptionButtons();

        // After a recreation the fragment manager has already restored both fragments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        listenMusicFragment = (FragmentPlayerListenMusic) fragmentManager.findFragmentByTag(FragmentPlayerListenMusic.TAG);
        listSongsFragment = (FragmentPlayerListSongs) fragmentManager.findFragmentByTag(FragmentPlayerListSongs.TAG);
        // Both fragments are added in one transaction, so if the first is not found, the second is
        // not there either.
        if (listenMusicFragment == null) {
            listenMusicFragment = new FragmentPlayerListenMusic();
            listSongsFragment = new FragmentPlayerListSongs();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container_listen_music, listenMusicFragment, FragmentPlayerListenMusic.TAG);
            transaction.add(R.id.container_list_songs, listSongsFragment, FragmentPlayerListSongs.TAG);
            transaction.commit();
        }
        playerListener = this;
    }

    /**
     * Shows the player as it is now, since broadcasts sent while paused were not received.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentSong = PlayerManager.getInstance().getCurrentTrack();
        updateOptionButtons();
        boolean playing = isPlaying();
        updatePlayButton(playing);
        // The same stop-then-update order as onShowLoading.
        listenMusicFragment.stopRotation();
        listenMusicFragment.updateView(playing);
        listSongsFragment.scrollToCurrentSong();
    }

    /**
     * Selects the track in the queue and asks the service to play it.
     */
    public void playSong(Track track) {
        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.setCurrentIndex(playerManager.getTracks().indexOf(track));
        currentSong = track;
        sendPlayerAction(".action.PLAY");
    }

    public void addToQueue(Track track) {
        PlayerManager.getInstance().addToQueue(track);
        // The list fragment gets the whole queue again, with the new track at the end.
        listSongsFragment.setSongs(PlayerManager.getInstance().getTracks());
    }

    public void seekTo(int position) {
        // The position travels under "value", the same key the option actions use.
        startService(playerIntent(".action.SEEK").putExtra("value", position));
    }

    /**
     * Sends the new shuffle or repeat state to the service under "value".
     */
    public void sendPlayerOption(String action, boolean value) {
        startService(playerIntent(action).putExtra("value", value));
    }

    /**
     * Sets the button's image, tinted in the main text colour when the option is off and in the
     * accent colour when it is on. Callers pass the negation of the saved setting, so isOff is
     * true for an option that is switched off.
     */
    public void updateOptionButton(int id, View layout, int drawableRes, boolean isOff) {
        ImageView button = (ImageView) layout.findViewById(id);
        button.setImageResource(drawableRes);
        // Main text colour when the option is off, accent colour when it is on.
        button.setColorFilter(isOff ? mainTextColor : accentColor);
    }

    private void updateOptionButtons() {
        updateOptionButton(R.id.cb_shuffle, playerLayout, R.drawable.ic_shuffle_grey600_36dp,
                !NotificationHelper.isShuffle(this));
        updateOptionButton(R.id.cb_repeat, playerLayout, R.drawable.ic_repeat_one_grey600_36dp,
                !NotificationHelper.isRepeat(this));
    }

    private void updatePlayButton(boolean isPlaying) {
        playButton.setImageResource(isPlaying ? R.drawable.ic_pause_grey600_36dp
                : R.drawable.ic_play_arrow_grey600_36dp);
    }

    private boolean isPlaying() {
        PlayerManager playerManager = PlayerManager.getInstance();
        MediaPlayer player = playerManager.getMediaPlayer();
        // isPrepared is checked first, because asking a MediaPlayer that is not in a valid state
        // whether it is playing can throw.
        return player != null && playerManager.isPrepared() && player.isPlaying();
    }

    @Override
    public void onUpdatePlayState(boolean isPlaying) {
        currentSong = PlayerManager.getInstance().getCurrentTrack();
        updatePlayButton(isPlaying);
        listenMusicFragment.updateView(isPlaying);
    }

    /**
     * A new track is loading: the screen moves to it and the spin starts again once it plays.
     */
    @Override
    public void onShowLoading() {
        currentSong = PlayerManager.getInstance().getCurrentTrack();
        loadingView.setVisibility(View.VISIBLE);
        // The new track starts at 0 percent.
        seekBar.setValue(0);
        listenMusicFragment.stopRotation();
        listenMusicFragment.updateView(false);
        listSongsFragment.scrollToCurrentSong();
    }

    @Override
    public void onHideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayError() {
        loadingView.setVisibility(View.GONE);
        updatePlayButton(false);
        listenMusicFragment.stopRotation();
    }

    @Override
    public void onPlayerStopped() {
        loadingView.setVisibility(View.GONE);
        updatePlayButton(false);
        seekBar.setValue(0);
        listenMusicFragment.stopRotation();
    }

    /**
     * Moves the seek bar to the position as a percentage of the song's duration.
     */
    @Override
    public void onUpdatePosition(int position) {
        if (currentSong != null && currentSong.getDuration() > 0) {
            // The 100L makes the product a long, so a large position cannot overflow an int. For
            // example, position 90000 of a duration of 180000 gives 50.
            seekBar.setValue((int) (position * 100L / currentSong.getDuration()));
        }
    }

    @Override
    public void onUpdateStatus() {
        updateOptionButtons();
        updatePlayButton(isPlaying());
    }
}
