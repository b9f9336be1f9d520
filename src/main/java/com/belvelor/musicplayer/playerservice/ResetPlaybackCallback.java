/*
 * Forwards playback events to the MusicService: a stop ends playback, a completion calls
 * startPlayback with null, and preparation does nothing.
 */
package com.belvelor.musicplayer.playerservice;

import unnamed.PlaybackCallback;

class ResetPlaybackCallback implements PlaybackCallback {
    final MusicService service;

    ResetPlaybackCallback(MusicService musicService) {
        service = musicService;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStopped() {
        service.stopPlayback();
    }

    @Override
    public void onCompleted() {
        // Unlike the current-track callback, no track is taken from the queue manager here.
        service.startPlayback(null);
    }
}
