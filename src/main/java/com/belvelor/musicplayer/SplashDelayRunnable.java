/*
 * SplashShowCallback posts this with a delay, and when it runs it starts the main activity.
 */
package com.belvelor.musicplayer;

class SplashDelayRunnable implements Runnable {
    final SplashShowCallback parent;
    SplashDelayRunnable(SplashShowCallback parent) {
        this.parent=parent;
    }
    @Override
    public void run() {
        parent.activity.startMainActivity();
    }

}
