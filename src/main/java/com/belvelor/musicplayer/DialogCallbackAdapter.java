package com.belvelor.musicplayer;

import com.ypyproductions.materialdialogs.MaterialDialog;

import unnamed.Action;

/**
 * Passes the dialog's positive (a) and negative (b) callbacks on to optional actions; the base
 * behaviour runs first.
 */
class DialogCallbackAdapter extends com.ypyproductions.materialdialogs.d {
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
	public void a(MaterialDialog dialog) {
		super.a(dialog);
		// Either action may be null, in which case only the base behaviour runs.
		if (this.positiveAction != null) {
			this.positiveAction.perform();
		}
	}

	@Override
	public void b(MaterialDialog dialog) {
		super.b(dialog);
		if (this.negativeAction != null) {
			this.negativeAction.perform();
		}
	}
}
