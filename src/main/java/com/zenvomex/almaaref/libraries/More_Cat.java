/*
 * Lists the ModelBook entries handed over in the launching intent and opens Articles for the one
 * tapped. onCreate reads the entries into myList, builds the adapter over the separate mDatalist,
 * styles the heading and calls fillDataList, which copies each entry across, refreshes the adapter
 * and sets the click handler. Clicks read mDatalist by position.
 */
package com.zenvomex.almaaref.libraries;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.almaaref.MoreCategoryAdapter;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.readbook.ModelBook;

import java.util.ArrayList;
import java.util.List;

public class More_Cat extends Activity{
    /**
     * The empty list here is replaced in onCreate by the intent extra, so it is never used.
     */
    List<ModelBook> myList = new ArrayList<>();
    private MoreCategoryAdapter adapter;
    /**
     * Owned by the adapter; it starts empty and is filled only by fillDataList.
     */
    List<ModelBook> mDatalist = new ArrayList<>();
    ///// WIDGETS
    private ListView listView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_cat);

        listView = findViewById(R.id.more_category);
        // The launching intent must carry "demo" as a serializable ArrayList of ModelBook; without
        // it myList is null and the loop in fillDataList fails.
        myList = (ArrayList<ModelBook>)this.getIntent().getSerializableExtra("demo");
        adapter = new MoreCategoryAdapter(this, mDatalist);
        listView.setAdapter(adapter);

        TextView titleParent = findViewById(R.id.title_parent);
        // Adds the underline flag to the existing paint flags rather than replacing them.
        titleParent.setPaintFlags(titleParent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The font file must be present at this path under assets, or the typeface cannot be
        // created.
        Typeface CairoRegular = Typeface.createFromAsset(getAssets(), "fonts/Cairo-Regular.ttf");
        titleParent.setTypeface(CairoRegular);
        fillDataList();
    }

    private void fillDataList() {

        for (int i = 0; i < myList.size(); i++) {

            // Builds a new ModelBook from four fields of each entry, so mDatalist holds copies
            // rather than the objects from the intent.
            ModelBook listdata = new ModelBook(myList.get(i).name, myList.get(i).desc, myList.get(i).book_id,myList.get(i).title);
            mDatalist.add(listdata);
        }
        // One refresh after the whole loop shows every copied entry at once.
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent browserintent = new Intent(getApplicationContext(), Articles.class);
                // Sent as the int that Articles reads with getInt.
                browserintent.putExtra("article_cat", mDatalist.get(position).book_id);
                startActivity(browserintent);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finishing, the back key still goes to the default handler.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
