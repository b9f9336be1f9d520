/*
 * Keeps the drawer toggle in step with every drawer event and swaps the action bar title as the
 * drawer opens and closes.
 */
package com.belvelor.musicplayer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;
    DrawerStateListener(MainActivity act) {
        activity=act;
    }
    public void onDrawerStateChanged(int newState) {
        activity.drawerToggle.onDrawerStateChanged(newState);
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
        activity.drawerToggle.onDrawerSlide(drawerView, slideOffset);
    }

    /**
     * showTitle saves the current title before it shows the activity title. invalidateOptionsMenu
     * has the options menu rebuilt for the new drawer state.
     */
    public void onDrawerOpened(View drawerView) {
        activity.drawerToggle.onDrawerOpened(drawerView);
        activity.drawerHelper.showTitle();
       activity. invalidateOptionsMenu();
    }

    public void onDrawerClosed(View drawerView) {
        activity.drawerToggle.onDrawerClosed(drawerView);
        activity.drawerHelper.restoreSavedTitle();
       activity. invalidateOptionsMenu();
    }

}
