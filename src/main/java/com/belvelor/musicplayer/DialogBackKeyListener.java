/*
 * Returning true for the back key consumes it, so back cannot close the dialog. Every other key is
 * left to default handling.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements android.content.DialogInterface.OnKeyListener {
final DBFragmentActivity activity;
    DialogBackKeyListener(DBFragmentActivity act) {
        activity=act;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
