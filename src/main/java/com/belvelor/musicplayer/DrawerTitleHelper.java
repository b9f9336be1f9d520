package com.belvelor.musicplayer;

/**
 * Shows the activity title while the drawer is open, and on closing brings back the title it
 * replaced unless a drawer item has set a new one meanwhile.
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
        // restoreSavedTitle; showTitle saves the title shown at that time.
        title=savedTitle=activity.getTitle();
    }

    public void restoreSavedTitle()
    {
       if (android.text.TextUtils.equals(actionBar.getTitle(), title))
       actionBar.setTitle(savedTitle);
    }
    public void showTitle()
    {
        savedTitle = actionBar.getTitle();
        actionBar.setTitle(title);
    }


}
