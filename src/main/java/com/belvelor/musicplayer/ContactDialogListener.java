/*
 * Handles the contact menu. Entry 0 opens an email to a fixed address with an empty subject and
 * body, entry 1 opens this app's Play Store page, and any other entry does nothing.
 */
package com.belvelor.musicplayer;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.IntentUtils;

class ContactDialogListener implements MaterialDialog.ListCallback {
    final MainActivity activity;
    ContactDialogListener(MainActivity act) {
        activity=act;
    }
    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position,
                  CharSequence itemText) {
        if (position == 0) {
            IntentUtils.sendEmail(activity, "contact@app.example", "", "");
        } else if (position == 1) {
            // %1$s is filled with the running package name.
            String link = String
                    .format("https://play.google.com/store/apps/details?id=%1$s",
                            activity.getPackageName());
            IntentUtils.openUrl(activity, link);
        }

    }

}
