/*
 * Shows the subcategories of one library category, named by the launching Intent, in two
 * RecyclerViews, a "grid" one and a "list" one, with only one visible at a time. onCreate reads
 * the category's saved children, and each child's saved books, from AppController into ModelCat
 * objects. adapter() then builds both adapters from that one list through setUpRecyclerList and
 * setUpListRecyclerList. The grid and list buttons swap which view is visible and store the choice
 * in PrefStore, and adapter() reads it back on the next launch. The bottom navigation replaces
 * this screen with another top-level screen.
 */
package com.zenvomex.almaaref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.utilities.AlaamaCategoryAdapter;
import com.zenvomex.almaaref.utilities.AlaamaListCategoryAdapter;
import com.zenvomex.almaaref.utilities.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityChildren extends AppCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_list)
    RecyclerView listRecyclerView;
    @BindView(R.id.view_separator)
    View view_separator;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.gr_back)
    Group gr_back;

    private static final String TAG = "MainActivityChildren";
    /**
     * Adapter for recyclerview; the first setUpRecyclerList call creates it, and later calls reuse
     * it.
     */
    AlaamaCategoryAdapter mAdapter;
    AlaamaListCategoryAdapter listCategoryAdapter;
    /**
     * Id of the next page to request; a value below 1 means there is no further page. Both setUp
     * methods write it.
     */
    private int mNextId = 0;
    private ProgressDialog pDialog;
    /**
     * Snapshot of the first page of categories, shared by both setUp methods. Only a caller that
     * finds it null fills it, so the second setUp call in adapter() leaves the first one's copy in
     * place.
     */
    List<ModelCat> modelCatList ;
    /**
     * Categories built in onCreate; both adapters are handed this same list instance.
     */
    List<ModelCat> mmDataListcat = new ArrayList<>();
    String title = "";
    /**
     * Set only as a pair of opposites; each toggle button does nothing when its own flag is
     * already true.
     */
    boolean isGridView = true;
    boolean isListView = false;
    /**
     * Overwritten for every child in the onCreate loop, so after the loop it holds the last
     * child's books.
     */
    JSONArray savedChildren;
    JSONArray savedBooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_maktaba);
        ButterKnife.bind(this);
        Log.d("Mine", "Hiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Shown before loading starts; adapter() dismisses it, and adapter() still runs inside
        // this onCreate.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        Intent intent = getIntent();
        // The category data is loaded only when a non-empty "top_title" extra is present;
        // otherwise the screen gets the default title and an empty list.
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().containsKey("top_title")
                && intent.getExtras().getString("top_title") != null
                && ! intent.getExtras().getString("top_title").isEmpty()) {
            tv_bar_title.setText(intent.getExtras().getString("top_title"));
            title = intent.getExtras().getString("top_title");
            // Bundle.getInt returns 0 when "id" is absent, so the lookup key would then be the
            // string "0".
            savedChildren = AppController.getSavedChildren(""+intent.getExtras().getInt("id"), getApplicationContext());
            Log.d("Mine", "savedChildren  "+savedChildren);
            if(savedChildren != null) {
                for (int i = 0; i < savedChildren.length(); i++) {
                    try {
                        // Each entry must be an object with "id" and "name". A JSONException on
                        // any entry drops just that entry, and the loop goes on with the next.
                        JSONObject obj = (JSONObject) savedChildren.get(i);
                        int id = obj.getInt("id");
                        ModelCat modelCat = new ModelCat();
                        modelCat.setID(id);
                        modelCat.setNAME(obj.getString("name"));

                        // Books are looked up by the child's own id, not by the parent category
                        // id.
                        savedBooks = AppController.getSavedChildrenBooks(""+id, getApplicationContext());

                        modelCat.setModelsList(savedBooks);

                        // Children are stored only when the key is present, not JSON null, and the
                        // array is non-empty. For example "children": [] ends up as null, so
                        // readers need only test for null.
                        if(!obj.isNull("children") && obj.getJSONArray("children") != null && obj.getJSONArray("children").length() > 0)
                            modelCat.setChildren(obj.getJSONArray("children"));
                        else
                            modelCat.setChildren(null);

                        mmDataListcat.add(modelCat);
                    } catch (JSONException e) {
                    }
                }
            }
        } else {
            // Without a title extra nothing is loaded, and both adapters are built from the empty
            // list.
            tv_bar_title.setText(getString(R.string.ar_general_lib));
        }

        gr_back.setVisibility(View.VISIBLE);


        // Runs after mmDataListcat is fully built, because both adapters are handed that list.
        adapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its activity window.
        hidePDialog();
    }

    /**
     * Setting pDialog to null after dismissing makes repeat calls no-ops; both adapter() and
     * onDestroy call it.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @OnClick(R.id.bt_back)
    protected void onBackClicked(View bt_back) {
        onBackPressed();
    }

    @OnClick(R.id.bt_grid)
    protected void onGridClicked(View bt_grid) {
        if(isGridView)
            return;

        isGridView = true;
        isListView = false;
        recyclerview.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        view_separator.setVisibility(View.GONE);

        // Saved under First's class name; adapter() reads the flag back with the same key.
        PrefStore.setIsListView(getApplicationContext(), First.class.getName(), false);
    }

    @OnClick(R.id.bt_list)
    protected void onListViewClicked(View bt_list) {
        if(isListView)
            return;

        isGridView = false;
        isListView = true;
        recyclerview.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        view_separator.setVisibility(View.VISIBLE);

        // Same key as onGridClicked, with true, so the next launch opens in list mode.
        PrefStore.setIsListView(getApplicationContext(), First.class.getName(), true);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each of the four destinations finishes this activity after starting the next, so
            // this screen does not stay in the back stack. "user" returns true without navigating,
            // which marks it selected. Other ids return false and leave the selection unchanged.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent intent = new Intent(getApplicationContext(), First.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.search:
                    intent = new Intent(getApplicationContext(), Search.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.notification :
                    intent = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.setting:
                    intent = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.user:
                    return true;
            }
            return false;
        }
    };


    // handling back button press events
    @Override
    public boolean onKeyDown(final int keycode, final KeyEvent event) {
        // Back finishes the activity directly and consumes the event; every other key goes to the
        // default handling.
        if ((keycode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return (true);
        }
        return (super.onKeyDown(keycode, event));
    }

    private void adapter(){
        // The data was already loaded synchronously in onCreate, so the progress dialog can go
        // first.
        hidePDialog();

        // Each RecyclerView gets its own LayoutManager, since one LayoutManager cannot be attached
        // to two RecyclerViews.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);

        // Turning off change animations lets the notifyItemChanged calls in the setUp methods
        // rebind rows in place, without the change cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerview.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        Log.d("DATALISCAT", "dataListCat Count is: " + mmDataListcat.size());
        // itemCount 0 with nextId -1 treats the data as both the first and the last page, so the
        // adapter's loading state is switched off at once.
        setUpRecyclerList(mmDataListcat, 0, -1);

        final LinearLayoutManager listLayoutManager = new LinearLayoutManager(getApplicationContext());
        listRecyclerView.setLayoutManager(listLayoutManager);

        itemAnimator = listRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        Log.d("DATALISCAT", "dataListCat Count is: " + mmDataListcat.size());
        setUpListRecyclerList(mmDataListcat, 0, -1);

        // Only list mode needs action here, because the flags and visibility default to grid.
        if(PrefStore.getIsListViewFirst(First.class.getName(), getApplicationContext())) {
            isGridView = false;
            isListView = true;
            recyclerview.setVisibility(View.GONE);
            listRecyclerView.setVisibility(View.VISIBLE);
            view_separator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feeds one page of categories into the grid adapter. An itemCount of 0 marks a first page:
     * the adapter is created, or reset and scrolled to the top if it already exists. Any other
     * itemCount appends the items not already present. Trace from adapter(): with (list, 0, -1)
     * and mAdapter null, the adapter is created, list is copied into modelCatList, mNextId becomes
     * -1, and loading is disabled.
     */
    public void setUpRecyclerList(List<ModelCat> itemData, int itemCount, int nextId) {
        // A null page is treated as an empty one.
        if (itemData == null) {
            itemData = new ArrayList<>();
        }
        int size = itemData.size();

        if (itemCount == 0) {
            if (mAdapter == null) {
                mAdapter = new AlaamaCategoryAdapter(getApplicationContext(), itemData, this, true, true);
                mAdapter.setLoadingEnabled(true);
                recyclerview.setAdapter(mAdapter);

                // Only the first caller that finds the snapshot null fills it and sets mNextId.
                if (modelCatList == null) {
                    modelCatList = new ArrayList<>();
                    modelCatList.addAll(itemData);
                    mNextId = nextId;
                }

                if(nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    // Rebinds the row at the adapter's last index after the loading flags change.
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            } else {
                // Resetting always replaces the snapshot and mNextId, unlike the creation branch.
                mAdapter.reset(itemData);
                recyclerview.scrollToPosition(0);
                mAdapter.setLoadingEnabled(false);
                mAdapter.notifyDataSetChanged();

                modelCatList = new ArrayList<>();
                modelCatList.addAll(itemData);
                mNextId = nextId;
                if(nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            }
        } else {
            if (size > 0) {
                for (int element = 0; element < size; element++) {
                    Log.i("", "element: " + element + " size: " + size);
                    ModelCat item = itemData.get(element);
                    // contains compares with equals, which ModelCat does not override. So only the
                    // very same instance counts as a duplicate, and a new object with an equal id
                    // is inserted again.
                    if (!mAdapter.getModelCats().contains(item)) {
                        // Each new item goes in at the adapter's last index, in input order.
                        mAdapter.insert(item, mAdapter.getLastItemIndex());
                    }
                }

                if(nextId < 1)
                    mAdapter.setLoadingEnabled(false);

                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
            } else {
                // An empty page ends loading whatever nextId is.
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                mAdapter.setLoadingEnabled(false);
            }

        }

        // This tail advances mNextId only for a nextId of 1 or more. The first-page branches above
        // may already have set it to a value below 1.
        if (mAdapter != null) {
            Log.d("","JordanJordan newsfeedRecyclerAdapter is not null and nextId: " + nextId);

            if(nextId < 1) {
                return;
            }

            mNextId = nextId;
        }
    }

    /**
     * Same steps as setUpRecyclerList, applied to listCategoryAdapter and listRecyclerView. It
     * shares modelCatList and mNextId with that method, so in adapter() this call finds
     * modelCatList already filled and leaves it alone.
     */
    public void setUpListRecyclerList(List<ModelCat> itemData, int itemCount, int nextId) {
        if (itemData == null) {
            itemData = new ArrayList<>();
        }
        int size = itemData.size();

        if (itemCount == 0) {
            if (listCategoryAdapter == null) {
                listCategoryAdapter = new AlaamaListCategoryAdapter(getApplicationContext(), itemData, this, true, true);
                listCategoryAdapter.setLoadingEnabled(true);
                listRecyclerView.setAdapter(listCategoryAdapter);

                if (modelCatList == null) {
                    modelCatList = new ArrayList<>();
                    modelCatList.addAll(itemData);
                    mNextId = nextId;
                }

                if(nextId < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage(false);
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }
            } else {
                listCategoryAdapter.reset(itemData);
                listRecyclerView.scrollToPosition(0);
                listCategoryAdapter.setLoadingEnabled(false);
                listCategoryAdapter.notifyDataSetChanged();

                modelCatList = new ArrayList<>();
                modelCatList.addAll(itemData);
                mNextId = nextId;
                if(nextId < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage(false);
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }
            }
        } else {
            if (size > 0) {
                for (int element = 0; element < size; element++) {
                    Log.i("", "element: " + element + " size: " + size);
                    ModelCat item = itemData.get(element);
                    // Same identity-based duplicate check as in the grid method.
                    if (!listCategoryAdapter.getModelCats().contains(item)) {
                        listCategoryAdapter.insert(item, listCategoryAdapter.getLastItemIndex());
                    }
                }

                if(nextId < 1)
                    listCategoryAdapter.setLoadingEnabled(false);

                listCategoryAdapter.setLoadingNextPage(false);
                listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
            } else {
                listCategoryAdapter.setLoadingNextPage(false);
                listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                listCategoryAdapter.setLoadingEnabled(false);
            }

        }

        if (listCategoryAdapter != null) {
            Log.d("","JordanJordan newsfeedRecyclerAdapter is not null and nextId: " + nextId);

            if(nextId < 1) {
                return;
            }

            mNextId = nextId;
        }
    }
}
