package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per article, showing its title. The list is kept by reference, so rows added to it show
 * after notifyDataSetChanged.
 */
public class ArticleLlistAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Books> movieItems;

    public ArticleLlistAdapter(Activity activity, List<Books> movieItems) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_bookmarks, parent, false);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(movieItems.get(position).getTitle());
        return convertView;
    }
}
