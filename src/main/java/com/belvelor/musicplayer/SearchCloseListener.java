/*
 * Tells the search listener that the search view closed. Returning false lets SearchView run its
 * usual close handling.
 */
package com.belvelor.musicplayer;

import android.support.v7.widget.SearchView;

import unnamed.SearchListener;

class SearchCloseListener implements SearchView.OnCloseListener {
    final DBFragmentActivity activity;
    final SearchListener callback;
    SearchCloseListener(DBFragmentActivity act, SearchListener callback) {
        activity=act;
        this.callback=callback;
    }
    @Override
    public boolean onClose() {
        // A null listener simply skips the notice.
        if(callback!=null)
        {
            callback.onSearchClose();
        }
        return false;
    }

}
