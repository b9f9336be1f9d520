package com.belvelor.musicplayer.playerservice;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import java.util.ArrayList;

import unnamed.NotificationHelper;
import unnamed.PlaybackCallback;
import unnamed.PlayerManager;
import unnamed.StringUtils;
import unnamed.Track;

/**
 * Started service that plays PlayerManager's queue: it handles the package-prefixed player
 * actions, reports its state with ACTION_BROADCAST_PLAYER broadcasts and keeps an ongoing
 * notification with the playback buttons.
 */
public class MusicService extends Service implements AudioFocusListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * One fixed id, so each showNotification replaces the single ongoing notification.
     */
    private static final int NOTIFICATION_ID = 1;
    // The volume kept while another app may duck us, such as a navigation prompt.
    private static final float DUCK_VOLUME = 0.2f;

    public PlayerManager queueManager;
    private AudioFocusHelper audioFocusHelper;
    private AudioManager audioManager;
    // Since Android 5 the system sends media keys only to the registered receiver.
    private ComponentName mediaButtonReceiver;
    // Set only when playback was paused by a focus loss, so a later gain resumes it.
    private boolean pausedForFocus;
    private Equalizer equalizer;
    private Handler handler;

    // Reports the position once a second for as long as the player is playing.
    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            MediaPlayer player = queueManager.getMediaPlayer();
            // The loop ends once paused, stopped or not yet prepared; startPlayer posts it again.
            if (player != null && queueManager.isPrepared() && player.isPlaying()) {
                sendPlayerBroadcast(".action.UPDATE_POS", player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        queueManager = PlayerManager.getInstance();
        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this, MusicIntentReceiver.class);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started service only; clients reach it through intents, never by binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without an action does nothing.
        String action = intent == null ? null : intent.getAction();
        if (StringUtils.isEmpty(action)) {
            // The system does not recreate the service after killing it; playback needs a fresh
            // start command.
            return START_NOT_STICKY;
        }
        String pkg = getPackageName();
        if (action.equals(pkg + ".action.TOGGLE_PLAYBACK")) {
            MediaPlayer player = queueManager.getMediaPlayer();
            if (player != null && queueManager.isPrepared() && player.isPlaying()) {
                // A user pause must not be undone by a later focus gain.
                pausedForFocus = false;
                pause();
            } else {
                play();
            }
        } else if (action.equals(pkg + ".action.PLAY")) {
            play();
        } else if (action.equals(pkg + ".action.PAUSE")) {
            pausedForFocus = false;
            pause();
        } else if (action.equals(pkg + ".action.NEXT")) {
            // Null makes startPlayback advance to the next index.
            startPlayback(null);
        } else if (action.equals(pkg + ".action.PREVIOUS")) {
            ArrayList<Track> tracks = queueManager.getTracks();
            // With an empty queue Previous does nothing, while Next stops playback.
            if (tracks != null && !tracks.isEmpty()) {
                queueManager.setCurrentIndex(queueManager.getPreviousIndex(NotificationHelper.isShuffle(this)));
                startPlayback(queueManager.getCurrentTrack());
            }
        } else if (action.equals(pkg + ".action.STOP")) {
            stopPlayback();
        } else if (action.equals(pkg + ".action.SHUFFLE")) {
            // Stored for the next index choice; the screens are told to refresh their buttons.
            NotificationHelper.setShuffle(this, intent.getBooleanExtra("value", false));
            sendPlayerBroadcast(".action.UPDATE_STATUS");
        } else if (action.equals(pkg + ".action.REPEAT")) {
            NotificationHelper.setRepeat(this, intent.getBooleanExtra("value", false));
            sendPlayerBroadcast(".action.UPDATE_STATUS");
        } else if (action.equals(pkg + ".action.SEEK")) {
            MediaPlayer player = queueManager.getMediaPlayer();
            if (player != null && queueManager.isPrepared()) {
                // The value is the target in milliseconds; before prepare the seek is skipped.
                player.seekTo(intent.getIntExtra("value", 0));
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Plays the queue's current track, resuming it when it is the one already loaded; while that
     * track is still preparing nothing more is done.
     */
    private void play() {
        Track track = queueManager.getCurrentTrack();
        if (track == null) {
            return;
        }
        Track loaded = queueManager.getLoadedTrack();
        // Compared by id, so the same track held in another object still resumes instead of
        // reloading.
        if (loaded != null && loaded.getId() == track.getId()) {
            if (queueManager.isPrepared() && !queueManager.getMediaPlayer().isPlaying()) {
                startPlayer();
            }
        } else {
            startPlayback(track);
        }
    }

    private void pause() {
        MediaPlayer player = queueManager.getMediaPlayer();
        if (player == null || !queueManager.isPrepared() || !player.isPlaying()) {
            return;
        }
        player.pause();
        // No position reports while paused; startPlayer posts them again.
        handler.removeCallbacks(positionUpdater);
        sendPlayerBroadcast(".action.PAUSE");
        // The service stays in the foreground; only the middle button turns to play.
        showNotification(queueManager.getLoadedTrack(), false);
    }

    /**
     * Loads the track into a new player and prepares it asynchronously; it starts in onPrepared.
     * A null track advances the queue to the next index (random with shuffle) and plays that.
     */
    public void startPlayback(Track track) {
        if (track == null) {
            ArrayList<Track> tracks = queueManager.getTracks();
            if (tracks == null || tracks.isEmpty()) {
                stopPlayback();
                return;
            }
            // The index moves before the track is read, so the NEXT broadcast follows the new
            // current track.
            queueManager.setCurrentIndex(queueManager.getNextIndex(NotificationHelper.isShuffle(this)));
            track = queueManager.getCurrentTrack();
            sendPlayerBroadcast(".action.NEXT");
        }
        // No reports from the old player while the new one prepares.
        handler.removeCallbacks(positionUpdater);
        sendPlayerBroadcast(".action.LOADING");
        MediaPlayer player = queueManager.createMediaPlayer(track);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // applyEqualizer releases the previous equalizer before attaching to this session.
        applyEqualizer(player.getAudioSessionId());
        // A local file is played from its path, a remote track from its listen link.
        String source = StringUtils.isEmpty(track.getPath()) ? track.getListenLink() : track.getPath();
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // The screens get ERROR and the service keeps running; no other track is tried.
            onPlaybackError();
        }
    }

    /**
     * Releases the player, gives up focus and the notification, tells the screens and ends the
     * service; the queue stays.
     */
    public void stopPlayback() {
        handler.removeCallbacks(positionUpdater);
        releaseEqualizer();
        queueManager.onStop();
        pausedForFocus = false;
        audioFocusHelper.abandonFocus();
        // Media keys stop reaching this app until playback starts again.
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        sendPlayerBroadcast(".action.STOP");
        stopForeground(true);
        stopSelf();
    }

    private void startPlayer() {
        audioFocusHelper.requestFocus();
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        queueManager.getMediaPlayer().start();
        sendPlayerBroadcast(".action.PLAY");
        showNotification(queueManager.getLoadedTrack(), true);
        // Removed first, so a second start never runs two update loops.
        handler.removeCallbacks(positionUpdater);
        handler.post(positionUpdater);
    }

    /**
     * Unlike stopPlayback, this keeps audio focus, the media button receiver and the running
     * service; only the notification goes.
     */
    private void onPlaybackError() {
        handler.removeCallbacks(positionUpdater);
        releaseEqualizer();
        queueManager.onStop();
        stopForeground(true);
        sendPlayerBroadcast(".action.ERROR");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marked ready before anything that checks isPrepared, such as pause, seek and the
        // position loop.
        queueManager.setPrepared(true);
        // Remote tracks come without a duration; the screens' seek bar needs the player's.
        queueManager.getLoadedTrack().setDuration(mp.getDuration());
        sendPlayerBroadcast(".action.DIMISS_LOADING");
        startPlayer();
    }

    /**
     * With repeat on the same track plays again, otherwise the queue moves on.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(positionUpdater);
        PlaybackCallback callback;
        if (NotificationHelper.isRepeat(this)) {
            callback = new CurrentTrackPlaybackCallback(this);
        } else {
            callback = new ResetPlaybackCallback(this);
        }
        callback.onCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onPlaybackError();
        // Handled here, so no completion follows the error.
        return true;
    }

    @Override
    public void onFocusGained() {
        MediaPlayer player = queueManager.getMediaPlayer();
        if (player != null && queueManager.isPrepared()) {
            // Full volume again after a duck, whether or not playback was paused.
            player.setVolume(1f, 1f);
        }
        // Only a focus pause resumes; a user pause stays paused.
        if (pausedForFocus) {
            pausedForFocus = false;
            if (player != null && queueManager.isPrepared() && !player.isPlaying()) {
                startPlayer();
            }
        }
    }

    @Override
    public void onFocusLost(boolean canDuck) {
        MediaPlayer player = queueManager.getMediaPlayer();
        if (player != null && queueManager.isPrepared() && player.isPlaying()) {
            if (canDuck) {
                player.setVolume(DUCK_VOLUME, DUCK_VOLUME);
            } else {
                pause();
                // Set so onFocusGained resumes; pause itself leaves the flag alone.
                pausedForFocus = true;
            }
        }
    }

    /**
     * Puts the saved equalizer on the new player's session when it is switched on: the saved
     * preset index, or the saved custom levels when the index is past the built-in presets.
     */
    private void applyEqualizer(int audioSessionId) {
        releaseEqualizer();
        if (!NotificationHelper.isEqualizerOn(this)) {
            return;
        }
        // Priority 0 on the new player's own session.
        equalizer = new Equalizer(0, audioSessionId);
        String preset = NotificationHelper.getEqualizerPreset(this);
        // An unset preset falls through to the custom levels.
        int index = StringUtils.isEmpty(preset) ? -1 : Integer.parseInt(preset);
        // E.g. with 5 presets, 0 to 4 select one and 5 or more use the custom levels.
        if (index >= 0 && index < equalizer.getNumberOfPresets()) {
            equalizer.usePreset((short) index);
        } else {
            String params = NotificationHelper.getEqualizerParams(this);
            if (!StringUtils.isEmpty(params)) {
                // Levels are colon-separated millibel values, one per band from band 0, e.g.
                // "300:0:-200:0:300".
                String[] levels = params.split(":");
                short bandCount = equalizer.getNumberOfBands();
                // Extra levels are ignored; bands without a level keep the one they have.
                for (short i = 0; i < bandCount && i < levels.length; i++) {
                    equalizer.setBandLevel(i, Short.parseShort(levels[i]));
                }
            }
        }
        equalizer.setEnabled(true);
    }

    private void releaseEqualizer() {
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
    }

    /**
     * Posts the ongoing notification for the track; the middle button shows pause while playing
     * and play otherwise.
     */
    private void showNotification(Track track, boolean playing) {
        // Without a loaded track nothing is posted and the service is not put in the foreground.
        if (track == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_play_arrow_grey600_36dp)
                .setContentTitle(track.getName())
                .setContentText(track.getArtist())
                .setOngoing(true)
                .addAction(R.drawable.ic_skip_previous_grey600_36dp,
                        getString(R.string.player_action_previous), receiverIntent(".action.PREVIOUS"))
                .addAction(playing ? R.drawable.ic_pause_grey600_36dp : R.drawable.ic_play_arrow_grey600_36dp,
                        getString(playing ? R.string.player_action_pause : R.string.player_action_play),
                        receiverIntent(".action.TOGGLE_PLAYBACK"))
                .addAction(R.drawable.ic_skip_next_grey600_36dp,
                        getString(R.string.player_action_next), receiverIntent(".action.NEXT"))
                .addAction(R.drawable.ic_stop_grey600_36dp,
                        getString(R.string.player_action_stop), receiverIntent(".action.STOP"));
        // Foreground keeps the service running while a track is loaded; ongoing keeps the
        // notification from being swiped away.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent receiverIntent(String suffix) {
        Intent intent = new Intent(this, MusicIntentReceiver.class);
        intent.setAction(getPackageName() + suffix);
        // Request code 0 for all four buttons: their actions differ, so each PendingIntent stays
        // separate.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendPlayerBroadcast(String suffix) {
        sendBroadcast(playerBroadcast(suffix));
    }

    private void sendPlayerBroadcast(String suffix, int value) {
        Intent intent = playerBroadcast(suffix);
        intent.putExtra("value", value);
        sendBroadcast(intent);
    }

    private Intent playerBroadcast(String suffix) {
        Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        // Limited to this app, so only its own receivers get the player state.
        intent.setPackage(getPackageName());
        // The broadcast action is always the same; the event travels in this extra, e.g. the
        // package name plus ".action.PLAY".
        intent.putExtra("action", getPackageName() + suffix);
        return intent;
    }

    @Override
    public void onDestroy() {
        // A pending report would otherwise run after the service is gone.
        handler.removeCallbacks(positionUpdater);
        releaseEqualizer();
        super.onDestroy();
    }
}
