/*
 * Clears the splash activity's isAnimating flag when it runs as a callback.
 */
package com.belvelor.musicplayer;

import unnamed.Action;

class SplashFlagCallback implements Action {
final SplashActivity activity;
SplashFlagCallback(SplashActivity act) {
    activity=act;
}

    @Override
    public void perform() {
        activity.isAnimating = false;
    }

}
