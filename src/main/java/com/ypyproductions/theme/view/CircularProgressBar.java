/*
 * Every constructor calls setIndeterminate(true), so the bar never shows a progress amount,
 * whether built in code or inflated from a layout.
 */
package com.ypyproductions.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator with no set progress value.
 */
public class CircularProgressBar extends ProgressBar {

	public CircularProgressBar(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		// This runs after super reads the attributes, so it overrides any indeterminate setting in
		// the layout.
		super(context, attrs);
		setIndeterminate(true);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setIndeterminate(true);
	}
}
