/*
 * Fills list rows for a list of Books with a numbered title and, when a database is given, a label
 * for books that have a download. For each row it counts the stored downloads for the book's id
 * and appends a fixed label when the count is non-zero. The title is auto-sized to fit the row.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenvomex.almaaref.database.SqliteItemDatabase;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Books> movieItems;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    SqliteItemDatabase mdatabase;
    private SqliteItemDatabase mDatabase;
    public CustomListAdapter(Activity activity, List<Books> movieItems, SqliteItemDatabase mDatabase) {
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
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are reused through convertView, so the title text is rebuilt on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();


        ImageView is_dwnld = convertView.findViewById(R.id.is_dwnld);

        TextView title = convertView.findViewById(R.id.title);

        Books m = movieItems.get(position);
        Log.d("MAHMOUDMAHMOUDTAWASOL","lib_type: " + m.getTitle());


        // mark books that are already downloaded
        String downloaded = "";
        // With a null database no lookup runs and no label is added. A count of 0 means no
        // download; any other value, including more than one, adds the label.
        if (mDatabase != null) {
            int x = mDatabase.getCountDw(m.getId());
            if (x == 0) {
                downloaded = "";
            } else {
                downloaded = "(تم تحميل الكتاب)  ";
            }
            if (mDatabase != null) {
                // The database is closed right after each row's count.
                mDatabase.close();
            }
        }

        // Rows are numbered from 1: position 0 with title X and no download gives "1 - X" followed
        // by a tab.
        title.setText((position+1)+" - "+m.getTitle()+ "\t" + downloaded);
        // Auto-sizes the title between 8sp and 18sp in 1sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title,8,18,1, TypedValue.COMPLEX_UNIT_SP);
        return convertView;
    }
}
