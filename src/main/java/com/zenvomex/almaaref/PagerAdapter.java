/*
 * Supplies FragmentMain's pager. getItem makes a new fragment on each call: TabFragment1 for
 * position 0 and TabFragment2 for any other position. getCount returns the tab count given to the
 * constructor.
 */
package com.zenvomex.almaaref;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * FragmentMain's pages: the chapters (TabFragment1), then the bookmarks (TabFragment2).
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private final int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new TabFragment1() : new TabFragment2();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
