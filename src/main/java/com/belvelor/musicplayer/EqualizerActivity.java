package com.belvelor.musicplayer;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.ypyproductions.theme.view.SliderView;
import com.ypyproductions.theme.view.SwitchView;

import java.util.ArrayList;

import unnamed.NotificationHelper;
import unnamed.PlayerManager;
import unnamed.PresetNameAdapter;
import unnamed.StringUtils;

/**
 * The equalizer screen: an on/off switch, the preset picker whose last entry is the custom
 * preset, and one slider per band. It works on the current player's audio session, or on the
 * output mix (session 0) when nothing is loaded.
 */
public class EqualizerActivity extends DBFragmentActivity {

	public Equalizer equalizer;
	public short bandCount;
	public short minBandLevel;
	public String[] presetNames;
	public Spinner presetSpinner;
	public ArrayList sliders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equalizer);
		MediaPlayer player = PlayerManager.getInstance().getMediaPlayer();
		// Priority 0. The session id is read only here, so the equalizer stays on the output mix
		// if no player existed when the screen opened.
		equalizer = new Equalizer(0, player != null ? player.getAudioSessionId() : 0);
		bandCount = equalizer.getNumberOfBands();
		short[] levelRange = equalizer.getBandLevelRange();
		// Band levels are in millibels. With a range of -1500 to 1500 a slider runs from 0 to
		// 3000, and a level of 0 sits at 1500.
		minBandLevel = levelRange[0];

		short presetCount = equalizer.getNumberOfPresets();
		// One more entry than the built-in presets: index presetCount is the custom preset.
		presetNames = new String[presetCount + 1];
		for (short i = 0; i < presetCount; i++) {
			presetNames[i] = equalizer.getPresetName(i);
		}
		presetNames[presetCount] = getString(R.string.equalizer_preset_custom);
		presetSpinner = (Spinner) findViewById(R.id.spinner_preset);
		presetSpinner.setAdapter(new PresetNameAdapter(this, R.layout.item_preset_name, presetNames, typefaceNormal));

		// Each slider runs from 0 to max - min; BandLevelListener adds minBandLevel back.
		LinearLayout bandsLayout = (LinearLayout) findViewById(R.id.layout_bands);
		sliders = new ArrayList();
		for (short i = 0; i < bandCount; i++) {
			TextView label = new TextView(this);
			// getCenterFreq gives milliHertz, so 60000 is shown as 60.
			label.setText(getString(R.string.format_equalizer_band, equalizer.getCenterFreq(i) / 1000));
			label.setTypeface(typefaceNormal);
			label.setTextColor(mainTextColor);
			bandsLayout.addView(label);
			SliderView slider = new SliderView(this);
			slider.setMax(levelRange[1] - levelRange[0]);
			slider.setValue(equalizer.getBandLevel(i) - minBandLevel);
			slider.setOnValueChangedListener(new BandLevelListener(this, i));
			bandsLayout.addView(slider, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			sliders.add(slider);
		}

		// The saved index selects a built-in preset, or the custom entry when it is past them;
		// the spinner reports the selection to PresetSelectedListener, which applies it.
		String preset = NotificationHelper.getEqualizerPreset(this);
		// A saved index past the built-in presets is clamped to the custom entry. A saved value
		// that is not a number makes parseInt throw.
		presetSpinner.setSelection(StringUtils.isEmpty(preset) ? 0 : Math.min(Integer.parseInt(preset), presetNames.length - 1));
		presetSpinner.setOnItemSelectedListener(new PresetSelectedListener(this));

		SwitchView equalizerSwitch = (SwitchView) findViewById(R.id.switch_equalizer);
		equalizerSwitch.setChecked(NotificationHelper.isEqualizerOn(this));
		equalizerSwitch.setOnCheckListener(new EqualizerToggleListener(this));
		updateEqualizerEnabled();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the audio effect; the equalizer cannot be used after this.
		equalizer.release();
	}

	/**
	 * Sets the bands to the saved custom levels, if any were saved.
	 */
	public void applyCustomPreset() {
		String params = NotificationHelper.getEqualizerParams(this);
		if (StringUtils.isEmpty(params)) {
			return;
		}
		// Saved as "a:b:c", one level per band, for example "-300:0:150:0:600". Extra entries are
		// ignored, bands without an entry keep their level, and a non-numeric entry makes
		// parseShort throw.
		String[] levels = params.split(":");
		for (short i = 0; i < bandCount && i < levels.length; i++) {
			equalizer.setBandLevel(i, Short.parseShort(levels[i]));
		}
	}

	/**
	 * Saves the current level of every band, joined with ":", as the custom preset.
	 */
	public void onBandLevelChanged() {
		StringBuilder params = new StringBuilder();
		for (short i = 0; i < bandCount; i++) {
			if (i > 0) {
				params.append(':');
			}
			// Saved in the same millibel units setBandLevel takes, so applyCustomPreset can read
			// them back directly.
			params.append(equalizer.getBandLevel(i));
		}
		NotificationHelper.setEqualizerParams(this, params.toString());
	}

	/**
	 * Switches the equalizer to the saved on/off state; the controls work only while it is on.
	 */
	public void updateEqualizerEnabled() {
		// Needs sliders and presetSpinner, so onCreate calls it only after both are built.
		boolean on = NotificationHelper.isEqualizerOn(this);
		equalizer.setEnabled(on);
		for (Object slider : sliders) {
			((SliderView) slider).setEnabled(on);
		}
		presetSpinner.setEnabled(on);
	}
}
