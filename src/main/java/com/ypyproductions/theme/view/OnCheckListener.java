package com.ypyproductions.theme.view;

/**
 * Told the new state when a {@link SwitchView} is turned on or off.
 */
public interface OnCheckListener {

	/**
	 * Called for changes made from code as well as by touch.
	 */
	void onCheck(boolean isChecked);
}
