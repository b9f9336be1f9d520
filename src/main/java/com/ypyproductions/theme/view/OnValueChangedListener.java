package com.ypyproductions.theme.view;

/**
 * Told the new value when the user moves a {@link SliderView}.
 */
public interface OnValueChangedListener {

	/**
	 * The value lies between 0 and the slider's max.
	 */
	void onValueChanged(int value);
}
