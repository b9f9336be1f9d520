/*
 * Flips the stored shuffle setting, refreshes the shuffle button and sends the new value to the
 * player.
 */
package com.belvelor.musicplayer;

import android.view.View;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import unnamed.NotificationHelper;

class ShuffleClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;
    ShuffleClickListener(MusicPlayerActivity act) {
        activity=act;
    }

    public void onClick(View v) {
        boolean isShuffle = NotificationHelper.isShuffle(activity);
        NotificationHelper.setShuffle(activity, !isShuffle);
        // Each step reads the stored value again, so the button receives the negation of the new
        // setting and the player receives the setting itself.
        activity.updateOptionButton(R.id.cb_shuffle, activity.playerLayout,
                R.drawable.ic_shuffle_grey600_36dp,!NotificationHelper.isShuffle(activity));
        activity.sendPlayerOption(".action.SHUFFLE",
                NotificationHelper.isShuffle(activity));
    }
}
