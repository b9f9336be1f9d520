/*
 * Applies the chosen spinner preset, then moves every band slider to the band level the equalizer
 * now reports.
 */
package com.belvelor.musicplayer;

import android.view.View;
import android.widget.AdapterView;

import com.ypyproductions.theme.view.SliderView;

import unnamed.NotificationHelper;

class PresetSelectedListener implements AdapterView.OnItemSelectedListener {
    final EqualizerActivity activity;
    PresetSelectedListener(EqualizerActivity act) {
        activity=act;
    }
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        NotificationHelper.setEqualizerPreset(activity,
                String.valueOf(position));
        // The last spinner entry is the custom preset and goes through applyCustomPreset. Every
        // earlier position is passed to the equalizer as a preset number.
        short preset = (short) position;
        if (position < activity.presetNames.length - 1) {
            activity.equalizer.usePreset(preset);
        } else {
            activity.applyCustomPreset();

        }
        for (short i = 0; i < activity.bandCount; i++) {
            SliderView slider = (SliderView) activity.sliders.get(i);
            // Slider values start at zero, so a level of 300 with a minimum of -1500 shows as
            // 1800.
            slider.setValue(activity.equalizer
                    .getBandLevel(i)
                    - activity.minBandLevel);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

}
