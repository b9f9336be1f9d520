package com.belvelor.musicplayer;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.freeMusicDownload.telechargerMusicGratuite.R;

/**
 * Shows the page of the "url" extra in a WebView, with a progress bar until it has loaded.
 */
public class ShowUrlActivity extends DBFragmentActivity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_url);
		String url = getIntent().getStringExtra("url");
		// The page's own url is shown as the title.
		getSupportActionBar().setTitle(url);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Found before loading starts, so the bar exists by the time page callbacks reach the
		// activity.
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new ShowUrlWebViewClient(this));
		webView.loadUrl(url);
	}
}
