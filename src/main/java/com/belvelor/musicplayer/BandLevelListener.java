/*
 * Applies a slider move to one equalizer band, then moves the preset spinner to its last entry,
 * which marks the settings as custom.
 */
package com.belvelor.musicplayer;

import com.ypyproductions.theme.view.OnValueChangedListener;

class BandLevelListener implements OnValueChangedListener {
    final EqualizerActivity activity;
    final short band;
    BandLevelListener(EqualizerActivity act, short band) {
        activity=act;
        this.band=band;
    }
    @Override
    public void onValueChanged(int progress) {
        // Slider values start at zero. Progress 1800 with a minimum level of -1500 sets the band
        // to 300.
        activity.equalizer.setBandLevel(band, (short) (progress + activity.minBandLevel));
        activity.onBandLevelChanged();
        activity.presetSpinner.setSelection(activity.presetNames.length - 1);
    }

}
