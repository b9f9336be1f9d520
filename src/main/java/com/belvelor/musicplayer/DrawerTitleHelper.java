package com.belvelor.musicplayer;

/**
 * Saves the activity title at setup, so it can be shown again when the drawer state changes.
 */
class DrawerTitleHelper {
    final MainActivity activity;
    private final android.support.v7.app.ActionBar actionBar;
    public DrawerTitleHelper(MainActivity act) {
        activity=act;
        actionBar = activity.getSupportActionBar();
    }
    private CharSequence title,savedTitle;
    public void setupHomeButton()
    {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        // Both titles are taken from the activity title here, so this must run before showTitle or
        // restoreSavedTitle.
        title=savedTitle=activity.getTitle();
    }

    public void restoreSavedTitle()
    {
       actionBar.setTitle(savedTitle);
    }
    public void showTitle()
    {
        actionBar.setTitle(title);
    }


}
