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
        // Position indexes suggestions, which the suggestion refresh fills with the same list
        // the cursor rows were built from.
        if (activity.suggestions != null && activity.suggestions.size() > 0) {
            activity.prepareSearch();
            activity.searchView.setQuery(activity.suggestions.get(position), false);
            activity.onSearchSubmit(activity.suggestions
                    .get(position));

        }
        // Returning false leaves the default handling of the selection in place.
        return false;
    }

}
