package com.belvelor.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvelor.musicplayer.stubs.CatalogServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadManager;
import unnamed.PlayerManager;

/**
 * Runs the app as a person would, under Robolectric: the stand-in catalogue server, the launcher,
 * and waits for the background work the screens start.
 */
public final class AppRunner {

	/**
	 * One server per test run; it is started once and never stopped here.
	 */
	private static CatalogServer server;

	private AppRunner() {
	}

	/**
	 * One stand-in server for the whole run; it points the app's URL settings at itself.
	 */
	public static synchronized CatalogServer server() {
		if (server == null) {
			server = CatalogServer.start();
		}
		return server;
	}

	/**
	 * Runs the main looper, letting background threads post back, until the condition holds.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 seconds, checking every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first runs what background threads posted since the last check, before the
			// condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Starts at the launcher, as a new process does (no data or player state in memory), goes
	 * through the splash and returns the main screen it opens.
	 */
	public static MainActivity launch() throws Exception {
		server();
		// Clearing both singletons keeps one test's queue, player and downloads from reaching the
		// next launch.
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PlayerManager.class, "instance", null);
		// Destroys a loader left initialised by an earlier launch, so this launch starts with
		// none, as a new process does.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Moving the clock 500 ms each round lets the splash's timed steps run out.
				shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
				return splash.isFinishing();
			}
		});
		// The main screen is built from the intent the splash started, so its extras carry over.
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		return controller.get();
	}
}
