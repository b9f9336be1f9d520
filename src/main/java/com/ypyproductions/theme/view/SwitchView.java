/*
 * Every constructor installs a CheckChangeListener that forwards each checked-state change to the
 * OnCheckListener set through setOnCheckListener, which may be null or replaced at any time.
 */
package com.ypyproductions.theme.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch that tells its {@link OnCheckListener} each time its state changes.
 */
public class SwitchView extends SwitchCompat {

	private OnCheckListener listener;

	public SwitchView(Context context) {
		super(context);
		// Calling setOnCheckedChangeListener on this view later would replace the forwarder, and
		// the OnCheckListener would no longer be told.
		setOnCheckedChangeListener(new CheckChangeListener());
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnCheckedChangeListener(new CheckChangeListener());
	}

	public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnCheckedChangeListener(new CheckChangeListener());
	}

	public void setOnCheckListener(OnCheckListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes each state change on to the listener.
	 */
	private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Changes made before a listener is set, including ones from setChecked, go unheard.
			if (listener != null) {
				listener.onCheck(isChecked);
			}
		}
	}
}
