/*
 * A click on the panel opens the full player screen through the activity's showPlayerScreen.
 */
package com.belvelor.musicplayer;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final MainActivity activity;
    PanelClickListener(MainActivity act) {
        activity=act;
    }
    public void onClick(View v) {
        activity.showPlayerScreen();
    }

}
