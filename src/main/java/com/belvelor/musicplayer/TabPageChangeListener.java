/*
 * On a tab change, retitles the action bar, turns search off on tabs 1 and 4, and highlights the
 * matching drawer item.
 */
package com.belvelor.musicplayer;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    TabPageChangeListener(MainActivity act) {
        activity=act;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.getSupportActionBar().setTitle(activity.tabTitles.get(position));
        if (position == 4 || position == 1) {
            activity.setSearchEnabled(false);
        } else {
            activity.setSearchEnabled(true);
        }
        // The last tab skips one drawer slot. With five tabs, tab 4 highlights item 6, while tab 0
        // highlights item 1.
        if (position == activity.tabFragments.size() - 1) {
            activity.highlightDrawerItem( position + 2);
        } else {
            activity.highlightDrawerItem( position + 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
