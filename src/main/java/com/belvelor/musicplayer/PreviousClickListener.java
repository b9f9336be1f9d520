/*
 * Sends the previous-track action suffix to the player through the activity's sendPlayerAction.
 */
package com.belvelor.musicplayer;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final MainActivity activity;
    PreviousClickListener(MainActivity act) {
        activity=act;
    }

    public void onClick(View v) {
        activity.sendPlayerAction(".action.PREVIOUS");
    }

}
