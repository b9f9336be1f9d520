/*
 * Drives downloads and sharing end to end through MainActivity. Each test picks an item in a
 * track's popup menu, then checks the activity's downloadTask field, the shown ProgressDialog, the
 * file on external storage and downloaded_tracks.json. Two tests launch a second MainActivity, so
 * its downloaded page (tab index 5) must show what the first one saved. The cancel test holds the
 * main looper queue's monitor, so the background transfer blocks at its first post and Cancel is
 * pressed at a known point in the copy. A local HttpServer serves a body shorter than its
 * announced length to check that a truncated transfer fails.
 */
package com.belvelor.musicplayer;

import static com.belvelor.musicplayer.PlaylistTest.file;
import static com.belvelor.musicplayer.PlaylistTest.home;
import static com.belvelor.musicplayer.PlaylistTest.idle;
import static com.belvelor.musicplayer.PlaylistTest.launch;
import static com.belvelor.musicplayer.PlaylistTest.list;
import static com.belvelor.musicplayer.PlaylistTest.menu;
import static com.belvelor.musicplayer.PlaylistTest.message;
import static com.belvelor.musicplayer.PlaylistTest.press;
import static com.belvelor.musicplayer.PlaylistTest.read;
import static com.belvelor.musicplayer.PlaylistTest.row;
import static com.belvelor.musicplayer.PlaylistTest.track;
import static com.belvelor.musicplayer.PlaylistTest.waitFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import unnamed.Track;

