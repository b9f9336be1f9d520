/*
 * A dialog button handler that drops the activity's reference to its current dialog by setting
 * currentDialog to null.
 */
package com.belvelor.musicplayer;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener  {
    final DBFragmentActivity activity;
    DialogCancelListener(DBFragmentActivity act) {
        activity=act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.currentDialog = null;
    }

}
