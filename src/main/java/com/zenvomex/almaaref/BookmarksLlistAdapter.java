/*
 * Supplies list rows for a list of Books, each showing the book's title and a page label. The
 * label combines the item's category id with a fixed offset given at construction, and the title
 * is auto-sized to fit the row.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class BookmarksLlistAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Books> movieItems;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Combined with every row's category id before display.
     */
    private int offset;

    public BookmarksLlistAdapter(Activity activity, List<Books> movieItems, int offset) {
        this.activity = activity;
        this.movieItems = movieItems;
        this.offset = offset;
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
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once from the activity, when the first row is drawn.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_bookmarks_row, null);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        TextView title = convertView.findViewById(R.id.title_article);
        TextView tv_page_number = convertView.findViewById(R.id.tv_page_number);
        Books m = movieItems.get(position);
        // The label is built from getCategory_id() and offset, then turned into text.
        tv_page_number.setText(m.getCategory_id()+offset + "");
        title.setText(m.getTitle());
        // Shrinks long titles from 15sp down to 8sp in 1sp steps so they fit the row.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 8, 15, 1, TypedValue.COMPLEX_UNIT_SP);
        return convertView;
    }
}
