/*
 * After a playlist is created, adds the waiting track to the first listed playlist, then runs the
 * outer callback.
 */
package com.belvelor.musicplayer;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.Playlist;

class PlaylistRefreshCallback implements Action {
    final PlaylistSaveListener parent;
    PlaylistRefreshCallback(PlaylistSaveListener parent) {
        this.parent=parent;
    }

    @Override
    public void perform() {
        ArrayList<Playlist> playlists = parent.activity.dataManager.getPlaylists();
        // This relies on the new playlist being at index 0, and an empty list would throw here.
        parent.activity.dataManager.addTrackToPlaylist(parent.activity,
                parent.entry, playlists.get(0),
                true, null);
        if (parent.callback != null) {
            parent.callback.perform();
        }
    }

}
