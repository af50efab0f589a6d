/*
 * Lets the user tick which books or which categories a filter should use, chosen by the boolean
 * extra "isFromFilterBooks", and stores the ticked list in AppController when leaving. onCreate
 * sets up the bottom navigation, then initIntentData picks a list: one saved earlier, else books
 * read from SqliteItemDatabase, else categories fetched over HTTP by callCatsApi. Every list
 * reaches the screen through initRecyclerView and setUpRecyclerList. These create the
 * SelectorRecyclerAdapter once and fill mSelectableItems, the list that onBackSelectPressed later
 * checks and saves.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.Objects.SelectableItem;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.utilities.SelectorRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends Activity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bt_back)
    View bt_back;

    /**
     * Set only from the intent extra; it chooses the title, the default list, the adapter mode and
     * which AppController slot the back handler writes.
     */
    private boolean isFromFilterBooks=false;

    private SelectorRecyclerAdapter mAdapter;
    /**
     * Category list being built; it starts with the leading entry, so the callCatsApi response is
     * appended after it.
     */
    private List<SelectableItem> selectableCatsList;
    /**
     * List the back handler reads; it stays null until setUpRecyclerList first runs, so a screen
     * whose list never loaded just finishes on back.
     */
    private List<SelectableItem> mSelectableItems;

    private static final String url_categories = "https://library.example/api/get-categories-levels/0";
    ProgressDialog pDialog;

    /**
     * Last positive page id seen; values below 1 mean there is no next page.
     */
    int mNextId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        // The back button stays unclickable while navigation and the list are set up, and is
        // enabled again at the end of onCreate.
        bt_back.setClickable(false);

        initNavigation();
        initIntentData();
        bt_back.setClickable(true);
    }

    private void initIntentData() {
        Intent intent=getIntent();
        // Without the "isFromFilterBooks" extra nothing is loaded, the list stays empty and back
        // only finishes.
        if (intent==null) return;
        if (intent.getExtras()==null) return;
        if (intent.getExtras().size()<=0) return;

        if (intent.getExtras().containsKey("isFromFilterBooks")) {

            isFromFilterBooks = intent.getExtras().getBoolean("isFromFilterBooks");
            if (isFromFilterBooks){

                tv_title.setText(getString(R.string.ar_select_books));

                List<SelectableItem> selectableItems = AppController.getSelectableBooks(getApplicationContext());
                if (selectableItems!=null&&selectableItems.size()>0) {
                    initRecyclerView(selectableItems);
                }else {
                    // With no saved book selection, each Dw row from listDwSpecName("") becomes a
                    // checked item with its titleb and image, placed after a checked leading entry
                    // that has no image.
                    SqliteItemDatabase db=new SqliteItemDatabase(getApplicationContext());
                    List<Dw> all = db.listDwSpecName("");
                    List<SelectableItem> selectableItemList=new ArrayList<>();

                    selectableItemList.add(new SelectableItem("الكل",true,""));
                    for (int i = 0; i <all.size() ; i++) {
                        selectableItemList.add(new SelectableItem(all.get(i).getTitleb(),true,all.get(i).getImage()));
                    }
                    initRecyclerView(selectableItemList);
                }
            }else{

                tv_title.setText(getString(R.string.ar_select_categories));

                // A saved category selection is shown as is; otherwise only the leading entry
                // exists until callCatsApi fills and shows the list.
                List<SelectableItem> selectableItems = AppController.getSelectableCategories(getApplicationContext());
                if (selectableItems!=null&&selectableItems.size()>0) {
                    selectableCatsList=selectableItems;
                    initRecyclerView(selectableCatsList);
                }else {
                    selectableCatsList=new ArrayList<>();
                    selectableCatsList.add(new SelectableItem("الكل",true,""));
                    callCatsApi();
                }
            }
        }
    }


    private void initNavigation() {
        BottomNavigationView navigation =  findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);
        // The notification item gets the search icon and is checked. The listener is attached
        // before setSelectedItemId, so selecting search runs the listener's search case, which
        // stays on this screen.
        MenuItem menuItem = navigation.getMenu().findItem(R.id.notification);
        menuItem.setIcon(getResources().getDrawable(R.drawable.search));
        menuItem.setChecked(true);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setSelectedItemId(R.id.search);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {


            // Each other destination starts its activity and finishes this one, so this screen
            // does not stay on the back stack; unlisted ids return false and the item is not shown
            // as selected.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent i = new Intent(getApplicationContext(), First.class);
                    startActivity(i);
                    finish();
                    return true;
                case R.id.notification:
                    Intent tin = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(tin);
                    finish();
                    return true;
                case R.id.search:
                    return true;

                case R.id.setting:
                    Intent in = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(in);
                    finish();
                    return true;

                case R.id.user:
                    Intent wa = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(wa);
                    finish();
                    return true;

            }
            return false;
        }


    };

    private void initRecyclerView(List<SelectableItem> selectableItemList) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        // Change animations are off so the notifyItemChanged calls on the last row redraw it in
        // place instead of cross-fading.
        RecyclerView.ItemAnimator itemAnimator = recyclerview.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Code 0 with nextId -1 shows the whole list at once and switches next-page loading off.
        setUpRecyclerList(selectableItemList, 0,-1);
    }

    /**
     * Shows a list or one page of it. Code 0 builds the adapter on the first call and replaces its
     * contents on later calls; any other code inserts new items before the adapter's last index. A
     * nextId below 1 turns loading off: initRecyclerView passes -1, so the loading row is disabled
     * and redrawn as soon as the list appears.
     */
    public void setUpRecyclerList(List<SelectableItem> selectableItemList, int code, int nextId) {

        // A null list is treated as empty, so the size and loop below need no null checks.
        if (selectableItemList == null)
            selectableItemList=new ArrayList<>();

        int size = selectableItemList.size();

        // code 0 refreshes the whole list, any other code appends a page
        if (code == 0) {
            if (mAdapter == null) {
                mAdapter = new SelectorRecyclerAdapter(getApplicationContext(), selectableItemList, SelectActivity.this,isFromFilterBooks);

                mAdapter.setLoadingEnabled(true);
                recyclerview.setAdapter(mAdapter);

                // The first list is copied into mSelectableItems only once, as a new list holding
                // the same item objects that were handed to the adapter.
                if (mSelectableItems==null){
                    mSelectableItems=new ArrayList<>();
                    mSelectableItems.addAll(selectableItemList);
                    mNextId = nextId;
                }

                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            } else {
                // A later refresh replaces the adapter's items, jumps to the top and also replaces
                // mSelectableItems and mNextId.
                mAdapter.reset(selectableItemList);
                recyclerview.scrollToPosition(0);
                mAdapter.setLoadingEnabled(false);
                mAdapter.notifyDataSetChanged();

                mSelectableItems=new ArrayList<>();
                mSelectableItems.addAll(selectableItemList);
                mNextId = nextId;

                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }

            }

        } else {

            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Log.i("", "element: " + i + " size: " + size);
                    SelectableItem oneItem = selectableItemList.get(i);

                    // Items the adapter already holds, judged by contains and so by
                    // SelectableItem's equals, are skipped, so a repeated page adds no duplicates.
                    if (!mAdapter.getSelectableItems().contains(oneItem)) {
                        mAdapter.insert(oneItem, mAdapter.getLastItemIndex());
                    }
                }

                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                }
                // The next-page flag is cleared whether or not more pages remain, and the last row
                // is redrawn to show it.
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());

            } else {
                // An empty page ends paging: the loading row stops and loading is turned off.
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                mAdapter.setLoadingEnabled(false);
            }

        }

        if (mAdapter != null) {
            Log.d("", "AlexAlex newsfeedRecyclerAdapter is not null and nextId: " + nextId);
            // mNextId only moves forward for a positive nextId, so a final page keeps the last
            // real id.
            if (nextId < 1)
                return;
            mNextId = nextId;
        }
    }

    @OnClick(R.id.bt_back)
    protected void onBackSelectPressed(){
        // Nothing to save while the list has not been loaded yet
        if (mSelectableItems == null) {
            finish();
            return;
        }
        // At least one checked item saves the whole list, checked and unchecked; none checked
        // saves null, so the next visit rebuilds the default list.
        if (isFromFilterBooks){
            boolean isAnySelected=false;
            for (int i = 0; i < mSelectableItems.size(); i++) {
                if (mSelectableItems.get(i).isChecked()){
                    isAnySelected=true;
                    break;
                }
            }
            if (isAnySelected)
                AppController.setSelectableBooks(getApplicationContext(),mSelectableItems);
            else
                AppController.setSelectableBooks(getApplicationContext(),null);

        }else {
            boolean isAnySelected=false;
            for (int i = 0; i < mSelectableItems.size(); i++) {
                if (mSelectableItems.get(i).isChecked()){
                    isAnySelected=true;
                    break;
                }
            }
            if (isAnySelected)
                AppController.setSelecableCategories(getApplicationContext(),mSelectableItems);
            else
                AppController.setSelecableCategories(getApplicationContext(),null);

        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the selection is saved the same way as with the
        // on-screen back button.
        super.onBackPressed();
        onBackSelectPressed();
    }

    private void callCatsApi(){
        // The progress dialog stays up until the request answers or fails.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url_categories, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (pDialog != null)
                                pDialog.dismiss();

                            // Each object in the "data" array adds an unchecked item with its "id"
                            // and "name" after the leading entry. The list is shown only once all
                            // are added, so a response with two categories gives three rows.
                            JSONArray jsonArray=response.getJSONArray("data");
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                ModelCat cat = new ModelCat();
                                JSONObject catObject = jsonArray.getJSONObject(i);
                                int id = catObject.getInt("id");
                                cat.setID(id);
                                String name = catObject.getString("name");
                                cat.setNAME(name);
                                SelectableItem selectableItem=new SelectableItem(catObject.getInt("id"), catObject.getString("name"),false,"");
                                selectableCatsList.add(selectableItem);
                            }
                            initRecyclerView(selectableCatsList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog != null)
                                pDialog.dismiss();
                            finish();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; the list is never set up, so back just
                // finishes.
                pDialog.dismiss();

            }
        });

// Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


}
