/*
 * Runs one optional callback when an animator finishes or is cancelled, so the follow-up step
 * starts however the animation stops. Repeat and start events are ignored.
 */
package com.belvelor.musicplayer;

import android.animation.Animator;

import unnamed.Action;

class AnimatorEndCallbackListener implements Animator.AnimatorListener {
    final SplashActivity activity;
    final Action callback;
    AnimatorEndCallbackListener(SplashActivity act, Action callback) {
        activity=act;
        this.callback=callback;
    }
    @Override
    public void onAnimationCancel(Animator animation)
    {
        // A null callback turns every event into a no-op.
        if(callback!=null)
        {
            callback.perform();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if(callback!=null)
        {
            callback.perform();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

}
