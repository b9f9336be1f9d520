/*
 * Sends the next-track action suffix to the player through the activity's sendPlayerAction.
 */
package com.belvelor.musicplayer;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final MainActivity activity;
    NextClickListener(MainActivity act) {
        activity=act;
    }

    public void onClick(View v) {
        activity.sendPlayerAction(".action.NEXT");
    }

}
