package com.belvelor.musicplayer;

import android.support.v7.widget.di;

/**
 * Runs a search from the suggestion the user picked in the suggestion list.
 */
class SearchQueryListener implements
        di{
    final MainActivity activity;
    SearchQueryListener(MainActivity act) {
        activity=act;
    }
    @Override
    public boolean a(int position) {
        return false;
    }

    @Override
    public boolean b(int position) {
        // Position indexes searchHistory, which the suggestion refresh fills with the same list
        // the cursor rows were built from.
        if (activity.searchHistory != null && activity.searchHistory.size() > 0) {
            activity.prepareSearch();
            activity.searchView.a(activity.searchHistory.get(position), false);
            activity.onSearchSubmit(activity.searchHistory
                    .get(position));

        }
        // Returning false leaves the default handling of the selection in place.
        return false;
    }

}
