/*
 * Adds one track to the playlist picked in a list dialog, then runs the optional follow-up and
 * drops the dialog reference.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.Playlist;
import unnamed.Track;

class PlaylistChoiceListener implements
        android.content.DialogInterface.OnClickListener {
    final DBFragmentActivity activity;
    final Track entry;
    final ArrayList playlists;
    final Action callback;
    PlaylistChoiceListener(DBFragmentActivity act, Track track, ArrayList playlists,
                           Action callback) {
        activity = act;
        entry = track;
        this.playlists = playlists;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used directly as an index into playlists, so the dialog's items must be in the
        // same order. Each raw list element is cast to Playlist.
        activity.dataManager.addTrackToPlaylist(activity, entry,
                (Playlist) playlists.get(which),
                true, null);
        if (callback != null) {
            callback.perform();
        }
        activity.currentDialog = null;
    }

}
