/*
 * Rotation that can start partway through and freeze while the FragmentPlayerListenMusic it was
 * built with is paused. Both effects come from shifting the start time inside getTransformation.
 */
package com.belvelor.musicplayer.fragment;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class SpinAnimation extends RotateAnimation {
	private boolean started;
	final int startOffset;
	final FragmentPlayerListenMusic fragment;

	SpinAnimation(FragmentPlayerListenMusic fragment, float fromDegrees,
				  float toDegrees, int pivotXType, float pivotXValue,
				  int pivotYType, float pivotYValue, int startOffset) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
				pivotYValue);
		this.fragment = fragment;
		this.startOffset = startOffset;
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		// On the first frame the start is moved back by startOffset, e.g. 500 ms, so the spin
		// begins as if already 500 ms in.
		if (!started) {
			started = true;
			setStartTime(currentTime - this.startOffset);
		}
		// The elapsed time is captured once per pause; re-basing the start on it each frame holds
		// the angle fixed until paused clears.
		if (fragment.paused && fragment.pausedElapsedTime == 0L) {
			fragment.pausedElapsedTime = (currentTime - getStartTime());
		}
		if (fragment.paused) {
			setStartTime(currentTime - fragment.pausedElapsedTime);
		}
		return super.getTransformation(currentTime, outTransformation);
	}
}
