/*
 * Flips the stored repeat setting, refreshes the repeat button and sends the new value to the
 * player.
 */
package com.belvelor.musicplayer;

import android.view.View;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import unnamed.NotificationHelper;

class RepeatClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;
    RepeatClickListener(MusicPlayerActivity act) {
        activity=act;
    }

    public void onClick(View v) {
        boolean isRepeat = NotificationHelper.isRepeat(activity);
        NotificationHelper.setRepeat(activity, !isRepeat);
        // The stored value is read again after the write. The button gets its negation, while the
        // player gets the value itself.
        activity.updateOptionButton(R.id.cb_repeat, activity.playerLayout,
                R.drawable.ic_repeat_one_grey600_36dp,!NotificationHelper.isRepeat(activity));
        activity.sendPlayerOption(".action.REPEAT",
                NotificationHelper.isRepeat(activity));
    }

}
