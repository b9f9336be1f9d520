/*
 * Loads saved tracks, playlists and downloaded tracks in that order, then hides the progress bar
 * and lets the activity continue.
 */
package com.belvelor.musicplayer;

import android.view.View;

import unnamed.TaskListener;

class SplashLoadListener implements TaskListener {
    final SplashActivity activity;
    SplashLoadListener(SplashActivity act) {
        activity=act;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void doInBackground() {
        activity.dataManager.loadSavedTracks(activity);
        activity.dataManager.loadPlaylists(activity);
        activity.dataManager.loadDownloadedTracks(activity);
    }

    @Override
    public void onPostExecute() {
        // INVISIBLE hides the bar but keeps its layout space, so the screen does not shift.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.onDataLoaded();
    }

}
