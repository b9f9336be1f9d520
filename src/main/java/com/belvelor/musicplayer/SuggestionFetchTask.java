/*
 * Fetches search suggestions for one query and hands the parsed list to the UI thread. Nothing is
 * posted when the stream cannot be opened or parsing returns null, so the earlier suggestions
 * stay.
 */
package com.belvelor.musicplayer;

import java.io.InputStream;
import java.util.ArrayList;

import unnamed.Action;
import unnamed.HttpUtils;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.SuggestionParser;

class SuggestionFetchTask implements Action {
    /**
     * The suggestion service's address; the "suggest.url" setting points it at another server.
     */
    static String suggestUrl() {
        return System.getProperty("suggest.url", "http://suggestqueries.google.com/complete/search");
    }
    final MainActivity activity;
    final String query;
    SuggestionFetchTask(MainActivity act, String query) {
        activity=act;
        this.query=query;
    }

    @Override
    public void perform() {
        // The query is URL-encoded before it fills %1$s.
        String link = String.format(suggestUrl() + "?ds=yt&output=toolbar&hl=en-US&q=%1$s",
                StringUtils.encodeUrl(query));
        Logger.debug(MainActivity.TAG, "===============>url suggest=" + link);
        InputStream is = HttpUtils.openStream(link);
        if (is != null) {
            ArrayList<String> results = SuggestionParser.parse(is);
            if (results != null) {
               // runOnUiThread is used because the search view may only be changed on the UI
               // thread.
               activity. runOnUiThread(new SuggestionUpdateRunnable(this,results));
            }
        }
    }

}
