/*
 * Shows a list of Dw items as grid cells, each with a cover image and a title. getView reuses a
 * recycled cell when one is offered and loads the item's image with Picasso, showing a placeholder
 * while loading and on error. It also styles the title with the Cairo font. The title's size,
 * centring and colour are applied only after setContext supplies a context, because the
 * constructor leaves context null.
 */
package com.zenvomex.almaaref.utilities;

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

import com.zenvomex.almaaref.Dw;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LibraryGridAdapter extends BaseAdapter {
    /**
     * Taken from the activity on the first getView call and reused for later cells.
     */
    private LayoutInflater inflater = null;
    private Activity activity;
    private List<Dw> movieItems;
    private SqliteItemDatabase mDatabase;
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LibraryGridAdapter(Activity activity, List<Dw> movieItems, SqliteItemDatabase db) {
        this.activity = activity;
        this.movieItems = movieItems;
        this.mDatabase = db;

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
        // The position serves as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // Inflated only when no recycled cell is offered; a reused cell is simply rebound
            // below.
            convertView = inflater.inflate(R.layout.grid_row, null);
        }

        ImageView thumbNail = convertView
                .findViewById(R.id.thumbnail);
        TextView title = convertView.findViewById(R.id.title);
        Dw item = movieItems.get(position);
        Picasso.with(activity)
                .load(item.getImage())
                .placeholder(R.drawable.ic_cover_placeholder)
                .error(R.drawable.ic_cover_placeholder)
                .into(thumbNail);
        title.setText(item.getTitleb());
        // Set Textview dimensions of title
        fixTextViewDimensions(title);
        // Set font typeface
        title.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                "fonts/Cairo-Regular.ttf"));

        return convertView;
    }
    public void fixTextViewDimensions(TextView textView) {
        // Without a context the title keeps its layout defaults; with one it becomes 12sp, centred
        // and coloured bgBottomNavigation.
        if (getContext() != null) {
            // Set TextView size
            textView.setTextSize(12);
            // Set TextView gravity to center horizontally and vertically
            textView.setGravity(Gravity.CENTER);
            // Set TextView color
            textView.setTextColor(ResourcesCompat.getColor(
                    context.getResources(), R.color.bgBottomNavigation, null));
        }
    }
}
