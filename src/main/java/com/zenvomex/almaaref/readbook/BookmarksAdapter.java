/*
 * Feeds a ListView with one row per Bookmarks entry, drawn from a list the adapter holds by
 * reference, so callers add to that list and then call notifyDataSetChanged. Each row shows the
 * book title and bookmark title joined by a hyphen, in the Cairo font.
 */
package com.zenvomex.almaaref.readbook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.R;

import java.util.List;

public class BookmarksAdapter extends BaseAdapter {
    private Activity activity;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private LayoutInflater inflater;
    private List<Bookmarks> movieItems;

    public BookmarksAdapter(Activity activity, List<Bookmarks> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a click's id equals its index.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once on first use; a recycled convertView is reused and only a
        // missing one is inflated.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_bookmarks, null);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        TextView title = convertView.findViewById(R.id.title);
        Bookmarks movie = movieItems.get(position);
        // For example book title "A" and title "B" give "A-B"; a null part prints as "null".
        String mData = movie.getBook_title() + "-" + movie.getTitleb();
        title.setText(mData);
        // The typeface is loaded from assets again on every call.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-Regular.ttf");
        title.setTypeface(tf);
        return convertView;
    }
}
