/*
 * Confirms the playlist name dialog. An empty name only shows an error toast. Otherwise it renames
 * the given playlist in edit mode or creates a new empty one, and then runs the optional callback.
 * The callback never runs for an empty name, so follow-up work such as adding a track happens only
 * after a playlist is saved.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.Playlist;
import unnamed.StringUtils;

class PlaylistNameDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final DBFragmentActivity activity;
    final EditText input;
    final boolean isEdit;
    final Playlist playlist;
    final Action callback;
    PlaylistNameDialogListener(DBFragmentActivity act, EditText input,
                               boolean isEdit, Playlist playlist, Action callback) {
        activity = act;
        this.input = input;
        this.isEdit = isEdit;
        this.playlist = playlist;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String playlistName = input.getText().toString();
        if (StringUtils.isEmpty(playlistName)) {
            activity.showToast(R.string.info_playlistname_error);
        } else {
            if (isEdit) {
                activity.dataManager.renamePlaylist(activity, playlist,
                        playlistName);
            } else {
                // The new playlist gets the current time in milliseconds as its first constructor
                // value, plus an empty, non-null list of track ids.
                Playlist playlistItem = new Playlist(
                        System.currentTimeMillis(), playlistName);
                playlistItem.setTrackIds(new ArrayList<Long>());
                activity.dataManager.addPlaylist(activity, playlistItem);
            }
            if (callback != null) {
                callback.perform();
            }
        }
    }

}
