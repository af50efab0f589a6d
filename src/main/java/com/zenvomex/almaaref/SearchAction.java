/*
 * Shows book search results, taken either from a remote catalogue or from the local SQLite
 * database depending on the lib_type extra. onCreate reads the launching Intent's extras and fills
 * the single movieList that both the grid and the list adapters draw from, so every fill ends by
 * notifying both adapters. With lib_type 2 the list is filled later, in a Volley response
 * callback, while a progress dialog is shown. Otherwise it is filled at once from a database query
 * whose rows are kept only when their title appears in a comma-separated filtered_books extra.
 * Taps open either a summary screen or the book reader, and the grid and list buttons only switch
 * which view is visible.
 */
package com.zenvomex.almaaref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.readbook.ReadBookFromAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAction extends AppCompatActivity {

    private CustomGridAdapter adapter;
    private CustomListAdapter adapter_list;

    /**
     * 2 selects the remote catalogue and any other value selects the local database; the grid
     * click listener reads it again to choose the screen it opens.
     */
    int lib_type;
    /**
     * In the remote branch 3 sends the keyword as the title term and 1 sends it as the author; the
     * local branch uses 2, 3 and 1 to pick listDwSpecDesc, listDwSpecName or listDwSpecAuthor.
     */
    int book_type;

    private ProgressDialog pDialog;
    /**
     * Shared by both adapters and indexed by position in both click listeners; items are only ever
     * appended here, so a clicked position maps to the same book in either view.
     */
    private List<Books> movieList = new ArrayList<Books>();
    private GridView gridView;
    private ListView lv;
    private static final String TAG = "SearchAction";

    /**
     * Assigned only in the local branches below, so it is still null when the grid adapter is
     * constructed with it.
     */
    SqliteItemDatabase mDatabase;
    TextView noResultsFound;

    /**
     * UI.
     */
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    /**
     * The two flags start in grid mode, matching the visibility set at the end of onCreate; the
     * button handlers use them to ignore a tap on the mode already shown.
     */
    boolean isGridView = true;
    boolean isListView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        tv_bar_title.setText(getString(R.string.arsearch));
        gridView = findViewById(R.id.gridview);
        lv = findViewById(R.id.listvieww);
        adapter = new CustomGridAdapter(this, movieList, mDatabase);
        adapter_list = new CustomListAdapter(this, movieList, null);

        gridView.setAdapter(adapter);
        lv.setAdapter(adapter_list);

        Intent i = getIntent();

        // keyword is final because the grid click listener captures it and passes it to the reader
        // for description searches.
        final String keyword = i.getExtras().getString("keyword");

        // A categoryId of -1 means the remote query carries no category value.
        final int categoryId = i.getExtras().getInt("category_id");

        lib_type = i.getExtras().getInt("lib_type");
        book_type = i.getExtras().getInt("book_type");

        Log.d("SEARCHTRACE", "lib_type: " + lib_type);
        Log.d("SEARCHTRACE", "book_type: " + book_type);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setItemIconTintList(null);

        if (lib_type == 2) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();

            // Stays empty when book_type is neither 3 nor 1, since only those two cases assign it.
            String getUrl = "";

            if(book_type == 3) {

                if(categoryId == -1) {
                    // The keyword is escaped, e.g. "new world" becomes "new%20world"; at most the
                    // first 100 hits are requested.
                    getUrl = "https://api.catalog.example/api/find-book?limit=100&offset=0&term="
                            + Uri.encode(keyword)
                            + "&author=";
                }else {
                    // With a category, e.g. categoryId 7 and keyword "poetry", the query ends
                    // category=7&term=poetry&author= with an empty author.
                    getUrl = "https://api.catalog.example/api/find-book?limit=100&offset=0&category="
                            + categoryId
                            + "&term="
                            + Uri.encode(keyword)
                            + "&author=";
                }

            } else if(book_type == 1) {
                if(categoryId == -1) {
                    // An author search without a category still sends an empty category parameter,
                    // e.g. keyword "ibn" gives category=&author=ibn.
                    getUrl = "https://api.catalog.example/api/find-book?limit=100&offset=0&category="
                            + ""
                            + "&author="
                            + Uri.encode(keyword);
                }else {
                    getUrl = "https://api.catalog.example/api/find-book?limit=100&offset=0&category="
                            + categoryId
                            + "&author="
                            + Uri.encode(keyword);
                }

            }

            Log.e("getUrl", "onCreate: " + getUrl );

            //To get Data from Server.
            JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                    getUrl,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Volley delivers this callback on the main thread, so movieList and
                            // the views can be touched directly here.
                            VolleyLog.d(TAG, "Response: " + response.toString());

                            // Releasing progress dialog.
                            hidePDialog();

                            try {

                                // A missing "data" key, or a missing id, title, summary or image
                                // in any entry, throws JSONException; entries parsed before the
                                // failure remain in movieList.
                                JSONArray jArray = response.getJSONArray("data");

                                for (int i = 0; i < jArray.length(); i++) {

                                    Books S = new Books();

                                    JSONObject jsonobject = jArray.getJSONObject(i);

                                    S.setId(jsonobject.getInt("id"));
                                    S.setTitle(jsonobject.getString("title"));
                                    S.setSummary(jsonobject.getString("summary"));
                                    S.setImage(jsonobject.getString("image"));

                                    movieList.add(S);

                                }
                                // Checked after the loop, so an empty array hides both views and
                                // the results container and shows the no-results message instead.
                                if (jArray == null
                                        || (jArray != null && jArray.length() == 0)) {
                                    lv.setVisibility(View.GONE);
                                    gridView.setVisibility(View.GONE);
                                    ConstraintLayout gridViewLayout = findViewById(R.id.results_grid);
                                    gridViewLayout.setVisibility(View.GONE);
                                    gridViewLayout.setVisibility(View.GONE);
                                    noResultsFound = findViewById(R.id.no_results_found);
                                    noResultsFound.setVisibility(View.VISIBLE);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                                // Calling hidePDialog again does nothing, because the first call
                                // already set pDialog to null.
                                hidePDialog();
                            }

                            // Placed after the catch, so books parsed before a parse failure are
                            // still drawn.
                            adapter.notifyDataSetChanged();
                            adapter_list.notifyDataSetChanged();


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // The error message is shown as a long toast and the dialog is released,
                    // leaving the list empty.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    // Releasing progress dialog.
                    hidePDialog();

                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);
        } else {
            // Keep only the local hits whose title is among the filtered books.
            if (book_type == 2) {
                mDatabase = new SqliteItemDatabase(getApplicationContext());

                // The database rows for the keyword are fetched first and then filtered by title
                // against the books named in the extra.
                List<Dw> all = mDatabase.listDwSpecDesc(keyword);

                String filtered_books = i.getExtras().getString("filtered_books");
                // Splitting "Alpha, beta" gives "Alpha" and " beta"; the trims and
                // equalsIgnoreCase below let a row titled "Beta" match the second name.
                List<String> books_list = new ArrayList<String>(Arrays.asList(filtered_books.split(",")));

                for (int x = 0; x < all.size(); x++) {
                    for (String book_name : books_list) {
                        if (book_name.trim().equalsIgnoreCase(all.get(x).getTitleb().trim())) {
                            Books s = new Books();
                            s.setId(all.get(x).getBook_id());
                            s.setTitle(all.get(x).getTitleb());
                            s.setSummary(all.get(x).getSummary());
                            s.setImage(all.get(x).getImage());
                            movieList.add(s);
                            // Stops at the first matching name, so a name listed twice in
                            // filtered_books still adds each database row only once.
                            break;
                        }
                    }
                }
            } else if(book_type == 3) {
                mDatabase = new SqliteItemDatabase(getApplicationContext());

                // Matches the same way as the book_type 2 branch, but the rows come from
                // listDwSpecName.
                List<Dw> all = mDatabase.listDwSpecName(keyword);

                String filtered_books = i.getExtras().getString("filtered_books");
                List<String> books_list = new ArrayList<String>(Arrays.asList(filtered_books.split(",")));

                for (int x = 0; x < all.size(); x++) {
                    for (String book_name : books_list) {
                        if (book_name.trim().equalsIgnoreCase(all.get(x).getTitleb().trim())) {
                            Books s = new Books();
                            s.setId(all.get(x).getBook_id());
                            s.setTitle(all.get(x).getTitleb());
                            s.setSummary(all.get(x).getSummary());
                            s.setImage(all.get(x).getImage());
                            movieList.add(s);
                            break;
                        }
                    }
                }
            } else if(book_type == 1){

                mDatabase = new SqliteItemDatabase(getApplicationContext());

                // Matches the same way again, with rows from listDwSpecAuthor.
                List<Dw> all = mDatabase.listDwSpecAuthor(keyword);

                String filtered_books = i.getExtras().getString("filtered_books");
                List<String> books_list = new ArrayList<String>(Arrays.asList(filtered_books.split(",")));

                for (int x = 0; x < all.size(); x++) {
                    for (String book_name : books_list) {
                        if (book_name.trim().equalsIgnoreCase(all.get(x).getTitleb().trim())) {
                            Books s = new Books();
                            s.setId(all.get(x).getBook_id());
                            s.setTitle(all.get(x).getTitleb());
                            s.setSummary(all.get(x).getSummary());
                            s.setImage(all.get(x).getImage());
                            movieList.add(s);
                            break;
                        }
                    }
                }
            }

            // The local list is already complete here, so notifying and the empty check happen at
            // once rather than in a callback.
            adapter.notifyDataSetChanged();
            adapter_list.notifyDataSetChanged();
            if (movieList.isEmpty()) {
                findViewById(R.id.results_grid).setVisibility(View.GONE);
                findViewById(R.id.no_results_found).setVisibility(View.VISIBLE);
            }
        }

        // Remote hits open Summary with id, summary, title and image; local hits open
        // ReadBookFromAsset with only the id.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.d("SEARCHTRACE", "inside click listern:  " + lib_type);
                if (lib_type == 2) {
                    Intent i = new Intent(
                            getApplicationContext(),
                            Summary.class
                    );

                    i.putExtra("book_id", movieList.get(position).getId());

                    i.putExtra("summary", movieList.get(position).getSummary());

                    i.putExtra("book_name", movieList.get(position).getTitle());

                    i.putExtra("img", movieList.get(position).getImage());
                    startActivity(i);
                }
                else
                {

                    Intent i = new Intent(getApplicationContext(),
                            ReadBookFromAsset.class);

                    i.putExtra("book_id", movieList.get(position).getId());
                    // Only description searches (book_type 2) pass dosearch "y" and the keyword on
                    // to the reader.
                    if(book_type == 2) {
                        i.putExtra("dosearch", "y");
                        i.putExtra("keyword", keyword);
                    }
                    startActivity(i);
                }



            }
        });

        // The list view always opens Summary, whatever lib_type is, unlike the grid.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(
                        getApplicationContext(),
                        Summary.class
                );

                i.putExtra("book_id", movieList.get(position).getId());

                i.putExtra("summary", movieList.get(position).getSummary());

                i.putExtra("book_name", movieList.get(position).getTitle());

                i.putExtra("img", movieList.get(position).getImage());
                startActivity(i);
            }
        });

        // Runs right after the remote request is queued, so a later empty response can still hide
        // these views.
        gridView.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity when it is destroyed before
        // the response arrives.
        hidePDialog();
    }

    /**
     * Sets the field to null after dismissing, so calls from the catch block, the error listener
     * and onDestroy do nothing once the dialog is gone.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @OnClick(R.id.bt_grid)
    protected void onGridClicked(View view) {
        if (isGridView) {
            return;
        }
        isGridView = true;
        isListView = false;

        gridView.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt_list)
    protected void onListViewClicked(View view) {
        if (isListView) {
            return;
        }

        isGridView = false;
        isListView = true;

        lv.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);


    }

    /**
     * Routes the back button through the normal back handling, which finishes this screen.
     */
    @OnClick(R.id.bt_back)
    protected void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Search, dashboard and setting start another screen and finish this one; notification and
     * user return true without navigating; any other id returns false, so that item is not shown
     * as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.search:
                    Intent intent2 = new Intent(getApplicationContext(), Search.class);
                    startActivity(intent2);
                    finish();
                    return true;
                case R.id.dashboard:
                    Intent intent = new Intent(getApplicationContext(), First.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.notification:
                    return true;
                case R.id.user:
                    return true;
                case R.id.setting:
                    Intent intent1 = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(intent1);
                    finish();
                    return true;
            }
            return false;
        }
    };
}
