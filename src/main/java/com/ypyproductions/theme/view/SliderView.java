package com.ypyproductions.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose value runs from 0 to its max; the listener hears only the changes the user
 * makes, not those made by setValue.
 */
public class SliderView extends SeekBar {

	private OnValueChangedListener listener;

	public SliderView(Context context) {
		super(context);
		setOnSeekBarChangeListener(new UserChangeListener());
	}

	public SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(new UserChangeListener());
	}

	public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnSeekBarChangeListener(new UserChangeListener());
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	public void setValue(int value) {
		// fromUser is then false, so the listener is not told; SeekBar clamps values outside 0 to
		// max.
		setProgress(value);
	}

	/**
	 * Passes user changes on to the listener.
	 */
	private class UserChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Without the fromUser check, every setValue would come back to the listener.
			if (fromUser && listener != null) {
				listener.onValueChanged(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}
}
