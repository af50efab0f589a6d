/*
 * Shows one library's book categories in two RecyclerViews, a main one and a list one, switched by
 * two buttons. onCreate either loads a cached category list through AppController or calls
 * prepare_Data, which fetches JSON with Volley, saves each category's filtered books through
 * AppController and builds ModelCat entries. Both paths end in adapter(), which caches fresh data,
 * fills both views through setUpRecyclerList and setUpListRecyclerList, and applies the saved
 * list-or-main preference. A progress dialog covers the wait, and the bottom navigation replaces
 * this screen with others.
 */
package com.zenvomex.almaaref;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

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
import com.zenvomex.almaaref.utilities.AlaamaCategoryAdapter;
import com.zenvomex.almaaref.utilities.AlaamaListCategoryAdapter;
import com.zenvomex.almaaref.utilities.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Key for the cached response and tag for Volley logging.
     */
    private static final String TAG = MainActivity.class.getName();
    private ProgressDialog pDialog;
    //ListView
    @BindView(R.id.recyclerview_list)
    RecyclerView listRecyclerView;
    @BindView(R.id.view_separator)
    View view_separator;
    //maktaba
   private static final String url_books="https://books.catalog.example/api/get-books-by-categories?limit=100&offset=0";
    // ModelCat Array
    List<ModelCat> mmDataListcat = new ArrayList<ModelCat>();
    /**
     * Copy of the data set given to the adapters when they were first set up or last reset.
     */
    List<ModelCat> modelCatList;
    Boolean isEmptyData = false;

    /**
     * Preference key for the list-or-main choice; it uses First's class name, not this class's.
     */
    private static final String TAG2 = First.class.getName();

    AlaamaListCategoryAdapter listCategoryAdapter;
    AlaamaCategoryAdapter mAdapter;
    RecyclerView recyclerview;
    /**
     * Exactly one of these two flags is true at a time, and the click handlers use them to ignore
     * a tap on the mode already shown.
     */
    boolean isGridView = true;
    boolean isListView = false;

    /**
     * Set to -1 by the one call adapter() makes; the setUp methods store a nextid of 1 or more
     * here for a later page.
     */
    int mNextId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_more_maktaba);
        // Binding must follow setContentView, since it looks up listRecyclerView and
        // view_separator in that layout.
        ButterKnife.bind(this);


        Log.d("MainPage", "url_books: " + url_books);

        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navView.setItemIconTintList(null);


        recyclerview = findViewById(R.id.recyclerview);


        // Shown before the cache check so both paths can dismiss it the same way.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();


        // Use the cached response if there is one, otherwise fetch from the server
        if(AppController.getSavedResponseData(TAG, getApplicationContext())!=null &&
                AppController.getSavedResponseData(TAG, getApplicationContext()).size()>0){
            // A cached list was found: there is no network call, and isSaved keeps adapter() from
            // writing the same list back.
            isSaved = true;
            mmDataListcat = AppController.getSavedResponseData(TAG, getApplicationContext());
            hidePDialog();
            adapter();
        } else {
            // With no cache, or an empty one, the list is built asynchronously and adapter() runs
            // from the response callback.
            isSaved = false;
            prepare_Data();

        }

    }


    /**
     * Loads the book categories from the server into mmDataListcat
     */

    @SuppressLint("NewApi")
    private void prepare_Data() {



        // Volley delivers both callbacks on the main thread, so they can touch views and the
        // dialog directly.
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                url_books, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                Log.d("MainPage", "Response: " + response.toString());
                Log.d("MainPage", "url_books: " + url_books);



                // The dialog goes before parsing, so it is gone after a success and after a parse
                // failure alike.
                hidePDialog();
                try {
                    JSONArray arr = response.getJSONArray("data");
                    Log.d("MainPage", "url_books: " + arr.length());
                    // A new list for each response, so nothing from an earlier load is mixed in.
                    mmDataListcat = new ArrayList<ModelCat>();

                    for (int i = 0; i < arr.length(); i++) {
                        ModelCat modelCat = new ModelCat();
                        JSONObject jo = arr.getJSONObject(i);

                        Log.d("MainPage", "url_books: " + jo.getInt("library_id"));
                        // Only library_id 1 counts; entries of other libraries are skipped whole.
                        // For example, with entries {id 3, library 1, parent null} and {id 7,
                        // library 1, parent 3}, only id 3 becomes a ModelCat, while the books of
                        // both are saved under "3" and "7".
                        if(jo.getInt("library_id")==1) {

                            // A sub-category: its books are saved under its id, but it gets no
                            // ModelCat of its own.
                            if (!jo.isNull("parent_id")) {
                                JSONArray books = jo.getJSONArray("books");
                                books = AppController.removeBooksWithUnusedStatus(books);
                                AppController.saveChildrenBooks(jo.getInt("id") + "", books, getApplicationContext());
                                Log.d("CHECKINGCHILDREN0", "onResponse: " + jo.getInt("id"));
                            }else{
                                modelCat.setID(jo.getInt("id"));
                                modelCat.setNAME(jo.getString("name"));

                            // A missing books key throws JSONException and ends in the catch
                            // block.
                            JSONArray books = jo.getJSONArray("books");
                                books = AppController.removeBooksWithUnusedStatus(books);
                                Log.e("CHECKINGCHILDREN", "getDataForChildJson: " + jo.getInt("id"));
                                AppController.saveChildrenBooks(jo.getInt("id") + "", books, getApplicationContext());
                            // isNull is true for a missing key as well as for JSON null, so the
                            // getJSONArray calls only run when children holds a value; an empty
                            // array is stored as null too.
                            if (jo.isNull("children") || jo.getJSONArray("children")==null || jo.getJSONArray("children").length()<=0) {
                                modelCat.setChildren(null);
                            } else {
                                JSONArray children = jo.getJSONArray("children");
                                modelCat.setChildren(children);
                            }

                            // The model keeps the same filtered books that were just saved.
                            modelCat.setModelsList(books);
                            mmDataListcat.add(modelCat);

                        }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any missing or mistyped field aborts the whole parse.
                    Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_LONG).show();
                    hidePDialog();
                    finish();
                    // A list cut short is neither shown nor saved, so the next start fetches again.
                    return;
                }




                adapter();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog closes but adapter() never runs, so the
                // views stay empty, nothing is cached and the next start fetches again.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
                // hide the progress dialog
                hidePDialog();
            }
        });

        // Adding request to request queue
        Log.d("CHECKINGCHILDREN", " jsonReq: " + jsonReq);
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Set in onCreate before adapter() can run; true means the list came from the cache.
     */
    private boolean isSaved;
    /**
     * Runs once per load, after mmDataListcat holds the final list, and needs the
     * ButterKnife-bound views.
     */
    private void adapter() {

        if(!isSaved){
            AppController.saveResponseData(TAG,mmDataListcat,getApplicationContext());
        }

        // set the layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);

        // Turning off change animations stops the flash when a row is refreshed with
        // notifyItemChanged.
        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        Log.d("CHECKINGCHILDREN", "dataListCat Count is: " + mmDataListcat.size());
        // nextOp 0 with nextid -1 means a first and only page: the adapter is created and its
        // loading state is switched off at once.
        setUpRecyclerList(mmDataListcat, 0, -1);



        //ListView
        RecyclerView.LayoutManager mListLayoutManager = new LinearLayoutManager(getApplicationContext());
        listRecyclerView.setLayoutManager(mListLayoutManager);

        RecyclerView.ItemAnimator listAnimator = listRecyclerView.getItemAnimator();
        if (listAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) listAnimator).setSupportsChangeAnimations(false);
        }


        Log.d("DATALISCAT", "dataListCat Count is: " + mmDataListcat.size());
        setUpListRecyclerList(mmDataListcat, 0, -1);

        // Only the list preference changes anything; otherwise visibility is left as the layout
        // sets it and the flags keep their start values.
        if(PrefStore.getIsListViewFirst(TAG2, getApplicationContext())){
            isGridView = false;
            isListView = true;
            recyclerview.setVisibility(View.GONE);
            listRecyclerView.setVisibility(View.VISIBLE);
            view_separator.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the request is still pending, so it does not outlive the
        // activity's window.
        hidePDialog();
    }

    /**
     * Nulling the field makes later calls no-ops; it is called from onDestroy, both callbacks and
     * the catch block.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }

    }


  /**
   * Each known item opens its screen and finishes this one, so this activity is not kept behind
   * it; returning true marks the item selected.
   */
  private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent home_intent = new Intent(getApplicationContext(), First.class);
                    startActivity(home_intent);
                    finish();
                    return true;

                case R.id.search:
                    Intent search_intent = new Intent(getApplicationContext(), Search.class);
                    startActivity(search_intent);
                    finish();
                    return true;

                case R.id.user:
                    Intent useer_intent = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(useer_intent);
                    finish();
                    return true;

                case R.id.setting:
                    Intent setting_intent = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(setting_intent);
                    finish();
                    return true;

                case R.id.notification:
                    Intent notification_intent = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(notification_intent);
                    finish();
                    return true;
            }


            // Unknown ids are not handled, and the item is not selected.
            return false;
        }

    };
    /**
     * Fills mAdapter: nextOp 0 sets up or replaces the whole list, and any other value appends a
     * page. A nextid below 1 marks the last page and switches loading off, while a nextid of 1 or
     * more is stored in mNextId. A null list is treated as empty.
     */
    public void setUpRecyclerList(List<ModelCat> dataList, int nextOp, int nextid) {
        List<ModelCat> data = dataList != null ? dataList : new ArrayList<ModelCat>();
        int size = data.size();
        if (nextOp == 0) {
            // On the first call the adapter starts with loading on, and the nextid check below may
            // turn it off.
            if (mAdapter == null) {

                mAdapter = new AlaamaCategoryAdapter(getApplicationContext(), data, this, false,true);
                mAdapter.setLoadingEnabled(true);
                recyclerview.setAdapter(mAdapter);

                // modelCatList is shared with setUpListRecyclerList, so only the first of the two
                // calls fills it.
                if (modelCatList == null) {
                    //here, we only need this for first Call in the for of Call , Next .. etc
                    modelCatList = new ArrayList<ModelCat>();
                    modelCatList.addAll(data);
                    mNextId = nextid;
                }
                // last page: stop the loading indicator
                if (nextid < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            } else {
                // When the data is replaced, the view scrolls back to the top, loading is off, and
                // modelCatList and mNextId are reset to this call's values.
                mAdapter.reset(data);
                recyclerview.scrollToPosition(0);
                mAdapter.setLoadingEnabled(false);
                mAdapter.notifyDataSetChanged();
                modelCatList = new ArrayList<ModelCat>();
                modelCatList.addAll(data);
                mNextId = nextid;
                // last page: stop the loading indicator
                if (nextid < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            }
        } else {
            // Appending needs an earlier call with nextOp 0, since mAdapter is used here without a
            // null check.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Log.d("MainPage", "element: " + i + " size: " + size);
                    ModelCat modelCat = data.get(i);
                    // Items already in the adapter are skipped, so a repeated page adds nothing;
                    // new ones are inserted at getLastItemIndex.
                    if (!mAdapter.getModelCats().contains(modelCat)) {
                        mAdapter.insert(modelCat, mAdapter.getLastItemIndex());
                    }
                }
                if (nextid < 1) {
                    mAdapter.setLoadingEnabled(false);
                }
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
            } else {
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                mAdapter.setLoadingEnabled(false);
            }
        }
        // A nextid of 5, say, is stored in mNextId, while -1 or 0 returns here and leaves whatever
        // the branches above set.
        if (mAdapter != null) {
            Log.d("", "JohnJohn newsfeedRecyclerAdapter is not null and nextId: " + nextid);
            if (nextid < 1) {
                return;// do not do anything if it the last page-> or noData
            }

            mNextId = nextid;
        }
    }



    /**
     * Ignored when the main view already shows; otherwise it shows recyclerview, hides the list
     * and separator, and stores the choice.
     */
    @OnClick(R.id.bt_grid)
    protected void onGridClicked(View v) {
        if(isGridView){
            return;
        }
        isGridView = true;
        isListView = false;

        recyclerview.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        view_separator.setVisibility(View.GONE);

        PrefStore.setIsListView(getApplicationContext(), TAG2, false);
    }

    /**
     * Mirror of onGridClicked: shows the list with its separator and stores true under TAG2.
     */
    @OnClick(R.id.bt_list)
    protected void onListViewClicked(View v) {
        if(isListView){
            return;
        }
        isGridView = false;
        isListView = true;

        recyclerview.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        view_separator.setVisibility(View.VISIBLE);

        PrefStore.setIsListView(getApplicationContext(), TAG2, true);
    }


    /**
     * Same steps as setUpRecyclerList, applied to listCategoryAdapter and listRecyclerView, and it
     * shares modelCatList and mNextId with that method.
     */
    public void setUpListRecyclerList(List<ModelCat> dataList, int nextOp, int nextid) {
        List<ModelCat> data = dataList != null ? dataList : new ArrayList<ModelCat>();
        int size = data.size();
        if (nextOp == 0) {
            if (listCategoryAdapter == null) {
                listCategoryAdapter = new AlaamaListCategoryAdapter(getApplicationContext(), data, this, false, true);
                listCategoryAdapter.setLoadingEnabled(true);
                listRecyclerView.setAdapter(listCategoryAdapter);

                if (modelCatList == null) {
                    //here, we only need this for first Call in the for of Call , Next .. etc
                    modelCatList = new ArrayList<ModelCat>();
                    modelCatList.addAll(data);
                    mNextId = nextid;
                }
                // last page: stop the loading indicator
                if (nextid < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage(false);
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }
            } else {
                listCategoryAdapter.reset(data);
                listRecyclerView.scrollToPosition(0);
                listCategoryAdapter.setLoadingEnabled(false);
                listCategoryAdapter.notifyDataSetChanged();
                modelCatList = new ArrayList<ModelCat>();
                modelCatList.addAll(data);
                mNextId = nextid;
                // last page: stop the loading indicator
                if (nextid < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage(false);
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }
            }
        } else {
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Log.i("", "element: " + i + " size: " + size);
                    ModelCat modelCat = data.get(i);
                    if (!listCategoryAdapter.getModelCats().contains(modelCat)) {
                        listCategoryAdapter.insert(modelCat, listCategoryAdapter.getLastItemIndex());
                    }
                }
                if (nextid < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                }
                listCategoryAdapter.setLoadingNextPage(false);
                listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
            } else {
                listCategoryAdapter.setLoadingNextPage(false);
                listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                listCategoryAdapter.setLoadingEnabled(false);
            }
        }
        if (listCategoryAdapter != null) {
            Log.d("", "JohnJohn newsfeedRecyclerAdapter is not null and nextId: " + nextid);
            if (nextid < 1) {
                return;// do not do anything if it the last page-> or noData
            }

            mNextId = nextid;
        }
    }

    /**
     * Same as the system back action.
     */
    @OnClick(R.id.back)
    protected void onBackClicked(View v) {
        onBackPressed();
    }

}
