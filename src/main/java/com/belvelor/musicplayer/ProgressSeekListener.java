/*
 * Turns a slider move into a seek within the current song. Nothing happens when no song is loaded.
 */
package com.belvelor.musicplayer;

import com.ypyproductions.theme.view.OnValueChangedListener;

class ProgressSeekListener implements OnValueChangedListener {
    final MusicPlayerActivity activity;
    ProgressSeekListener(MusicPlayerActivity act) {
        activity=act;
    }
    @Override
    public void onValueChanged(int progress) {
        if (activity.currentSong != null) {
            long duration = activity.currentSong.getDuration();
            // Progress is a percentage: 50 on a duration of 200000 seeks to 100000.
            activity.seekTo((int) (progress * duration / 100f));
        }

    }

}
