/*
 * Lists the books of one category in a grid or a list that share one book list. onCreate takes the
 * category id and name from the intent and shows any books saved under that name through
 * AppController. Otherwise it requests the category with its books through Volley, filters them
 * with AppController.removeBooksWithUnusedStatus, fills the list and saves it. Tapping a book
 * opens Summary with its id, summary, title and image. The layout choice is stored through
 * PrefStore under TAG, and the bottom bar starts other screens and finishes this one.
 */
package com.zenvomex.almaaref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.utilities.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class More_list extends AppCompatActivity {
    /**
     * TAG is built from First's class name and also serves as the PrefStore key for the grid/list
     * choice, so every category opened here shares one stored choice.
     */
    private static final String TAG = First.class.getName();
    private GridView gridView;
    private ListView lv;
    /**
     * Both adapters and the click listeners use this list; the listeners read the field at click
     * time, so a clicked position indexes into whatever list the field holds then.
     */
    private List<Books> movieList = new ArrayList<>();
    private ProgressDialog pDialog;
    private CustomGridAdapter adapter;
    private CustomListAdapter adapter_list;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    String catName;
    /**
     * Both flags start false, so neither early return in the click handlers fires until one of
     * them has run; onCreate switches to list mode at its end when the preference says so.
     */
    private boolean isGridView;
    private boolean isListView;
    /**
     * Passed only to the first pair of adapters; the adapters built for saved data receive null.
     */
    private SqliteItemDatabase mDatabase;
    private boolean isSaved=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        gridView = findViewById(R.id.gridview);
        lv = findViewById(R.id.listvieww);
        mDatabase =new SqliteItemDatabase(getApplicationContext());
        adapter = new CustomGridAdapter(this, movieList,mDatabase);
        adapter_list = new CustomListAdapter(this, movieList,mDatabase);
        // Only the grid adapter is given the application context here.
        adapter.setContext(getApplicationContext());
        gridView.setAdapter(adapter);
        lv.setAdapter(adapter_list);

        Intent intent = getIntent();
        // getExtras() is used without a null check, so this screen must be started with "cat_id"
        // and "cat_name" extras.
        final int catId = intent.getExtras().getInt("cat_id");
        catName = intent.getExtras().getString("cat_name");

        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        BottomNavigationView bottomNavigationView= findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        bottomNavigationView.setItemIconTintList(null);

        tv_bar_title.setText(catName);

        // Only a saved list that is non-null and non-empty counts as cached; otherwise the books
        // are fetched from the network.
        if(AppController.getSavedBooksData(catName,getApplicationContext())!=null && AppController.getSavedBooksData(catName,getApplicationContext()).size()>0){
            isSaved = true;
            // Because the field now refers to the saved list, new adapters are built over it; the
            // earlier adapters still hold the original empty list.
            movieList = AppController.getSavedBooksData(catName,getApplicationContext());
            adapter = new CustomGridAdapter(this, movieList,null);
            adapter_list = new CustomListAdapter(this, movieList,null);
            gridView.setAdapter(adapter);
            lv.setAdapter(adapter_list);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), Summary.class);
                    intent.putExtra("book_id", movieList.get(position).getId());
                    intent.putExtra("summary", movieList.get(position).getSummary());
                    intent.putExtra("book_name", movieList.get(position).getTitle());
                    intent.putExtra("img", movieList.get(position).getImage());
                    startActivity(intent);
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), Summary.class);
                    intent.putExtra("book_id", movieList.get(position).getId());
                    intent.putExtra("summary", movieList.get(position).getSummary());
                    intent.putExtra("book_name", movieList.get(position).getTitle());
                    intent.putExtra("img", movieList.get(position).getImage());
                    startActivity(intent);
                }
            });
            // No request is made on this path, so the dialog is closed here rather than in a
            // callback.
            hidePDialog();
        }else {
            isSaved = false;
            // For example, a catId of 5 requests .../get-category-with-books/5?limit=100&offset=0,
            // asking for 100 books from offset 0 in a single request.
            String url = "https://books.library.example/api/get-category-with-books/" + catId + "?limit=100&offset=0";
            Log.e("morelist", "onCreate: " + url);

            JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                    url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            VolleyLog.d(TAG, "Response: " + response.toString());
                            // Volley calls this on the main thread; the dialog is closed before
                            // parsing so it goes away even when parsing throws.
                            hidePDialog();

                            try {
                                // Here the books sit in data.books, one level deeper than the flat
                                // data array read by MoreSectionsBooks.
                                JSONObject data = response.getJSONObject("data");
                                JSONArray books = data.getJSONArray("books");

                                // The filtered array replaces books before the loop, so only
                                // entries that AppController keeps are parsed, shown and saved.
                                books = AppController.removeBooksWithUnusedStatus(books);

                                // Each entry needs id, title, summary and image. A missing key
                                // throws JSONException, which ends the loop, leaves the books
                                // parsed so far in the list and skips the save.
                                for (int i = 0; i < books.length(); i++) {
                                    Books books1 = new Books();
                                    JSONObject object = books.getJSONObject(i);
                                    books1.setId(object.getInt("id"));
                                    books1.setTitle(object.getString("title"));
                                    books1.setSummary(object.getString("summary"));
                                    books1.setImage(object.getString("image"));
                                    Log.e("morelist", "onResponse: " + object.getString("image"));
                                    movieList.add(books1);
                                }

                                if (!isSaved) {
                                    // Saved under the category name so the next visit takes the
                                    // cached branch.
                                    AppController.saveBooksData(catName,movieList,getApplicationContext());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hidePDialog();
                            }

                            // These notifications run after the catch as well, so books added
                            // before a parse error still appear.
                            adapter.notifyDataSetChanged();
                            adapter_list.notifyDataSetChanged();
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the list stays empty and only the dialog is
                    // closed.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    hidePDialog();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);

            // These listeners are attached before the response arrives; a click can only reach
            // positions the adapters are showing.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), Summary.class);
                    intent.putExtra("book_id", movieList.get(position).getId());
                    intent.putExtra("summary", movieList.get(position).getSummary());
                    intent.putExtra("book_name", movieList.get(position).getTitle());
                    intent.putExtra("img", movieList.get(position).getImage());
                    startActivity(intent);
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), Summary.class);
                    intent.putExtra("book_id", movieList.get(position).getId());
                    intent.putExtra("summary", movieList.get(position).getSummary());
                    intent.putExtra("book_name", movieList.get(position).getTitle());
                    intent.putExtra("img", movieList.get(position).getImage());
                    startActivity(intent);
                }
            });
        }

        // The preference is read under TAG rather than the category name, so the last choice made
        // in any category decides the starting layout.
        if (PrefStore.getIsListViewFirst(TAG, getApplicationContext())) {
            isGridView = false;
            isListView = true;
            gridView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    /**
     * The field is nulled after dismissing, so the response, error and onDestroy paths can each
     * call this without dismissing twice.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // dashboard returns true and stays here. The search, setting, notification and user
            // items each start their screen and finish this one. Any other id returns false.
            switch (item.getItemId()) {
                case R.id.dashboard:

                    return true;

                case R.id.search:
                    Intent intent = new Intent(getApplicationContext(), Search.class);
                    startActivity(intent);
                    finish();
                    return true;

                case R.id.setting:
                    Intent intent1 = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(intent1);
                    finish();
                    return true;
                case R.id.notification:
                    Intent intent2 = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(intent2);
                    finish();
                    return true;
                case R.id.user:
                    Intent x = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(x);
                    finish();
                    return true;

            }
            return false;
        }
    };

    @OnClick(R.id.bt_back)
    protected void onBackClicked(View view) {
        onBackPressed();
    }

    @OnClick(R.id.bt_grid)
    protected void onGridClicked(View v) {
        // Because isGridView starts false, the first grid tap after opening in grid mode still
        // runs and writes false to the preference.
        if (isGridView)
            return;
        isGridView = true;
        isListView = false;
        // INVISIBLE keeps the hidden view's layout space, unlike the GONE set in onCreate.
        lv.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.VISIBLE);
        // Stored under TAG, so this choice carries over to every category opened in this screen.
        PrefStore.setIsListView(getApplicationContext(), TAG, false);

    }

    @OnClick(R.id.bt_list)
    protected void onListViewClicked(View v) {
        // Mirrors onGridClicked: an early return when list mode is already set, then the view swap
        // and a preference write of true under TAG.
        if (isListView)
            return;
        isGridView = false;
        isListView = true;
        lv.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        PrefStore.setIsListView(getApplicationContext(), TAG, true);
    }

}
