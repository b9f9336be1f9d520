package com.belvelor.musicplayer;

import android.support.v7.widget.SearchView;

/**
 * Runs a search from the suggestion the user picked in the suggestion list.
 */
class SearchQueryListener implements
        SearchView.OnSuggestionListener {
    final MainActivity activity;
    SearchQueryListener(MainActivity act) {
        activity=act;
    }
    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // Position indexes searchHistory, which the suggestion refresh fills with the same list
        // the cursor rows were built from.
        if (activity.searchHistory != null && activity.searchHistory.size() > 0) {
            activity.prepareSearch();
            activity.searchView.setQuery(activity.searchHistory.get(position), false);
            activity.onSearchSubmit(activity.searchHistory
                    .get(position));

        }
        // Returning false leaves the default handling of the selection in place.
        return false;
    }

}
