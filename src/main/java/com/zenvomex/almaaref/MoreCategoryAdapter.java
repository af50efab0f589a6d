/*
 * Supplies rows for an adapter-backed list from a list of ModelBook entries. Each row is one
 * centered, bold text line showing the book's title in the Cairo font from assets. getView reuses
 * a recycled row when one is passed in and otherwise inflates list_row_string; the inflater is
 * fetched from the activity on first use.
 */
package com.zenvomex.almaaref;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenvomex.almaaref.readbook.ModelBook;

import java.util.List;

public class MoreCategoryAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelBook> movieItems;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public MoreCategoryAdapter(Activity activity, List<ModelBook> modelCats) {
        this.activity = activity;
        // The list is kept by reference, so changes to it show up after notifyDataSetChanged.
        this.movieItems = modelCats;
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
        // Uses the position as the id, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows skip inflation, but every row is still fully restyled below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_string, null);

        String name = movieItems.get(position).title;

        TextView title = convertView.findViewById(R.id.web_st);
        title.setText(name);
        title.setTextSize(16);
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setTypeface(null, Typeface.BOLD);

        // Replaces the typeface set on the line above; the font file is loaded from assets each
        // time a row is bound.
        title.setTypeface(Typeface.createFromAsset(activity.getAssets(),"fonts/Cairo-Regular.ttf"), Typeface.BOLD);
        return convertView;
    }

}
