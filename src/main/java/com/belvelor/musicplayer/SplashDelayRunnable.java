package com.belvelor.musicplayer;

/**
 * Opens the main activity after the splash delay.
 */
class SplashDelayRunnable implements Runnable {
    final SplashShowCallback parent;
    SplashDelayRunnable(SplashShowCallback par) {
        parent=par;
    }
    @Override
    public void run() {
        parent.activity.startMainActivity();
    }

}
