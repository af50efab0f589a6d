/*
 * Lists the books returned by AppController.getSerializableData so the user can choose one to
 * open. onCreate loads that data into myList and binds an StListAdapter to mDatalist. fillDataList
 * then copies each book into mDatalist before wiring the click handler. A tap starts
 * ReadBookFromAsset with the chosen book and this activity's own book_id extra, and onDestroy
 * hands null to AppController.setSerializableSearchData.
 */
package com.zenvomex.almaaref.readbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.StListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchString extends Activity {
    List<ModelBook> myList = new ArrayList<ModelBook>();
    List<ModelBook> mDatalist = new ArrayList<ModelBook>();
    private ListView listView;
    private StListAdapter adapter;


    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.search_string);
        listView = findViewById(R.id.search_st);
        myList= (ArrayList) AppController.getSerializableData(getApplicationContext());
        int offset =getIntent().getIntExtra("offset",0);
        adapter = new StListAdapter(SearchString.this, mDatalist,offset);
        listView.setAdapter(adapter);
        fillDataList();
    }

    private void fillDataList() {
        for (int i = 0; i < myList.size(); i++) {
            // The four-argument constructor is used, so the copies carry name, desc, book_id and
            // title but leave pages null.
            ModelBook movie = new ModelBook(myList.get(i).name, myList.get(i).desc, myList.get(i).book_id, myList.get(i).title);
            mDatalist.add(movie);
        }
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent mIntent = getIntent();
                final Intent intent = new Intent(getApplicationContext(), ReadBookFromAsset.class);
                // prpr carries the tapped book's id, while book_id is forwarded from the intent
                // that opened this screen.
                intent.putExtra("prpr", mDatalist.get(position).book_id);
                intent.putExtra("save", "y");
                // The launching intent must have extras, because getExtras() is dereferenced
                // without a check.
                intent.putExtra("book_id", mIntent.getExtras().getInt("book_id"));
                startActivity(intent);
                finish();
            }
        });

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onDestroy() {
        super.onDestroy();
        AppController.setSerializableSearchData(getApplicationContext(), null);
    }
}
