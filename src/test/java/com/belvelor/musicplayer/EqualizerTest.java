/*
 * Drives the equalizer screen, with EqualizerDeviceShadow giving the Equalizer five bands, a
 * -1500..1500 level range and three presets. Each test launches the main screen and opens the
 * equalizer screen from its drawer row. It then works the switch, the preset spinner or a slider
 * and checks the screen's equalizer and the values saved through NotificationHelper. To see the
 * saved settings reach playback, play() taps a track, runs the resulting command on MusicService
 * and reads the service's private equalizer field by reflection. The service is kept in a field,
 * so every play in one test goes to the same instance.
 */
package com.belvelor.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.musicplayer.playerservice.MusicService;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.ypyproductions.theme.view.SliderView;
import com.ypyproductions.theme.view.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DrawerItem;
import unnamed.NotificationHelper;

/**
 * The equalizer screen: the switch, a preset and a band move change the equalizer, the
 * screen comes back as it was left, and the next player gets the saved equalizer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerDeviceShadow.class)
public class EqualizerTest {

	/**
	 * Null at the start of each test, because JUnit makes a new test object per test; it is built
	 * on the first play and reused after that.
	 */
	private MusicService service;

	/** Taps the drawer's equalizer row and opens the screen it starts. */
	private static EqualizerActivity openFromDrawer(MainActivity main) {
		// Finds the row by its title text, not its position, and clicks every row that has that
		// title.
		for (DrawerItem item : main.drawerItems) {
			if (item.getTitle().equals(main.getString(R.string.title_equalizer))) {
				item.getView().findViewById(R.id.layout_root).performClick();
			}
		}
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Robolectric only records the started intent, so the screen is built from it here; the
		// idle then runs what setup posted.
		EqualizerActivity screen = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Taps a row of the first list and runs the play command; returns the new player's equalizer. */
	private Equalizer play(MainActivity main, int row) throws Exception {
		// Gives every data source a length of 30000 ms and no preparation delay, so the player can
		// prepare at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		final ListView list = (ListView) main.tabFragments.get(0).getView().findViewById(R.id.list_tracks);
		AppRunner.waitFor(() -> list.getCount() > row);
		// The row is built fresh from the adapter, and clicking its layout_root queues the play
		// intent for the service.
		list.getAdapter().getView(row, null, list).findViewById(R.id.layout_root).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service == null) {
			service = Robolectric.buildService(MusicService.class, play).create().get();
		}
		// Runs the play command directly; the reflected equalizer is null when the equalizer is
		// switched off, as the second test shows.
		service.onStartCommand(play, 0, 1);
		return ReflectionHelpers.getField(service, "equalizer");
	}

	@Test
	public void switchPresetAndBandChangeTheEqualizerAndComeBack() throws Exception {
		MainActivity main = AppRunner.launch();
		EqualizerActivity screen = openFromDrawer(main);
		// While the equalizer is off, the effect is disabled and the preset spinner cannot be
		// used.
		assertFalse(screen.equalizer.getEnabled());
		assertFalse(screen.presetSpinner.isEnabled());

		screen.findViewById(R.id.switch_equalizer).performClick();
		assertTrue(screen.equalizer.getEnabled());
		assertTrue(NotificationHelper.isEqualizerOn(screen));
		assertTrue(screen.presetSpinner.isEnabled());
		assertTrue(((SliderView) screen.sliders.get(0)).isEnabled());

		screen.presetSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		for (short band = 0; band < 5; band++) {
			short level = EqualizerDeviceShadow.LEVELS[1][band];
			assertEquals(level, screen.equalizer.getBandLevel(band));
			// Sliders cover the -1500..1500 level range from 0 to 3000, so progress is level +
			// 1500: the Bass preset puts band 0 at 600, which shows as 2100.
			assertEquals(level + 1500, ((SliderView) screen.sliders.get(band)).getProgress());
		}

		// A drag: the slider moves, then its listener hears a user change.
		SliderView slider = (SliderView) screen.sliders.get(0);
		// Progress 900 gives level 900 - 1500 = -600 on band 0, while band 1 keeps the 300 that
		// Bass gave it.
		slider.setProgress(900);
		shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 900, true);
		shadowOf(Looper.getMainLooper()).idle();
		// Custom is the last entry of presetNames, after the device's presets.
		int custom = screen.presetNames.length - 1;
		assertEquals(-600, screen.equalizer.getBandLevel((short) 0));
		assertEquals(300, screen.equalizer.getBandLevel((short) 1));
		assertEquals(custom, screen.presetSpinner.getSelectedItemPosition());
		assertEquals(screen.getString(R.string.equalizer_preset_custom),
				((TextView) screen.presetSpinner.getSelectedView()).getText().toString());
		// Band levels are saved as one string joined by colons, from band 0 to band 4.
		assertEquals("-600:300:0:0:0", NotificationHelper.getEqualizerParams(screen));

		// A newly built screen must restore the switch, the custom selection and the slider from
		// the saved settings.
		screen.finish();
		EqualizerActivity again = openFromDrawer(main);
		assertTrue(((SwitchView) again.findViewById(R.id.switch_equalizer)).isChecked());
		assertTrue(again.equalizer.getEnabled());
		assertEquals(custom, again.presetSpinner.getSelectedItemPosition());
		assertEquals(900, ((SliderView) again.sliders.get(0)).getProgress());
		assertEquals(-600, again.equalizer.getBandLevel((short) 0));

		// The next player's equalizer gets the custom levels, not the Bass preset they were
		// changed from.
		Equalizer onPlayer = play(main, 0);
		assertTrue(onPlayer.getEnabled());
		assertEquals(-600, onPlayer.getBandLevel((short) 0));
		assertEquals(300, onPlayer.getBandLevel((short) 1));
	}

	/** A built-in preset goes on the next player as that preset; switched off, no equalizer does. */
	@Test
	public void nextPlayerTakesTheSavedPresetOrNone() throws Exception {
		MainActivity main = AppRunner.launch();
		EqualizerActivity screen = openFromDrawer(main);
		screen.findViewById(R.id.switch_equalizer).performClick();
		screen.presetSpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();

		Equalizer onPlayer = play(main, 0);
		// A built-in preset is applied by its index; here 2 is Treble, which sets band 4 to 600.
		assertEquals(2, onPlayer.getCurrentPreset());
		assertEquals(600, onPlayer.getBandLevel((short) 4));

		screen.findViewById(R.id.switch_equalizer).performClick();
		assertFalse(screen.equalizer.getEnabled());
		// With the equalizer switched off, the next play leaves the service's equalizer field
		// null.
		assertNull(play(main, 1));
	}
}
