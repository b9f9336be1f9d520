package com.belvelor.musicplayer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import unnamed.Action;
import unnamed.LoadTask;
import unnamed.NetworkUtils;

/**
 * The launcher: fades the logo in while the saved library loads, then opens the main screen.
 */
public class SplashActivity extends DBFragmentActivity {

	Handler handler;
	ProgressBar progressBar;
	TextView infoView;
	boolean isAnimating;
	private ObjectAnimator logoAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		handler = new Handler();
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		infoView = (TextView) findViewById(R.id.tv_info);
		infoView.setTypeface(typefaceNormal);
		// While true, onDataLoaded waits for the fade's end instead of opening the main screen at
		// once.
		isAnimating = true;
		logoAnimator = ObjectAnimator.ofFloat(findViewById(R.id.img_logo), View.ALPHA, 0f, 1f);
		logoAnimator.setDuration(1000);
		logoAnimator.addListener(new AnimatorEndCallbackListener(this, new SplashFlagCallback(this)));
		logoAnimator.start();
		// Loading runs alongside the one-second fade; whichever ends last decides when the main
		// screen opens.
		new LoadTask(new SplashLoadListener(this)).execute();
	}

	/**
	 * The library is loaded: without network the Wi-Fi settings are offered first; the main
	 * screen follows once the logo has faded in.
	 */
	void onDataLoaded() {
		Action next = new SplashShowCallback(this);
		if (!NetworkUtils.isOnline(this)) {
			showNoNetworkDialog(next);
		} else if (isAnimating) {
			// A second end listener, so the main screen never cuts the fade short.
			logoAnimator.addListener(new AnimatorEndCallbackListener(this, next));
		} else {
			next.perform();
		}
	}

	void startMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		// Finished so Back from the main screen does not return to the splash.
		finish();
	}
}
