/*
 * Shows the saved bookmarks for one book and lets the user jump back into reading. onCreate sets
 * up the toolbar and bottom navigation, binds a BookmarksAdapter to movieList, then fills that
 * same list from SqliteItemDatabase.listBookmarks using the id stored in shared preferences and
 * refreshes the adapter. Tapping a row opens Booked with that bookmark's position and book id.
 * Every navigation or row tap finishes this activity after starting the next one.
 */
package com.zenvomex.almaaref.readbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.MyLibraryMain;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Search;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.Tawasol;

import java.util.ArrayList;
import java.util.List;

public class BookmarkSaved extends AppCompatActivity {
    /**
     * Backing list shared by reference with adapter_list; rows added here only appear after
     * notifyDataSetChanged.
     */
    private List<Bookmarks> movieList = new ArrayList<>();
    private BookmarksAdapter adapter_list;
    ListView bookmarks_saved;
    SqliteItemDatabase mDatabase;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each of the five known items starts its screen and then finishes this one, so this
            // screen is not left on the back stack; returning true marks the item selected.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent p = new Intent(getApplicationContext(), First.class);
                    startActivity(p);
                    finish();
                    return true;
                case R.id.notification:
                    Intent n = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(n);
                    finish();
                    return true;
                case R.id.search:
                    Intent s = new Intent(getApplicationContext(), Search.class);
                    startActivity(s);
                    finish();
                    return true;
                case R.id.setting:
                    Intent m = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(m);
                    finish();
                    return true;
                case R.id.user:
                    Intent a = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(a);
                    finish();
                    return true;
            }
            // Any other id returns false, so the navigation view does not select that item.
            return false;
        }

    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks_saved);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps the icons in their own drawable colors instead of tinting them.
        navigation.setItemIconTintList(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgblue));
        // Replaces the display options with only DISPLAY_SHOW_CUSTOM, so the bar shows the custom
        // layout set next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actiob_bar_text);
        // The title view lives in the custom action bar layout, so this lookup by name only works
        // after setCustomView above.
        TextView tv = findViewById(getResources().getIdentifier("action_bar_title", "id", getPackageName()));
        tv.setText("Bookmarks");
        bookmarks_saved = findViewById(R.id.bookmarks_saved_list);
        mDatabase = new SqliteItemDatabase(getApplicationContext());
        adapter_list = new BookmarksAdapter(BookmarkSaved.this, movieList);
        bookmarks_saved.setAdapter(adapter_list);
        // Book id saved under SHOW_ID; 0 is used if nothing was ever stored.
        int id = getSharedPreferences("SHARED_ID", MODE_PRIVATE).getInt("SHOW_ID", 0);
        List<Bookmarks> listqr = mDatabase.listBookmarks(id);
        // Each row is copied field by field into a new Bookmarks; the row id is not copied, so it
        // stays 0 in movieList.
        for (int x = 0; x < listqr.size(); x++) {
            Bookmarks bookmarks = new Bookmarks();
            bookmarks.setBook_id(listqr.get(x).getBook_id());
            bookmarks.setTitleb(listqr.get(x).getTitleb());
            bookmarks.setPositon(listqr.get(x).getPostion());
            bookmarks.setBook_title(listqr.get(x).getBook_title());
            movieList.add(bookmarks);
        }
        adapter_list.notifyDataSetChanged();
        bookmarks_saved.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), Booked.class);
                // i indexes movieList directly because the adapter is backed by that same list in
                // the same order.
                intent.putExtra("pos", movieList.get(i).getPostion());
                intent.putExtra("book_id", movieList.get(i).getBook_id());
                startActivity(intent);
                finish();

            }
        });
    }
}
