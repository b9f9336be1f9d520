package com.belvelor.musicplayer.playerservice;

import android.content.Context;
import android.media.AudioManager;

/**
 * Wrapper around the {@link android.media.AudioManager} audio focus-related APIs.
 *
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Bridges AudioManager focus callbacks to an AudioFocusListener, merging the loss kinds into
     * one duck flag.
     */
    private AudioManager mAudioManager;
    private AudioFocusListener mListener;

    /**
     * Constructs an instance of this class.
     *
     * @param context  Context to use.
     * @param listener Listener for audio focus events.
     */
    public AudioFocusHelper(Context context, AudioFocusListener listener) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mListener = listener;
    }

    /**
     * Requests audio focus.
     *
     * @return True if the focus request was granted, or false if it was denied.
     */
    public boolean requestFocus() {
        // Requests lasting focus on the music stream; any result other than GRANTED counts as
        // denied.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Abandons audio focus. Call this only when you are no longer playing anything.
     *
     * @return True if focus was successfully abandoned, or false if the call failed.
     */
    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // With no listener, focus changes are dropped.
        if (mListener == null) return;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mListener.onFocusGained();
                break;
            // Only the can-duck loss lets playback continue at lower volume; transient and
            // permanent loss both report canDuck false.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mListener.onFocusLost(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                mListener.onFocusLost(false);
                break;
        }
    }
}
