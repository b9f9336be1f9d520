/*
 * Hides the activity's progress bar once the web view reports a finished page. GONE also frees the
 * bar's layout space.
 */
package com.belvelor.musicplayer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowUrlWebViewClient extends WebViewClient {
    final ShowUrlActivity activity;
    ShowUrlWebViewClient(ShowUrlActivity act) {
        activity=act;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

}
