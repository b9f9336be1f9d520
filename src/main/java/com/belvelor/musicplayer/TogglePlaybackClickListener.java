/*
 * Sends the toggle-playback action suffix to the player through the activity's sendPlayerAction.
 */
package com.belvelor.musicplayer;

import android.view.View;

class TogglePlaybackClickListener implements View.OnClickListener {
    final MainActivity activity;
    TogglePlaybackClickListener(MainActivity act) {
        activity=act;
    }


    public void onClick(View v) {
        activity.sendPlayerAction(".action.TOGGLE_PLAYBACK");

    }

}
