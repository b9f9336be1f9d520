package com.belvelor.musicplayer;

import android.content.Intent;
import android.provider.Settings;

import unnamed.Action;

/**
 * Opens the Wi-Fi settings, then runs the follow-up action if there is one.
 */

class WifiSettingsCallback implements Action {
	final DBFragmentActivity activity;
	final Action followUp;

	WifiSettingsCallback(DBFragmentActivity activity, Action followUp) {
		this.activity = activity;
		this.followUp = followUp;
	}

	/**
	 * The settings screen is started first; followUp runs right away without waiting for the user
	 * to come back.
	 */
	@Override
	public void perform() {
		this.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		if (this.followUp != null) {
			this.followUp.perform();
		}
	}
}
