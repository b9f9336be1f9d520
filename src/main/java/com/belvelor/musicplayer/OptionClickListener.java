/*
 * Forwards a click to the search listener's onSearchClick. With a null listener the click is
 * ignored, and the activity reference is only stored.
 */
package com.belvelor.musicplayer;

import android.view.View;

import unnamed.SearchListener;

class OptionClickListener implements View.OnClickListener{
    final DBFragmentActivity activity;
    final SearchListener callback;
    OptionClickListener(DBFragmentActivity act, SearchListener callback) {
        activity=act;
        this.callback=callback;
    }
    @Override
    public void onClick(View v) {
        if(callback!=null)
        {
            callback.onSearchClick();
        }
    }

}
