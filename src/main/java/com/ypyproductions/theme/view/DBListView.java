package com.ypyproductions.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for the next page when it is scrolled to its last row. Paging must be
 * allowed with setAllowAddPage; once a page is asked for, no other is until the owner calls
 * setStartAddingPage(false).
 */
public class DBListView extends ListView {

	private DBListViewListener listener;

	private boolean allowAddPage;

	/**
	 * Set when a page is asked for; only the owner clears it, through setStartAddingPage(false).
	 */
	private boolean startAddingPage;

	public DBListView(Context context) {
		super(context);
		setOnScrollListener(new PageScrollListener());
	}

	public DBListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new PageScrollListener());
	}

	public DBListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnScrollListener(new PageScrollListener());
	}

	public void setOnDBListViewListener(DBListViewListener listener) {
		this.listener = listener;
	}

	public boolean isStartAddingPage() {
		return startAddingPage;
	}

	public void setStartAddingPage(boolean startAddingPage) {
		this.startAddingPage = startAddingPage;
	}

	public void setAllowAddPage(boolean allowAddPage) {
		this.allowAddPage = allowAddPage;
	}

	/**
	 * Asks for the next page when the last row comes into view.
	 */
	private class PageScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			// An empty list never asks for a page; e.g. rows 15 to 19 visible of 20 gives 15 + 5
			// >= 20.
			boolean lastRowVisible = totalItemCount > 0
					&& firstVisibleItem + visibleItemCount >= totalItemCount;
			if (lastRowVisible && allowAddPage && !startAddingPage && listener != null) {
				// Set before calling out, so scroll events during onLoadMore do not ask again.
				startAddingPage = true;
				listener.showFooter();
				listener.onLoadMore();
			}
		}
	}
}
