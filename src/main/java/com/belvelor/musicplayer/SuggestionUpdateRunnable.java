/*
 * Replaces the search view's suggestions with a new list and cursor. The old adapter is detached
 * and the old cursor closed before new ones are built. The new list is stored in the activity so
 * that a clicked suggestion's position can look up its text.
 */
package com.belvelor.musicplayer;

import android.database.MatrixCursor;

import java.util.ArrayList;

import unnamed.SuggestionAdapter;

class SuggestionUpdateRunnable implements Runnable {
    final SuggestionFetchTask parent;
    final ArrayList results;
    SuggestionUpdateRunnable(SuggestionFetchTask task, ArrayList results)
    {        parent=task;
        this.results=results;
    }
    @Override
    public void run() {
        parent.activity.searchView.setSuggestionsAdapter(null);
        parent.activity.suggestionAdapter = null;
        if (parent.activity.suggestions != null) {
            parent.activity.suggestions.clear();
            parent.activity.suggestions = null;
        }
        parent.activity.suggestions = results;
        parent.activity.suggestionRow = null;
        parent.activity.suggestionColumns = null;
        if (parent.activity.matrixCursor != null) {
            parent.activity.matrixCursor.close();
            parent.activity.matrixCursor = null;

        }
        // Cursor adapters such as the one SearchView takes require an "_id" column.
        parent.activity.suggestionColumns = new String[] {
                "_id",
                "text" };
        parent.activity.suggestionRow = new Object[] { 0,
                "default" };
        parent.activity.matrixCursor = new MatrixCursor(
                parent.activity.suggestionColumns);
        int size = results.size();
        for (int i = 0; i < size; i++) {
            // One row array is reused for every row. Results ["a", "b"] give rows (0, "a") and (1,
            // "b"), so each _id equals its list index.
            parent.activity.suggestionRow[0] = i;
            parent.activity.suggestionRow[1] = results.get(i);
            parent.activity.matrixCursor.addRow(parent.activity.suggestionRow);
        }
        parent.activity.suggestionAdapter = new SuggestionAdapter(parent.activity,
                parent.activity.matrixCursor,results);
        parent.activity.searchView.setSuggestionsAdapter(parent.activity.suggestionAdapter);
    }

}
