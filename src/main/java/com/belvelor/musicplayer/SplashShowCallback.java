/*
 * Shows the progress bar and the info view, then starts the main activity through the handler two
 * seconds later.
 */
package com.belvelor.musicplayer;

import android.view.View;

import unnamed.Action;

class SplashShowCallback implements Action {
    final SplashActivity activity;
    SplashShowCallback(SplashActivity act) {
        activity=act;
    }
    @Override
    public void perform() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.infoView.setVisibility(View.VISIBLE);
        // The delay of 2000 is in milliseconds.
        activity.handler.postDelayed(new SplashDelayRunnable(this), 2000);
    }

}
