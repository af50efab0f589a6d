/*
 * Feeds a list view with rows built from a list of Dw items, showing each item's getTitleb text.
 * The adapter keeps the list by reference, so the count and rows follow later changes to that
 * list. getView creates the inflater on first use, and it inflates a row only when no recycled
 * view is passed in. The title is rebound with the Cairo font and uniform auto-sizing on every
 * call.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class MyLibraryAdapter extends BaseAdapter {
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity activity;
    private LayoutInflater inflater;
    private List<Dw> movieItems;

    public MyLibraryAdapter(Activity activity, List<Dw> movieItems) {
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
        // The position doubles as the item id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows skip inflation, and the title below is always reset, so no stale text
        // survives.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_bookmarks,
                    null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        TextView itemTitle = convertView.findViewById(R.id.title);


        // title
        itemTitle.setText(movieItems.get(position).getTitleb());
       // The font is read from assets on each call, including for recycled rows.
       Typeface typeface = Typeface.createFromAsset(activity.getAssets(),"fonts/Cairo-Regular.ttf");
       itemTitle.setTypeface(typeface);
        // The title text shrinks from 18 sp down to 8 sp in 1 sp steps until it fits the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(itemTitle,8,18,1, TypedValue.COMPLEX_UNIT_SP);

        return convertView;
    }
}
