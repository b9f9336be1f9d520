/*
 * Forwards playback events to the MusicService: a stop ends playback, a completion starts playback
 * again with the queue manager's current track, and preparation does nothing.
 */
package com.belvelor.musicplayer.playerservice;

import unnamed.PlaybackCallback;

class CurrentTrackPlaybackCallback implements PlaybackCallback {
    final MusicService service;

    CurrentTrackPlaybackCallback(MusicService musicService) {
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
        // The track is read from the queue manager at the moment of completion, so whatever it
        // holds as current then is the one started.
        service.startPlayback(service.queueManager.getCurrentTrack());
    }
}
