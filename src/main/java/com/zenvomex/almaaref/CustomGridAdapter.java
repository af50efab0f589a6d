/*
 * Fills grid cells for a list of Books with a cover image loaded by Picasso and a title drawn in a
 * font from the app's assets. Title size, centring and colour are applied only after setContext
 * has been called. Without it, the title keeps the style set in the layout.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomGridAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Books> movieItems;
    private SqliteItemDatabase mDatabase;

    /**
     * Null until setContext is called; once set, it switches on the title styling in
     * fixTextViewDimensions.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CustomGridAdapter(Activity activity, List<Books> movieItems, SqliteItemDatabase mDatabase) {
        this.activity = activity;
        this.movieItems = movieItems;
        this.mDatabase = mDatabase;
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
        // Cell ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cells are reused through convertView, so the image and title are set on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.grid_row, null);

        ImageView thumbNail = convertView.findViewById(R.id.thumbnail);

        TextView title = convertView.findViewById(R.id.title);

        Books m = movieItems.get(position);

        // The placeholder shows while the cover loads and stays if loading fails, so a reused cell
        // drops the previous book's cover.
        Picasso.with(activity)
                .load(m.getImage()).placeholder(R.drawable.ic_cover_placeholder)
                .error(R.drawable.ic_cover_placeholder)
                .into(thumbNail);
        // Appending "" turns a null title into the text "null" instead of passing null.
        title.setText(m.getTitle()+"");
        fixTextViewDimensions(title);

        // The typeface is created from the asset on every call, once for each drawn cell.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "fonts/Cairo-Regular.ttf");
        title.setTypeface(custom_font);

        return convertView;
    }
    /**
     * Applies size, centring and colour to a grid title; does nothing while no context is set.
     *
     * @param textView : TextView to be fixed.
     */
    public void fixTextViewDimensions(TextView textView) {
        if (this.getContext() != null) {
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            // The colour resource is resolved with no theme.
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.bgBottomNavigation, null));
        }
    }
}
