/*
 * Checks the launch, navigation on the main screen, dialogs and the web page screen, stepping
 * Robolectric's main looper clock by hand. idle advances that clock, settle steps the drawer's
 * slide, and assertPage checks four things together: the pager page, the action bar title, which
 * drawer row carries the accent colour and whether search is visible. Drawer rows and pages do not
 * match one to one: row 0 opens the contact dialog, rows 1 to 5 show pages 0 to 4, row 6 opens the
 * equalizer screen and row 7 shows page 5. Started activities and services are only recorded, so
 * the tests read them from the shadows and build them by hand.
 */
package com.belvelor.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvelor.musicplayer.playerservice.MusicService;
import com.freeMusicDownload.telechargerMusicGratuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start and the main screen: splash to the first tab, the drawer and tab pages, the exit,
 * no-network and contact dialogs, and the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Advances the main looper clock by ms and runs every message that is due by then.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the drawer's slide to its end (Robolectric does not draw, so the scroll is stepped here). */
	private static void settle(MainActivity a) {
		// Sixty 16 ms steps, about 960 ms in all, each followed by computeScroll to move the
		// drawer one frame.
		for (int i = 0; i < 60; i++) {
			idle(16);
			a.drawerLayout.computeScroll();
		}
	}

	/** Opens the drawer as a swipe would and taps the row. */
	private static void tapDrawerRow(MainActivity a, int index) {
		a.drawerLayout.openDrawer(Gravity.LEFT);
		settle(a);
		assertTrue(a.drawerLayout.isDrawerOpen(Gravity.LEFT));
		a.drawerItems.get(index).getView().findViewById(R.id.layout_root).performClick();
		settle(a);
	}

	/**
	 * row is the only drawer item expected in accentColor, and every other row must be in
	 * mainTextColor; search is whether searchItem, read by reflection, is visible.
	 */
	private static void assertPage(MainActivity a, int page, String title, int row, boolean search) {
		assertEquals(page, a.viewPager.getCurrentItem());
		assertEquals(title, a.getSupportActionBar().getTitle().toString());
		for (int i = 0; i < a.drawerItems.size(); i++) {
			TextView name = (TextView) a.drawerItems.get(i).getView().findViewById(R.id.tv_name_setting);
			// The message names the row, so a failure shows which one has the wrong colour.
			assertEquals("row " + i, i == row ? a.accentColor : a.mainTextColor, name.getCurrentTextColor());
		}
		assertEquals(search, ((MenuItem) ReflectionHelpers.getField(a, "searchItem")).isVisible());
	}

	private static MaterialDialog latestDialog() {
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void launchShowsFirstTabTracks() throws Exception {
		final MainActivity a = AppRunner.launch();
		final ListView list = (ListView) a.tabFragments.get(0).getView().findViewById(R.id.list_tracks);
		AppRunner.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		// The first load is a single page of 10 rows.
		assertEquals(10, list.getCount());
		// Row 0 is built from the adapter instead of being read from a laid-out child.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Harbour Lights", ((TextView) row.findViewById(R.id.tv_song)).getText().toString());
		// Page 0 is Tracks, highlighted at drawer row 1, with search shown.
		assertPage(a, 0, "Tracks", 1, true);
	}

	@Test
	public void drawerAndPagesSwitchPageTitleHighlightAndSearch() throws Exception {
		MainActivity a = AppRunner.launch();
		// The highlight check in assertPage proves nothing if the two colours are the same.
		assertNotEquals(a.accentColor, a.mainTextColor);
		tapDrawerRow(a, 3);
		assertFalse(a.drawerLayout.isDrawerOpen(Gravity.LEFT));
		assertPage(a, 2, "Albums", 3, true);
		// The equalizer row opens its screen and leaves page and title as they were.
		tapDrawerRow(a, 6);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(EqualizerActivity.class.getName(), started.getComponent().getClassName());
		assertPage(a, 2, "Albums", 3, true);
		// The row after the equalizer maps to the last page.
		tapDrawerRow(a, 7);
		assertPage(a, 5, "Downloaded", 7, true);
		a.viewPager.setCurrentItem(1);
		// Top Hits and Playlists hide the search item; the other pages show it.
		assertPage(a, 1, "Top Hits", 2, false);
		a.viewPager.setCurrentItem(4);
		assertPage(a, 4, "Playlists", 5, false);
		a.viewPager.setCurrentItem(3);
		assertPage(a, 3, "Artists", 4, true);
		a.viewPager.setCurrentItem(5);
		assertPage(a, 5, "Downloaded", 7, true);
	}

	@Test
	public void backAsksToExitThenStopsPlayerAndFinishes() throws Exception {
		MainActivity a = AppRunner.launch();
		a.drawerLayout.openDrawer(Gravity.LEFT);
		settle(a);
		// With the drawer open, the first back only closes it and shows no dialog.
		a.onBackPressed();
		settle(a);
		assertFalse(a.drawerLayout.isDrawerOpen(Gravity.LEFT));
		assertNull(ShadowDialog.getLatestDialog());
		a.onBackPressed();
		MaterialDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		// The negative answer keeps the activity running and starts no service.
		dialog.getActionButton(DialogAction.NEGATIVE).performClick();
		assertFalse(a.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		a.onBackPressed();
		latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(a.isFinishing());
		// The positive answer finishes the activity and sends STOP; running that command on a
		// built service makes the service stop itself.
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(a.getPackageName() + ".action.STOP", stop.getAction());
		MusicService service = Robolectric.buildService(MusicService.class, stop).create().get();
		service.onStartCommand(stop, 0, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void offlineSplashOffersWifiSettingsThenGoesOn() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network when the splash starts, it shows a dialog instead of going on.
		shadowOf(cm).setActiveNetworkInfo(null);
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRunner.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		// While the dialog is up, the splash's progress bar and info text are hidden.
		assertEquals(View.INVISIBLE, splash.progressBar.getVisibility());
		assertEquals(View.INVISIBLE, splash.infoView.getVisibility());
		// Back leaves the dialog up: only its buttons go on.
		latestDialog().onBackPressed();
		assertTrue(latestDialog().isShowing());
		View settings = latestDialog().getActionButton(DialogAction.POSITIVE);
		assertEquals("Settings", ((TextView) settings).getText().toString());
		// Settings opens the system Wi-Fi settings and shows the splash's progress again.
		settings.performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
		assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
		assertEquals(View.VISIBLE, splash.infoView.getVisibility());
		// The move to MainActivity falls between 1900 ms and 2100 ms after the Settings tap:
		// nothing has started at 1900 ms, and MainActivity has by 2100 ms.
		idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(200);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void contactDialogMailsOrShowsTheAppPage() throws Exception {
		MainActivity a = AppRunner.launch();
		// Row 0 opens the contact dialog and leaves the page and highlight unchanged.
		tapDrawerRow(a, 0);
		assertPage(a, 0, "Tracks", 1, true);
		pickContactItem(0);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		tapDrawerRow(a, 0);
		// Item 1 opens the app's page in ShowUrlActivity; the url must use https and end with this
		// package's id parameter.
		pickContactItem(1);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowUrlActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertTrue(url, url.startsWith("https://") && url.endsWith("?id=" + a.getPackageName()));

		ShowUrlActivity show = Robolectric.buildActivity(ShowUrlActivity.class, page).setup().get();
		WebView web = (WebView) show.findViewById(R.id.webview);
		// The web screen loads the url it was given and uses it as its title; it hides the
		// progress bar only once the page has finished.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(url, show.getSupportActionBar().getTitle().toString());
		assertEquals(View.VISIBLE, show.progressBar.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, show.progressBar.getVisibility());
	}

	/**
	 * Clicks an item in the latest MaterialDialog's list, passing the position as both position
	 * and id; the dialog must close after a pick.
	 */
	private static void pickContactItem(int position) {
		MaterialDialog dialog = latestDialog();
		ListView items = dialog.getListView();
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
		assertFalse(dialog.isShowing());
	}
}
