/*
 * Lets callers attach code to a MaterialDialog's positive and negative buttons as Action objects.
 * Either action may be null, and then that button does only the library's own handling. The
 * neutral button is not overridden and keeps the library's behaviour unchanged.
 */
package com.belvelor.musicplayer;

import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.Action;

/**
 * Passes the dialog's positive and negative callbacks on to optional actions; the base
 * behaviour runs first.
 */
class DialogCallbackAdapter extends MaterialDialog.ButtonCallback {
	final DBFragmentActivity activity;
	final Action positiveAction;
	final Action negativeAction;

	DialogCallbackAdapter(DBFragmentActivity activity,
			Action positiveAction, Action negativeAction) {
		this.activity = activity;
		this.positiveAction = positiveAction;
		this.negativeAction = negativeAction;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		if (this.positiveAction != null) {
			this.positiveAction.perform();
		}
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
		if (this.negativeAction != null) {
			this.negativeAction.perform();
		}
	}
}
