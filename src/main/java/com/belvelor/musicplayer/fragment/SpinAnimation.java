package com.belvelor.musicplayer.fragment;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * Rotation that starts part way through by startOffset ms and holds its angle while the music is
 * paused.
 */
class SpinAnimation extends RotateAnimation {
	private boolean started;
	final int startOffset;
	final FragmentPlayerListenMusic music;

	SpinAnimation(FragmentPlayerListenMusic music, float fromDegrees,
				  float toDegrees, int pivotXType, float pivotXValue,
				  int pivotYType, float pivotYValue, int startOffset) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
				pivotYValue);
		this.music = music;
		this.startOffset = startOffset;
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		if (!started) {
			started = true;
			setStartTime(currentTime - this.startOffset);
		}
		// On the first paused frame, stores the elapsed time so the angle can be held.
		if (music.paused && music.playbackPosition == 0L) {
			music.playbackPosition = (currentTime - getStartTime());
		}
		if (music.paused) {
			// Moving the start time along with the clock freezes the angle for as long as playback
			// stays paused.
			setStartTime(currentTime - music.playbackPosition);
		}
		return super.getTransformation(currentTime, outTransformation);
	}
}
