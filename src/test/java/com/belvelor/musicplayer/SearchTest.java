/*
 * Drives the main activity's search action and checks the lists it opens, using CatalogTest's
 * helpers to open the result view and read row text. One test types a query, opens the suggestion
 * drop-down by hand and picks a suggestion. The other submits one query on each tab where the
 * search item is visible, then a query with no matches.
 */
package com.belvelor.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Search: suggestions while typing, and a picked suggestion or a submitted query opening
 * the matching tracks, albums or artists of the current page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void typingSuggestsAndPickingShowsTheTracks() throws Exception {
		final MainActivity a = AppRunner.launch();
		((MenuItem) ReflectionHelpers.getField(a, "searchItem")).expandActionView();
		// false only types the query without submitting it, so suggestions load but no search
		// runs.
		a.searchView.setQuery("jun", false);
		// Waits until the search view has a suggestions adapter.
		AppRunner.waitFor(() -> a.searchView.getSuggestionsAdapter() != null);
		AutoCompleteTextView box = (AutoCompleteTextView) a.searchView.findViewById(R.id.search_src_text);
		// Robolectric's window is never shown, so the box does not open its drop-down by itself
		box.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// AutoCompleteTextView keeps its popup in a private mPopup field, read by reflection to
		// reach the drop-down list.
		ListView drop = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
		assertEquals(2, drop.getChildCount());
		assertEquals("Juniper Smoke", CatalogTest.text(drop, 0, R.id.tv_name_options));
		assertEquals("Juniper Halloway", CatalogTest.text(drop, 1, R.id.tv_name_options));
		// The suggestion cursor must still be open while its rows are on show.
		assertFalse(a.searchView.getSuggestionsAdapter().getCursor().isClosed());
		// Picks the second suggestion, which opens the tracks for that name.
		drop.performItemClick(drop.getChildAt(1), 1, drop.getItemIdAtPosition(1));
		ListView l = CatalogTest.list(CatalogTest.open(a));
		assertEquals("Juniper Halloway", a.getSupportActionBar().getTitle());
		assertEquals(2, l.getCount());
		assertEquals("First Frost", CatalogTest.text(l, 0, R.id.tv_song));
		assertEquals("Juniper Halloway", CatalogTest.text(l, 1, R.id.tv_artist));
	}

	@Test
	public void submittingShowsThePagesKindOrTheEmptyText() throws Exception {
		MainActivity a = AppRunner.launch();
		MenuItem item = ReflectionHelpers.getField(a, "searchItem");
		// The arrays are indexed by page; entries at index 1 are unused because page 1 is skipped,
		// and page 4 has none because it is skipped as well.
		int[] count = {4, 0, 1, 1};
		String[] first = {"Harbour Lights", null, "Boulevard Lanterns", "The Lantern Tides"};
		String[] none = {"No songs found.", null, "No albums found.", "No artists found."};
		for (int page = 0; page < 5; page++) {
			a.viewPager.setCurrentItem(page);
			// The search item is hidden on pages 1 and 4 and shown on pages 0, 2 and 3.
			assertEquals(page != 1 && page != 4, item.isVisible());
			if (!item.isVisible()) {
				continue;
			}
			item.expandActionView();
			// true submits the query at once.
			a.searchView.setQuery("lantern", true);
			ListView l = CatalogTest.list(CatalogTest.open(a));
			assertEquals(count[page], l.getCount());
			// CatalogTest.ROW gives, per page, the id of the text view that holds a row's name.
			assertEquals(first[page], CatalogTest.text(l, 0, CatalogTest.ROW[page]));
			// A query with no matches shows that page's own empty text.
			a.searchView.setQuery("zzz", true);
			View v = CatalogTest.open(a);
			assertEquals(none[page], ((TextView) v.findViewById(R.id.tv_no_result)).getText().toString());
		}
	}
}
