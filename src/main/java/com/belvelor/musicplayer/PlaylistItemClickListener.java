/*
 * Handles a drawer item click by its id, optionally retitling the action bar first.
 */
package com.belvelor.musicplayer;

import android.view.View;

import unnamed.DrawerItem;

class PlaylistItemClickListener implements View.OnClickListener {
    final DrawerItem item;
    final MainActivity activity;
    PlaylistItemClickListener(MainActivity act, DrawerItem item)
    {
        activity=act;
        this.item=item;
    }

    public void onClick(View v) {
        if (item.isChangeTitle()) {
            // Because the title is set here first, the title restore on drawer close, which acts
            // only while the activity title is shown, keeps this title.
            activity.getSupportActionBar().setTitle(item.getTitle());
        }
        activity.selectDrawerItem(item.getId());

    }

}
