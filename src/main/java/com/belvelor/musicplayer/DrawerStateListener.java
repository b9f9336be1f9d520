package com.belvelor.musicplayer;

import android.support.v4.widget.t;
import android.view.View;

/**
 * Forwards drawer events to the drawer toggle, and on the open and close events also updates the
 * title and menu.
 */
class DrawerStateListener implements t {
    final MainActivity activity;
    DrawerStateListener(MainActivity act) {
        activity=act;
    }
    public void a(int newState) {
        // Forwarding every event lets the toggle keep its icon state in step with the drawer.
        activity.drawerToggle.a(newState);
    }

    public void a(View drawerView, float slideOffset) {
        activity.drawerToggle.a(drawerView, slideOffset);
    }

    public void a(View drawerView) {
        activity.drawerToggle.a(drawerView);
        activity.drawerHelper.showTitle();
       // The options menu is rebuilt, so items can depend on whether the drawer is open.
       activity. invalidateOptionsMenu();
    }

    public void b(View drawerView) {
        activity.drawerToggle.b(drawerView);
        activity.drawerHelper.restoreSavedTitle();
       activity. invalidateOptionsMenu();
    }

}
