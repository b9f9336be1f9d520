/*
 * A dialog button handler that does nothing. It serves buttons that need no action beyond the
 * dialog's own default handling.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final DBFragmentActivity activity;
    EmptyDialogClickListener(DBFragmentActivity act) {
        activity=act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
