package com.zenvomex.almaaref;

import android.app.Activity;

import java.util.List;

/**
 * One numbered row per article title: CustomListAdapter's rows, given no database and so without
 * the download marker.
 */
public class ArticleLlistAdapter extends CustomListAdapter {

    public ArticleLlistAdapter(Activity activity, List<Books> movieItems) {
        super(activity, movieItems, null);
    }
}
