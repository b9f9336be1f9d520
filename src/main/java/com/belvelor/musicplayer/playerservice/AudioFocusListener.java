package com.belvelor.musicplayer.playerservice;

/**
 * An interface for listening to audio focus events.
 *
 */
public interface AudioFocusListener {
    /**
     * Called when we receive focus.
     */
    void onFocusGained();

    /**
     * Called when we lost focus
     *
     * @param canDuck if true, we can 'duck' -- lower our volume to a reasonable level.
     */
    void onFocusLost(boolean canDuck);
}
