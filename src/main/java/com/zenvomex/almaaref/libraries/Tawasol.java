/*
 * Shows a list of categories in a RecyclerView through TawasolAdapter. The list comes either from
 * a JSON array passed in the launching Intent under "children" or, when that extra is absent, from
 * a Volley GET request whose "data" array is filtered down to top-level entries (parent_id 0).
 * Each entry becomes a TawasolBook holding its id, name and nested children array. These are
 * collected in tawasolBookList, which setUpRecyclerList hands to the adapter. The network path
 * also fills an ExpandableListView whose group clicks open Tawasol2 with that category's JSON,
 * while Intent extras decide whether the back key returns to First or just finishes.
 */
package com.zenvomex.almaaref.libraries;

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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.Books;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.MyLibraryMain;
import com.zenvomex.almaaref.Objects.TawasolBook;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Search;
import com.zenvomex.almaaref.readbook.ModelBook;
import com.zenvomex.almaaref.utilities.TawasolAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tawasol extends AppCompatActivity {
    /**
     * Built from listDataHeader and listDataChild only on the network path, and set on expListView
     * only after parsing succeeds.
     */
    ExpandableListAdapter listAdapter;
    /**
     * Maps each top-level category name to a one-element list holding an empty string, so each
     * group gets a single blank child row.
     */
    HashMap<String, List<String>> listDataChild;
    @BindView(R.id.bt_back)
    View bt_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    ExpandableListView expListView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shown in onCreate and cleared by hidePDialog, which sets it to null so that later calls do
     * nothing.
     */
    private ProgressDialog pDialog;
    List<String> listDataHeader;
    private static final String url_sections = "https://books.example/api/get-articles";
    private static final String url_categories = "https://books.example/api/get-categories-levels/3";
    private TawasolAdapter mAdapter;
    /**
     * Holds the last next-page id given to setUpRecyclerList; it changes only on an adapter reset
     * or when a nextId of 1 or more is passed.
     */
    int mNextId = 0;
    private List<ModelBook> mDemoData = new ArrayList<>();
    /**
     * Kept in step with listDataHeader: index i holds the category whose name is header i, so
     * group positions from expListView index straight into it.
     */
    private List<Books> movieList = new ArrayList<>();
    /**
     * The list TawasolAdapter is built over; both load paths append to it before calling
     * setUpRecyclerList.
     */
    private List<TawasolBook> tawasolBookList = new ArrayList<>();
    private  List<TawasolBook> mTawasolBook = new ArrayList<>();
    List<String> top250;

    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    /**
     * True when the activity shows a nested level; onKeyDown reads it to choose between returning
     * to First and simply finishing.
     */
    private boolean isInChildren=false;
    /**
     * Defaults to a string resource, is replaced by the "title" extra, and is passed to
     * TawasolAdapter.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tawasol);
        ButterKnife.bind(this);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // A null tint list makes the icons show their drawable colours as drawn, so the checked
        // icon set below appears as it is.
        navigation.setItemIconTintList(null);

        MenuItem mainActivityItem = navigation.getMenu().findItem(R.id.notification);
        mainActivityItem.setIcon(getResources().getDrawable(R.drawable.bottom_tawasol_checked));
        mainActivityItem.setChecked(true);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The listener is attached before this call, so this selection passes through it; the
        // notification case returns without navigating.
        navigation.setSelectedItemId(R.id.notification);

        title = getString(R.string.ar_tawsol_2);
        Intent intent_ch = getIntent();
        if (intent_ch != null && intent_ch.getExtras() != null &&
                !intent_ch.getExtras().isEmpty() && intent_ch.getExtras().containsKey("title")) {
            title = intent_ch.getExtras().getString("title");
            tv_bar_title.setText(title);
            isInChildren = true;
        }
        // Runs after the "title" check and sets isInChildren in both branches, so a "title" extra
        // without "back_title" still ends with isInChildren false.
        if (intent_ch != null && intent_ch.getExtras() != null &&
                !intent_ch.getExtras().isEmpty() && intent_ch.getExtras().containsKey("back_title")) {
            tv_back.setVisibility(View.VISIBLE);
            bt_back.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            tv_back.setText(intent_ch.getExtras().getString("back_title"));
            isInChildren = true;
        } else {
            tv_back.setVisibility(View.GONE);
            bt_back.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            isInChildren = false;
        }

        expListView = findViewById(R.id.lvExp);
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        // A parent level passes its children here, so this path skips the request and dismisses
        // the dialog at once.
        if (intent_ch != null && intent_ch.getExtras() != null &&
                !intent_ch.getExtras().isEmpty() && intent_ch.getExtras().containsKey("children")) {
            pDialog.dismiss();
            String data = intent_ch.getStringExtra("children");
            JSONArray children = null;
            try {
                children = new JSONArray(data);

                // Each element needs "name", an "id" string that is converted to an int, and a
                // "children" array; a missing key throws JSONException, which ends the loop and
                // keeps the entries already added.
                for (int i = 0; i < children.length(); i++) {
                    JSONObject c = children.getJSONObject(i);
                    String cat_name = c.getString("name");
                    String id = c.getString("id");
                    TawasolBook tawasolBook = new TawasolBook(Integer.valueOf(id), cat_name, c.getJSONArray("children"));
                    tawasolBookList.add(tawasolBook);
                    // This setup and setUpRecyclerList run on every pass of the loop. The first
                    // pass creates the adapter over tawasolBookList, and each later pass reaches
                    // its reset branch with the same list.
                    LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                    recyclerview.setLayoutManager(manager);
                    recyclerview.setNestedScrollingEnabled(false);
                    RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
                    // Turning off change animations lets notifyItemChanged update the loading row
                    // without a cross-fade.
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                    }
                    setUpRecyclerList(tawasolBookList, 0, -1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET, url_categories,
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    VolleyLog.d("error", "Response: " + response.toString());

                    try {
                        listDataHeader = new ArrayList<>();
                        hidePDialog();
                        listDataChild = new HashMap<>();

                        // Parsing json
                        JSONArray array = response.getJSONArray("data");
                        // counter counts only the kept entries, while i also counts the skipped
                        // ones. For data [A(parent 0), B(parent 5), C(parent 0)], A becomes header
                        // 0, C becomes header 1, and counter ends at 2.
                        int counter = 0;
                        for (int i = 0; i < array.length(); i++) {
                            // A fresh list is made for every element, so each header maps to its
                            // own one-element child list.
                            top250 = new ArrayList<>();
                            JSONObject object = array.getJSONObject(i);
                            if (object.getInt("parent_id") == 0) {
                                String cat_name = object.getString("name");
                                int id = object.getInt("id");
                                Books movie = new Books();
                                movie.setTitle(cat_name);
                                movie.setId(id);
                                // The whole category object is stored as the summary; a group
                                // click later sends it to Tawasol2.
                                movie.setSummary(object.toString());
                                movieList.add(movie);
                                TawasolBook tawasolBook = new TawasolBook(id, cat_name, object.getJSONArray("children"));
                                tawasolBookList.add(tawasolBook);

                                listDataHeader.add(cat_name);
                                top250.add("");

                                listDataChild.put(listDataHeader.get(counter), top250);
                                counter++;
                            }
                        }


                        listAdapter = new ExpandableListAdapter(getApplicationContext(), listDataHeader, listDataChild);

                        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                        recyclerview.setLayoutManager(manager);
                        recyclerview.setNestedScrollingEnabled(false);
                        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
                        if (animator instanceof SimpleItemAnimator) {
                            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                        }
                        setUpRecyclerList(tawasolBookList, 0, -1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        hidePDialog();
                        // No adapter was built, so the list stays empty.
                        return;
                    }
                    // Reached only when parsing finished without an exception; the first group is
                    // opened by default.
                    expListView.setAdapter(listAdapter);
                    expListView.expandGroup(0);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request the dialog is only hidden, so the list stays empty.
                    VolleyLog.d("errpr", "Error: " + error.getMessage());
                    hidePDialog();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);


        }

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Wraps the clicked category's JSON summary and id in a one-item ModelBook list
                // and sends it to Tawasol2 as the Serializable extra "demo".
                List<ModelBook> demo = new ArrayList<>();
                demo.add(new ModelBook("", movieList.get(groupPosition).getSummary(), movieList.get(groupPosition).getId(), null));
                if (demo.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Tawasol2.class);
                    intent.putExtra("demo", (Serializable) demo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Articles.class);
                    intent.putExtra("article_cat", groupPosition);
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed, so the list still runs its own
                // expand or collapse for the group.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                expListView.collapseGroup(0);
                // getChildCount counts the row views currently attached to the list rather than
                // groups, so this collapses the groups at each index below that count.
                for (int i = 0; i < expListView.getChildCount(); i++) {
                    expListView.collapseGroup(i);
                }
            }
        });
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
    }

    /**
     * Dismisses a dialog that may still be showing so it does not stay attached to the closing
     * window.
     */
    @Override
    public void onDestroy() {
        // Dismiss the progress dialog
        super.onDestroy();
        hidePDialog();
    }

    /**
     * Can be called more than once, for example from the response callbacks and again from
     * onDestroy; the null check turns later calls into no-ops.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every other tab starts its screen and finishes this one; an unknown id returns
            // false, so that item is not shown as selected.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent intent = new Intent(getApplicationContext(), First.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.notification:
                    // Already on this screen
                    return true;
                case R.id.search:
                    Intent search = new Intent(getApplicationContext(), Search.class);
                    startActivity(search);
                    finish();
                    return true;
                case R.id.setting:
                    Intent library = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(library);
                    finish();
                    return true;
                case R.id.user:
                    Intent main = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(main);
                    finish();
                    return true;
            }
            return false;
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At the top level, back goes to First instead of the previous activity; a nested level
        // just finishes, which returns to the level that opened it. Returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isInChildren) {
                startActivity(new Intent(getApplicationContext(), First.class));
                finish();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A type of 0 replaces the shown list, and any other type appends to it. A nextId below 1
     * means there is no further page, so the loading row is switched off.
     */
    public void setUpRecyclerList(List<TawasolBook> newsFeedList, int type, int nextId) {
        List<TawasolBook> mItems = null;
        // A null list is treated as empty, so listSize is 0.
        if (newsFeedList != null) {
            mItems = newsFeedList;
        } else {
            mItems = new ArrayList<>();
        }

        int listSize = mItems.size();

        if (type == 0) {
            if (mAdapter == null) {
                // The adapter is built over the tawasolBookList field rather than the newsFeedList
                // parameter, so later changes to that field are the adapter's data.
                mAdapter = new TawasolAdapter(getApplicationContext(), tawasolBookList, this, title);
                mAdapter.setLoadingEnabled(true);
                recyclerview.setAdapter(mAdapter);
                if (mTawasolBook == null) {
                    mTawasolBook = new ArrayList<>();
                    mTawasolBook.addAll(mItems);
                    mNextId = nextId;
                }
                // onCreate passes -1, so loading is switched off right after the adapter is
                // created, and the last row is refreshed to drop its loading state.
                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            } else {
                // Replaces the adapter's items, scrolls back to the top, and keeps a separate copy
                // of the new items in mTawasolBook.
                mAdapter.reset(mItems);
                recyclerview.scrollToPosition(0);
                mAdapter.setLoadingEnabled(false);
                mAdapter.notifyDataSetChanged();
                mTawasolBook = new ArrayList<>();
                mTawasolBook.addAll(mItems);
                mNextId = nextId;
                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            }
        } else {
            if (listSize > 0) {
                for (int i = 0; i < listSize; i++) {
                    Log.i("", "element: " + i + " size: " + listSize);
                    TawasolBook eachNewsFeedItemModel = mItems.get(i);
                    // Skips items the adapter's header list already contains and inserts the rest
                    // at the adapter's last item index.
                    if (!mAdapter.getHeaderList().contains(eachNewsFeedItemModel)) {
                        mAdapter.insert(eachNewsFeedItemModel, mAdapter.getLastItemIndex());
                    }
                }
                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                }
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
            } else {
                // An empty page ends loading: the next-page spinner is cleared, the last row is
                // refreshed, and loading is disabled.
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                mAdapter.setLoadingEnabled(false);
            }
        }


        if (mAdapter != null) {
            Log.d("", "DevLog newsfeedRecyclerAdapter is not null and nextId: " + nextId);
            // Only a positive id replaces mNextId, so a final page keeps the last real next-page
            // id.
            if (nextId >= 1) {
                mNextId = nextId;
            }
        }
    }

    /**
     * The bar's back button is visible only when a "back_title" extra was given, and it always
     * just finishes, unlike the back key at the top level.
     */
    @OnClick(R.id.bt_back)
    protected void onBackClicked(View view) {
        finish();
    }
}