/**
 * Downloads and sharing: a track's menu downloads it behind a progress dialog onto the
 * downloaded page, which keeps it across starts and deletes it; a track's menu shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Test
	public void downloadIsListedAndKept() throws Exception {
		MainActivity a = launch();
		Fragment home = home(a);
		Track t = track(home, 0);
		menu(home, 0, R.menu.popup_menu_songs, R.id.action_download);
		// Waits until the activity clears downloadTask; the checks after it treat that as the end
		// of a successful transfer.
		AppRunner.waitFor(() -> a.downloadTask == null);
		ProgressDialog pd = progress();
		assertEquals(String.format(a.getString(R.string.format_downloading), t.getName()), shadowOf(pd).getTitle());
		assertEquals(String.format(a.getString(R.string.format_file_size), "0"), shadowOf(pd).getMessage());
		// At the end the bar reads 100 and the dialog is already dismissed.
		assertEquals(100, pd.getProgress());
		assertFalse(pd.isShowing());
		File f = file(t.getName() + ".mp3");
		assertEquals(String.format(a.getString(R.string.info_download_success), f.getAbsolutePath()), message());
		// The saved file must be exactly as long as the Content-Length announced for the same
		// link, so a truncated copy fails here.
		assertEquals(new URL(t.getDownloadLink()).openConnection().getContentLength(), f.length());
		// Index 5 of tabFragments is the downloaded page; its row keeps the absolute path of the
		// saved file.
		Fragment done = a.tabFragments.get(5);
		assertEquals(1, list(done).getCount());
		assertEquals(f.getAbsolutePath(), track(done, 0).getPath());
		// The downloaded list is persisted to downloaded_tracks.json, and the entry is found there
		// by the track's numeric id.
		waitFile("downloaded_tracks.json", "\"id\":" + t.getId(), true);

		// A new MainActivity is built, and its downloaded page must still list the file by path
		// and show the track's name.
		MainActivity b = launch();
		done = b.tabFragments.get(5);
		assertEquals(f.getAbsolutePath(), track(done, 0).getPath());
		assertEquals(t.getName(), PlaylistTest.text(row(done, 0), R.id.tv_song));
	}

	@Test
	public void deleteStopsItsPlaybackAndShareNamesTheTrack() throws Exception {
		MainActivity a = launch();
		Fragment home = home(a);
		Track t = track(home, 1);
		menu(home, 1, R.menu.popup_menu_songs, R.id.action_download);
		AppRunner.waitFor(() -> a.downloadTask == null);
		waitFile("downloaded_tracks.json", "\"id\":" + t.getId(), true);
		File f = file(t.getName() + ".mp3");
		assertTrue(f.exists());

		MainActivity b = launch();
		Fragment done = b.tabFragments.get(5);
		// The downloaded page uses its own popup_menu_downloaded, which holds the share and delete
		// items.
		menu(done, 0, R.menu.popup_menu_downloaded, R.id.action_share);
		// Sharing starts a chooser that wraps an ACTION_SEND intent, and the send intent uses the
		// track name as both its subject and its text.
		Intent chooser = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(t.getName(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(t.getName(), send.getStringExtra(Intent.EXTRA_TEXT));

		Application app = RuntimeEnvironment.getApplication();
		// Tapping the row starts the player service; the empty loop drains every service start
		// queued so far, so the start read after the delete is the one the delete caused.
		row(done, 0).findViewById(R.id.layout_root).performClick();
		while (shadowOf(app).getNextStartedService() != null) {
		}
		menu(done, 0, R.menu.popup_menu_downloaded, R.id.action_delete);
		press(true);
		// The delete is done only when both hold: the file is gone from storage and the list has
		// no rows.
		AppRunner.waitFor(() -> !f.exists() && list(done).getCount() == 0);
		// Deleting the track that was started for playback sends the package's STOP action to the
		// service.
		assertEquals(b.getPackageName() + ".action.STOP", shadowOf(app).getNextStartedService().getAction());
		assertEquals(View.VISIBLE, done.getView().findViewById(R.id.tv_no_result).getVisibility());
		// After a delete, the saved list is an empty JSON array; the failed downloads in the next
		// test leave the file's contents as "" instead.
		waitFile("downloaded_tracks.json", "[]", true);
	}

	@Test
	public void cancelledOrFailedDownloadLeavesNoFile() throws Exception {
		final MainActivity a = launch();
		Fragment home = home(a);
		Track t = track(home, 0);
		// While the test holds the main queue the transfer waits at its first post (the file
		// size), so the cancel button is pressed after the link has answered, before the copy ends.
		Object queue = Looper.getMainLooper().getQueue();
		// This thread runs the main looper and can re-enter the monitor it holds to idle the
		// queue, while the download thread stays blocked on it.
		synchronized (queue) {
			menu(home, 0, R.menu.popup_menu_songs, R.id.action_download);
			AppRunner.waitFor(() -> transferWaiting());
			// Cancel is the dialog's negative button; idle() runs what the click posts before the
			// monitor is released.
			progress().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}
		// A cancel in mid-copy ends with the download error toast, no file and nothing added to
		// the downloaded list.
		AppRunner.waitFor(() -> a.getString(R.string.info_download_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(file(t.getName() + ".mp3").exists());
		assertEquals(0, a.dataManager.getDownloadedTracks().size());

		// A track whose link the test expects to fail; downloadTrack is called directly, so the
		// menu is skipped.
		Track bad = new Track(99999, "Gone", 0, "Nobody", null, null,
				AppRunner.server().baseUrl() + "/download/99999.mp3", null);
		a.downloadTrack(bad);
		// A failed task stays in downloadTask, marked cancelled, and its progress dialog is gone.
		AppRunner.waitFor(() -> a.downloadTask.isCancelled() && !progress().isShowing());
		assertFalse(file("Gone.mp3").exists());
		// Neither failure has saved anything, so the contents read stay "".
		assertEquals("", read("downloaded_tracks.json"));

		// a body that ends before its announced length fails instead of waiting on
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The server announces 1000 bytes, writes 10 and closes the exchange, so the client's body
		// ends early.
		cut.createContext("/", x -> {
			x.sendResponseHeaders(200, 1000);
			x.getResponseBody().write(new byte[10]);
			x.close();
		});
		cut.start();
		// Clears the earlier error toast, so the wait below can only match a toast from this
		// download.
		ShadowToast.reset();
		a.downloadTrack(new Track(99998, "Short", 0, "Nobody", null, null,
				"http://127.0.0.1:" + cut.getAddress().getPort() + "/short.mp3", null));
		AppRunner.waitFor(() -> a.getString(R.string.info_download_error).equals(ShadowToast.getTextOfLatestToast()));
		// stop(0) shuts the server down at once, without waiting for exchanges in progress.
		cut.stop(0);
		assertFalse(file("Short.mp3").exists());
		assertEquals("", read("downloaded_tracks.json"));
	}

	/** The last progress dialog shown. */
	private static ProgressDialog progress() {
		// Walks the dialogs in the order they were shown and keeps the last ProgressDialog; the
		// result is null when none was shown.
		ProgressDialog pd = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			pd = d instanceof ProgressDialog ? (ProgressDialog) d : pd;
		}
		return pd;
	}

	/**
	 * True when some thread is BLOCKED with FileDownloadTask.doInBackground on its stack, which
	 * means the transfer has reached its first post to the held main queue.
	 */
	private static boolean transferWaiting() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey().getState() == Thread.State.BLOCKED
					&& Arrays.toString(e.getValue()).contains("FileDownloadTask.doInBackground")) {
				return true;
			}
		}
		return false;
	}
}
