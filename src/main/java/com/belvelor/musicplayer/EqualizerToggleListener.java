/*
 * Saves the equalizer on/off choice through NotificationHelper first, then asks the activity to
 * update the equalizer's enabled state.
 */
package com.belvelor.musicplayer;

import com.ypyproductions.theme.view.OnCheckListener;

import unnamed.NotificationHelper;

class EqualizerToggleListener implements OnCheckListener {
    final EqualizerActivity activity;
    EqualizerToggleListener(EqualizerActivity act) {
        activity=act;
    }

    @Override
    public void onCheck(boolean isChecked) {
        NotificationHelper.setEqualizerOn(activity, isChecked);
        activity.updateEqualizerEnabled();
    }

}
