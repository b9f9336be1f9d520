package com.belvelor.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The catalogue: the tracks, albums and artists pages from the stand-in server, paging,
 * pull to refresh, album and artist taps, and the offline notices.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	/**
	 * Row text view for each tab page, indexed by page number; page 1 is not used here.
	 */
	static final int[] ROW = {R.id.tv_song, 0, R.id.tv_album_name, R.id.tv_artist_name};
	static final String OFFLINE = "No internet connection.";

	/**
	 * Takes the first of the three list ids the view holds.
	 */
	static ListView list(View v) {
		View l = v.findViewById(R.id.list_tracks);
		l = l != null ? l : v.findViewById(R.id.list_albums);
		return (ListView) (l != null ? l : v.findViewById(R.id.list_artists));
	}

	static String text(ListView l, int row, int id) {
		// Only visible rows have child views, so the row is offset by the first visible position.
		return ((TextView) l.getChildAt(row - l.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	/** The tab page's list once it shows rows. */
	static ListView shown(MainActivity a, int page) throws Exception {
		a.viewPager.setCurrentItem(page);
		final ListView l = list(a.tabFragments.get(page).getView());
		AppRunner.waitFor(() -> l.getChildCount() > 0);
		return l;
	}

	/** Scrolls the page's list to its last row and waits for that many rows and the footer gone. */
	static void scrollToEnd(MainActivity a, int page, final int rows) throws Exception {
		final View v = a.tabFragments.get(page).getView();
		final ListView l = list(v);
		// Showing the last row makes the list ask for the next page, with the footer showing while
		// it loads.
		l.setSelection(l.getCount() - 1);
		// Runs the scroll so that the footer and the load start.
		shadowOf(Looper.getMainLooper()).idle();
		AppRunner.waitFor(() -> l.getCount() == rows && v.findViewById(R.id.layout_footer).getVisibility() == View.GONE);
	}

	/** The list just opened in the detail container: a progress bar while it loads, then rows or the empty text. */
	static View open(MainActivity a) throws Exception {
		a.getSupportFragmentManager().executePendingTransactions();
		View v = a.getSupportFragmentManager().findFragmentById(R.id.layout_detail).getView();
		final View bar = v.findViewById(R.id.progressBar1), none = v.findViewById(R.id.tv_no_result);
		final ListView l = list(v);
		// The bar must show as soon as the transaction runs, before any answer is in.
		assertEquals(View.VISIBLE, bar.getVisibility());
		AppRunner.waitFor(() -> l.getChildCount() > 0 || none.getVisibility() == View.VISIBLE);
		// After rows or the empty text appear, the bar is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		return v;
	}

	static void pull(MainActivity a, int page) {
		((SwipeRefreshLayout.OnRefreshListener) a.tabFragments.get(page)).onRefresh();
	}

	@Test
	public void listsShowTheCatalogueAndTapsOpenTracks() throws Exception {
		MainActivity a = AppRunner.launch();
		ListView l = shown(a, 0);
		assertEquals("Harbour Lights", text(l, 0, R.id.tv_song));
		assertEquals("The Lantern Tides", text(l, 0, R.id.tv_artist));
		// 20 rows: the first page of ten, then one more.
		scrollToEnd(a, 0, 20);
		l = shown(a, 2);
		assertEquals("Winter Juniper", text(l, 0, R.id.tv_album_name));
		assertEquals("Juniper Halloway", text(l, 0, R.id.tv_album_artist));
		final ImageView cover = (ImageView) l.getChildAt(0).findViewById(R.id.img_album);
		// the stand-in's images are 8 pixels wide
		AppRunner.waitFor(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 8);
		l.getChildAt(0).performClick();
		ListView tracks = list(open(a));
		assertEquals("Winter Juniper", a.getSupportActionBar().getTitle());
		assertEquals(2, tracks.getCount());
		assertEquals("Juniper Smoke", text(tracks, 1, R.id.tv_song));
		// Back closes the detail so the tab pages show again.
		a.onBackPressed();
		l = shown(a, 3);
		assertEquals("The Lantern Tides", text(l, 1, R.id.tv_artist_name));
		// the stand-in gives this artist no website and no join date
		assertEquals("", text(l, 2, R.id.tv_join_date));
		l.getChildAt(1).performClick();
		tracks = list(open(a));
		assertEquals(3, tracks.getCount());
		assertEquals("Night Swimmers", text(tracks, 2, R.id.tv_song));
		assertEquals("The Lantern Tides", text(tracks, 2, R.id.tv_artist));
	}

	@Test
	public void pagesComeInTensToTheEndAndAPullStartsOver() throws Exception {
		MainActivity a = AppRunner.launch();
		String[] first = {"Harbour Lights", null, "Winter Juniper", "Juniper Halloway"};
		String[] last = {"Quiet Engine Hum", null, "Quiet Engines", "Fennick Lowe"};
		for (int page : new int[] {0, 2, 3}) {
			ListView l = shown(a, page);
			// 27 tracks come as 10, 10 and 7. The 12 albums or artists come as 10 then 2, so their
			// second page is already the end.
			final int total = page == 0 ? 27 : 12, next = page == 0 ? 20 : total;
			// a pull while the next page loads is dropped at once, and the page still comes; the
			// page's answer waits at its post to the main queue while the test holds it
			final View v = a.tabFragments.get(page).getView();
			SwipeRefreshLayout swipe = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
			// Other threads need this lock to post to the main queue, so the page's answer cannot
			// land before the pull.
			synchronized (Looper.getMainLooper().getQueue()) {
				l.setSelection(l.getCount() - 1);
				// waitFor idles on this thread, which can take the lock again; only posts from
				// other threads wait.
				AppRunner.waitFor(() -> v.findViewById(R.id.layout_footer).getVisibility() == View.VISIBLE);
				swipe.setRefreshing(true);
				pull(a, page);
				// setRefreshing(true) plays the gesture's part, and the dropped pull must clear
				// it.
				assertFalse(swipe.isRefreshing());
			}
			AppRunner.waitFor(() -> l.getCount() == next);
			scrollToEnd(a, page, total);
			// one more scroll finds no more, and the list stays
			scrollToEnd(a, page, total);
			// A last page with nothing more must not show the no-result text over a full list.
			assertEquals(View.GONE, a.tabFragments.get(page).getView().findViewById(R.id.tv_no_result).getVisibility());
			assertEquals(last[page], text(l, total - 1, ROW[page]));
			pull(a, page);
			// A pull drops the later pages and loads only the first ten again.
			AppRunner.waitFor(() -> l.getCount() == 10);
			// Back to the top, because row text is read from visible children only.
			l.setSelection(0);
			AppRunner.waitFor(() -> l.getFirstVisiblePosition() == 0);
			assertEquals(first[page], text(l, 0, ROW[page]));
		}
	}

	@Test
	public void offlineTheListSaysSo() throws Exception {
		MainActivity a = AppRunner.launch();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = cm.getActiveNetworkInfo();
		for (int page : new int[] {0, 2, 3}) {
			shown(a, page);
			// No active network counts as offline.
			shadowOf(cm).setActiveNetworkInfo(null);
			pull(a, page);
			assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			// the list stays and the footer goes
			scrollToEnd(a, page, 10);
			assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
			shadowOf(cm).setActiveNetworkInfo(on);
		}
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline, an album tap still opens the detail, which shows the notice instead of rows.
		shown(a, 2).getChildAt(0).performClick();
		a.getSupportFragmentManager().executePendingTransactions();
		TextView none = (TextView) a.findViewById(R.id.layout_detail).findViewById(R.id.tv_no_result);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(OFFLINE, none.getText().toString());
		shadowOf(cm).setActiveNetworkInfo(on);
		((SwipeRefreshLayout.OnRefreshListener) a.getSupportFragmentManager().findFragmentById(R.id.layout_detail)).onRefresh();
		assertEquals(2, list(open(a)).getCount());
		assertEquals(View.GONE, none.getVisibility());
	}
}
