/*
 * Forwards SearchView events. A submit tells the activity first and then the optional listener,
 * while text changes go to the listener alone. Both methods return true, so SearchView treats the
 * event as handled.
 */
package com.belvelor.musicplayer;

import android.support.v7.widget.SearchView;

import unnamed.SearchListener;

class SearchQueryTextListener implements SearchView.OnQueryTextListener {
	final DBFragmentActivity activity;
	final SearchListener listener;

	SearchQueryTextListener(DBFragmentActivity activity, SearchListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		this.activity.onQuerySubmitted();
		if (this.listener != null) {
			this.listener.onSearchSubmit(query);
		}
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (this.listener != null) {
			this.listener.onSearchTextChange(newText);
		}
		return true;
	}
}
