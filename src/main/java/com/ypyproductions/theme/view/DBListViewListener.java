package com.ypyproductions.theme.view;

/**
 * Told by a {@link DBListView} when the next page should load and when its footer shows or hides.
 */
public interface DBListViewListener {

	void onLoadMore();

	/**
	 * DBListView only calls showFooter; hiding is left to the listener.
	 */
	void hideFooter();

	void showFooter();
}
