/*
 * Opens the name dialog in create mode with a PlaylistRefreshCallback, so the track is added only
 * once a playlist is actually created.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;

import unnamed.Action;
import unnamed.Track;

class PlaylistSaveListener implements android.content.DialogInterface.OnClickListener {
    final DBFragmentActivity activity;
    final Track entry;
    final Action callback;
    PlaylistSaveListener(DBFragmentActivity act, Track track, Action callback) {
        activity=act;
        entry=track;
   // PlaylistRefreshCallback reads entry and callback later.
   this.callback= callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showPlaylistNameDialog(false, null, new PlaylistRefreshCallback(this));
        activity.currentDialog = null;
    }

}
