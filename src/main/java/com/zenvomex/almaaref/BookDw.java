/*
 * Shows one saved book list, either downloads or favourites depending on the launching intent's
 * "id" extra, as a grid or as a list that swap places on button clicks. onCreate copies every
 * database row into movieList as Dw items. The list adapter and the grid adapter are both built
 * over that same list, so a tapped position in either view maps to the same book. The chosen
 * layout is stored through PrefStore under this class's canonical name and restored on the next
 * launch. A bottom navigation bar replaces this screen with other top-level screens.
 */
package com.zenvomex.almaaref;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.utilities.LibraryGridAdapter;
import com.zenvomex.almaaref.utilities.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class BookDw extends AppCompatActivity {
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.gridview)
    GridView gridView;

    ListView bookmarks_saved;

    SqliteItemDatabase mDatabase;
    int the_id=0;
    private LibraryGridAdapter adapter;
    /**
     * isGridView and isListView are always kept opposite; the flags start in grid mode until the
     * stored preference says otherwise.
     */
    boolean isGridView =true ;
    boolean isListView = false;
    /**
     * Key under which the layout choice is stored, so every instance of this screen shares one
     * setting.
     */
    private static final String TAG = BookDw.class.getCanonicalName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylibrarydw);

        // Must run after setContentView so the bound views exist; it fills tv_bar_title and
        // gridView and hooks up the grid, list and back buttons.
        ButterKnife.bind(this);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // keep the original icon colours instead of tinting them
        navigation.setItemIconTintList(null);


        bookmarks_saved = findViewById(R.id.listdw);

        mDatabase = new SqliteItemDatabase(getApplicationContext());

        // getExtras() must be non-null, so the screen has to be started with an "id" extra.
        // Exactly 1 selects downloaded books; any other value, including 0, selects favourites.
        if (getIntent().getExtras().getInt("id") ==1){
            tv_bar_title.setText(getString(R.string.ar_dw_books));
            List<Dw> demoData1 = mDatabase.listDw();

            // Each row is copied field by field into a fresh Dw, so both sources end up in the one
            // list type the adapters accept.
            for (int i = 0; i <demoData1.size() ; i++) {
                Dw m = new Dw();
                m.setBook_id(demoData1.get(i).getBook_id());
                m.setTitleb(demoData1.get(i).getTitleb());
                m.setSummary(demoData1.get(i).getSummary());
                m.setImage(demoData1.get(i).getImage());
                movieList.add(m);
            }

            // DOWNLOADED BOOKS
        }else {
            tv_bar_title.setText(getString(R.string.ar_fav_books));
            List<Fav> demoData2 = mDatabase.listFav();

            // Fav rows are converted into Dw so that favourites and downloads share the same
            // adapters and click handling.
            for (int i = 0; i <demoData2.size() ; i++) {
                Dw m = new Dw();
                m.setBook_id(demoData2.get(i).getBook_id());
                m.setTitleb(demoData2.get(i).getTitleb());
                m.setSummary(demoData2.get(i).getSummary());
                m.setImage(demoData2.get(i).getImage());
                movieList.add(m);
            }
            // FAV BOOKES
        }



        // Both adapters wrap the same movieList, so the two views show the same books in the same
        // order.
        adapter_list = new MyLibraryAdapter(this, movieList);
        bookmarks_saved.setAdapter(adapter_list);
        adapter = new LibraryGridAdapter(this, movieList,mDatabase);
        adapter.setContext(getApplicationContext());
        gridView.setAdapter(adapter);


        // Opens the summary screen for the tapped book with its id, summary, title and image as
        // extras; the grid listener below sends the same four values.
        bookmarks_saved.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent into  = new Intent(getApplicationContext(),Summary.class);
                into.putExtra("book_id",movieList.get(position).getBook_id());
                into.putExtra("summary",movieList.get(position).getSummary());
                into.putExtra("book_name",movieList.get(position).getTitleb());
                into.putExtra("img",movieList.get(position).getImage());

                startActivity(into);

            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent into  = new Intent(getApplicationContext(),Summary.class);
                into.putExtra("book_id",movieList.get(position).getBook_id());
                into.putExtra("summary",movieList.get(position).getSummary());
                into.putExtra("book_name",movieList.get(position).getTitleb());
                into.putExtra("img",movieList.get(position).getImage());
                startActivity(into);
            }
        });



        // If the stored preference asks for the list first, the flags and visibilities are
        // switched here before the screen appears.
        if(PrefStore.getIsListViewFirst(TAG,getApplicationContext())){
            isGridView = false;
            isListView = true;
            bookmarks_saved.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.bt_grid})
    protected void onGridClicked(View view) {
        // Returns early when grid mode is already active, so repeated taps write nothing.
        if(isGridView) return;
        isGridView = true;
        isListView = false;
        bookmarks_saved.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        // Persists the choice so the next launch opens in grid mode.
        PrefStore.setIsListView(getApplicationContext(),TAG,false);
    }
    @OnClick({R.id.bt_list})
    protected void onListViewClicked(View view) {
        // Returns early when list mode is already active; otherwise it mirrors onGridClicked and
        // stores true.
        if (isListView) return ;

        isGridView = false;
        isListView = true;
        bookmarks_saved.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        PrefStore.setIsListView(getApplicationContext(),TAG,true);
    }

    @OnClick({R.id.bt_back})
    protected void onBackClicked(View view) {
        // Behaves the same as the system back key.
        onBackPressed();
    }

    /**
     * Initialised at construction, before onCreate fills it; the positions that both views report
     * on click index into this list.
     */
    private List<Dw> movieList = new ArrayList<>();
    private MyLibraryAdapter adapter_list;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Dashboard, search and setting each start their screen and finish this one, so back
            // does not return here. User and notification return true without navigating, and
            // unknown ids return false.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent dashboard  = new Intent(getApplicationContext(), First.class);
                    startActivity(dashboard);
                    finish();
                    return true;

                case R.id.search:
                    Intent search  = new Intent(getApplicationContext(), Search.class);

                    startActivity(search);
                    finish();
                    return true;
                case R.id.setting:
                    Intent setting  = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(setting);
                    finish();
                    return true;
                case R.id.user:
                    return true;
                case R.id.notification:
                    return true;
            }
            return false;
        }
    };

}
