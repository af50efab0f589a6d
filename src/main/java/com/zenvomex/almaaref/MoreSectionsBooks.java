/*
 * Shows the books of one section in a grid or a list, both backed by the same book list. onCreate
 * reads the section id and name from the launching intent. It then either loads books saved
 * earlier under that name through AppController, or fetches them with a Volley GET and saves the
 * parsed result. Tapping a book opens Summary with its id, summary, title and image. The grid/list
 * choice is held in two flags and stored per section name through PrefStore, and the bottom
 * navigation bar hands off to other screens and finishes this one.
 */
package com.zenvomex.almaaref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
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
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.utilities.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreSectionsBooks extends AppCompatActivity {

    private GridView gridView;
    private ListView lv;

    /**
     * Both adapters and every click listener use this list. The listeners read the field at click
     * time, so they use whichever list it holds then, and the clicked position indexes into it
     * directly.
     */
    private List<Books> movieList = new ArrayList<Books>();
    private ProgressDialog pDialog;
    private CustomGridAdapter adapter;
    private CustomListAdapter adapter_list;
    private static final String TAG = MoreSectionsBooks.class.getSimpleName();

    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    String catName;
    /**
     * After any click handler runs, exactly one of these two flags is true. They start in grid
     * mode and are switched to list mode at the end of onCreate when the stored preference says
     * so.
     */
    boolean isGridView = true;
    boolean isListView = false;

    /**
     * Set to true when the books came from the saved copy; the response handler only saves when it
     * is false, so a cached load is never written back.
     */
    private boolean isSaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        gridView = findViewById(R.id.gridview);
        lv = findViewById(R.id.listvieww);
        adapter = new CustomGridAdapter(this, movieList,null);
        adapter_list = new CustomListAdapter(this, movieList,null);
        gridView.setAdapter(adapter);
        lv.setAdapter(adapter_list);

        Intent intent = getIntent();
        // getExtras() is used without a null check, so this screen must be started with extras.
        // "cat_id" selects the section in the URL, and "cat_name" keys both the saved data and the
        // layout preference.
        final int catId = intent.getExtras().getInt("cat_id");
        final String cat_name = intent.getExtras().getString("cat_name");
        catName = cat_name;
        tv_bar_title.setText(catName);
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        BottomNavigationView bottomNavigationView= findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        bottomNavigationView.setItemIconTintList(null);

       // Only a saved list that is non-null and non-empty counts as cached; an empty saved list
       // falls through to the network request.
       if(AppController.getSavedBooksData(catName,getApplicationContext())!=null && AppController.getSavedBooksData(catName,getApplicationContext()).size()>0){
           isSaved = true;
           // The field now points at a different list, so new adapters are built over it and set
           // on both views; the adapters made earlier still hold the original empty list.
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
           // No request is made on this path, so the dialog is dismissed here instead of in a
           // callback.
           hidePDialog();
       }else{
           isSaved = false;
        // Creating volley request obj
        String url = "https://books.library.example/api/get-section-books/"+catId;
           Log.e("testnow", "onCreate: "+url );
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                hidePDialog();

               try {
                        // Each element of "data" needs id, title, summary and image. A missing key
                        // throws JSONException, which stops the loop, keeps the books parsed so
                        // far in the list and skips the save.
                        JSONArray array = response.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            Books books = new Books();
                            JSONObject object = array.getJSONObject(i);
                            books.setId(object.getInt("id"));
                            books.setTitle(object.getString("title"));
                            books.setSummary(object.getString("summary"));
                            books.setImage(object.getString("image"));
                            movieList.add(books);

                        }
                   if(!isSaved){
                    // Saving under the section name makes the next visit to this section take the
                    // cached branch.
                    AppController.saveBooksData(cat_name,movieList,getApplicationContext());
                   }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hidePDialog();
                    }

                    // These notifications run after the catch too, so any books added before a
                    // parse error are still shown.
                    adapter.notifyDataSetChanged();
                adapter_list.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list stays empty and only the dialog is closed.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);

    // These listeners are attached right after the request is queued, before any response arrives,
    // and the same listener pair is repeated for each branch.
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
      // This runs after either branch. A section stored as list-first opens with the grid gone and
      // the list shown; otherwise the flags stay in grid mode and both views keep their layout
      // visibility.
      if (PrefStore.getIsListViewFirst(cat_name, getApplicationContext())) {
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
     * The field is nulled after dismissing, so the response, error and onDestroy paths can all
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
            // dashboard returns true without leaving. The search, setting, notification and user
            // items each start their screen and finish this one. Any other id returns false, so
            // that item is not shown as selected.
            switch (item.getItemId()) {
                case R.id.dashboard:

                    return true;

                case R.id.search:
                    Intent intent1 = new Intent(getApplicationContext(), Search.class);
                    startActivity(intent1);
                    finish();
                    return true;

                case R.id.setting:
                    Intent intent2 = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(intent2);
                    finish();
                    return true;
                case R.id.notification:
                    Intent intent = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.user:
                    Intent intent3 = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(intent3);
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
        // The early return when grid mode is already set means the preference is only written on a
        // real change.
        if (isGridView)
            return;
        isGridView = true;
        isListView = false;
        gridView.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
        // Clears list mode under this section's name; onCreate reads it back through
        // getIsListViewFirst.
        PrefStore.setIsListView(getApplicationContext(), catName, false);

    }

    @OnClick(R.id.bt_list)
    protected void onListViewClicked(View v) {
        // Mirrors onGridClicked: an early return when list mode is already set, then the swap and
        // a preference write of true for this section.
        if (isListView)
            return;
        isGridView = false;
        isListView = true;
        gridView.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
        PrefStore.setIsListView(getApplicationContext(), catName, true);
    }
}
