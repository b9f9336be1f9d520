package com.belvelor.musicplayer;

import android.animation.Animator;

import unnamed.Action;

/**
 * Runs the callback once the animation stops. Cancel and end both trigger it, so it may run twice
 * when a cancel is followed by an end.
 */
class AnimatorEndCallbackListener implements Animator.AnimatorListener {
    final SplashActivity activity;
    final Action callback;
    AnimatorEndCallbackListener(SplashActivity act, Action callback1) {
        activity=act;
        callback=callback1;
    }
    @Override
    public void onAnimationCancel(Animator paramAnimator)
    {
        if(callback!=null)
        {
            callback.perform();
        }
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator)
    {
        if(callback!=null)
        {
            callback.perform();
        }
    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {

    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {

    }

}
