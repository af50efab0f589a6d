/*
 * Runs the library home screen: a banner for one book above rows of book categories, shown either
 * in a grid-style RecyclerView or in a list-style one. onCreate first checks connectivity and
 * sends an offline user to MyLibraryMain. It then either restores the banner and category rows
 * saved by AppController, or fires three Volley requests (books, sections, banner) through
 * prepare_Data. The books and sections answers share mmDataListcat and two finished flags, and
 * whichever arrives last calls adapter(). adapter() saves a freshly fetched list, fills both
 * RecyclerViews, and uses PrefStore to pick which one is visible; a back press clears the saved
 * data.
 */
package com.zenvomex.almaaref;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.ContactUs;
import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.utilities.CategoryAdapter;
import com.zenvomex.almaaref.utilities.ListCategoryAdapter;
import com.zenvomex.almaaref.utilities.PrefStore;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class First extends AppCompatActivity {

    /**
     * Besides logging, TAG is the key for the saved category list in AppController and for the
     * list-or-grid choice in PrefStore, so renaming the class changes which saved data is found.
     */
    private static final String TAG = First.class.getName();
    /**
     * Bound by ButterKnife and driven by ListCategoryAdapter; visible only while isListView is
     * true.
     */
    @BindView(R.id.recyclerview_list)
    RecyclerView listRecyclerView;
    /**
     * Shown together with listRecyclerView and hidden together with it.
     */
    @BindView(R.id.view_separator)
    View view_separator;
    ImageView img_banner, contactus_banner;
    TextView txt_banner;
    /**
     * Filled from the banner JSON, either live or saved, and passed as extras to Summary when the
     * banner is tapped.
     */
    String book_title_banner, imag_banner, summary_banner;
    int id_boook_banner;
    /**
     * Found by id in onCreate rather than bound; driven by CategoryAdapter and visible while
     * isGridView is true.
     */
    RecyclerView recyclerview;
    CategoryAdapter mAdapter;
    ListCategoryAdapter listCategoryAdapter;
    /**
     * Copy of the rows handed to the first setup or a reset; both setUp methods share it, so
     * whichever runs first fills it and the other skips that step while it is non-null.
     */
    List<ModelCat> modelCatList;
    /**
     * The category rows. On a fresh load, index 0 is held by a null placeholder so the books row
     * stays first, whichever answer arrives first.
     */
    List<ModelCat> mmDataListcat = new ArrayList<ModelCat>();
    private ProgressDialog pDialog;
    /**
     * Set when the banner answer has status -1; the banner tap handler then does nothing.
     */
    Boolean isEmptyData = false;
    /**
     * Exactly one of the two is true at a time; the tap handlers and the PrefStore check in
     * adapter() switch them together.
     */
    boolean isGridView = true, isListView = false;
    boolean isSaved = false; // this to know if the data i will get is from the cashed saved data or not
    /**
     * Paging id of the next page. adapter() always passes -1, so after the first setup it holds
     * -1.
     */
    int mNextId = 0;

    /**
     * The two flags gate adapter(): it runs only once both the books and the sections requests
     * have finished, by success or error.
     */
    boolean isPrimaryFinished = false;
    boolean isSectionsFinished = false;

    private static final String url_sections = "https://books.library.example/api/get-sections";
    /**
     * Asks for up to 80 books from offset 0; the whole array becomes the single row placed at
     * index 0.
     */
    private static final String url_books = "https://books.library.example/api/get-books?limit=80&offset=0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before listRecyclerView, view_separator or the @OnClick handlers are used.
        ButterKnife.bind(this);

        img_banner = findViewById(R.id.img_banner);
        contactus_banner = findViewById(R.id.img_contactus);
        contactus_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ContactUs.class);
                startActivity(intent);
            }
        });

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // A null tint list keeps each drawable's own colors, so the checked icon set next is shown
        // as drawn.
        navigation.setItemIconTintList(null);
        MenuItem menuItem= navigation.getMenu().findItem(R.id.dashboard);
        menuItem.setIcon(getResources().getDrawable(R.drawable.bottom_maaref_checked));
        menuItem.setChecked(true);

        ConnectivityManager checkConnection = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = checkConnection.getActiveNetworkInfo();

        // finish() only marks the activity as finishing; the rest of onCreate still runs,
        // including the loads below.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), "No Internet connection!!!", Toast.LENGTH_SHORT).show();
            Intent apis = new Intent(getApplicationContext(), MyLibraryMain.class);
            startActivity(apis);

            finish();
        }

        /**
         * this part resets the stored library style to 0 on every start
         */
        SharedPreferences.Editor editor = getSharedPreferences("style", MODE_PRIVATE).edit();
        editor.putInt("st", 0);
        editor.apply();

        getSharedPreferences("style", MODE_PRIVATE).getInt("st", 0);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        txt_banner = findViewById(R.id.title_banner);
        // Lets the banner title shrink from 23 sp down to 8 sp in 1 sp steps so long titles fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txt_banner, 8, 23, 1, TypedValue.COMPLEX_UNIT_SP);

        recyclerview = findViewById(R.id.recyclerview);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Stays up until hidePDialog(); on the saved-data path it is dismissed a few steps later.
        pDialog.show();

        if (Build.VERSION.SDK_INT < 21) {// update the security provider on older devices
            try {
                // On API levels below 21 this updates the security provider before any HTTPS
                // request is queued.
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException e) {
                // Indicates that Google Play services is out of date, disabled, etc.
                // Prompt the user to install/update/enable Google Play services.
                GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), this, 0).show();
            } catch (GooglePlayServicesNotAvailableException e) {
                // Only logged; startup goes on with the existing provider.
                Log.e("SecurityException", "Google Play Services not available.");
            }
        }
        // A null or empty saved list both lead to the network path; getSavedResponseData is called
        // twice here and once more below.
        if (AppController.getSavedResponseData(TAG, getApplicationContext()) != null && Objects.requireNonNull(AppController.getSavedResponseData(TAG, getApplicationContext())).size() > 0) {
            isSaved = true;
            JSONObject bannerJson = AppController.getSavedBannerData(getApplicationContext());
            // The banner is restored from its saved copy through the same parsing as the live
            // answer.
            getBannerData(bannerJson);
            // The saved list replaces the field, so no placeholder is added on this path.
            mmDataListcat = AppController.getSavedResponseData(TAG, getApplicationContext());
            hidePDialog();
            adapter();
        } else {
            isSaved = false;
            // Reserves index 0 for the books row. Example: sections arrive first and append at
            // 1..n; books then set index 0, and the order stays books first.
            mmDataListcat.add(null);
            prepare_Data();
        }
    }

    /**
     * this part to check selected page
     **/
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The dashboard item is this screen, so it returns true with no action; every other
            // known item opens its screen and finishes this one. Unknown ids return false and are
            // not selected.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    return true;
                case R.id.setting:
                    Intent inte = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(inte);
                    finish();
                    return true;
                case R.id.search:
                    Intent intent = new Intent(getApplicationContext(), Search.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.notification:
                    Intent intent_t = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(intent_t);
                    finish();
                    return true;
                case R.id.user:
                    Intent intent_u = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(intent_u);
                    finish();
                    return true;
            }
            return false;
        }
    };

    /**
     * @desc this method to get the books and the data of banner also from server
     **/
    @SuppressLint("NewApi")
    private void prepare_Data() {

        JsonObjectRequest booksRequest = new JsonObjectRequest(Request.Method.GET, url_books, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        // Set before parsing, so a parse failure still counts as finished and
                        // cannot block adapter().
                        isPrimaryFinished = true;
                        Log.d("testttt", "VolleyResponse: " + response.toString());
                        final JSONArray booksJsonArray;
                        try {
                            booksJsonArray = response.getJSONArray("data");

                            // The whole books array becomes one row under a fixed title that takes
                            // the placeholder's slot.
                            final ModelCat md = new ModelCat();
                            md.setNAME("دار الكتب الرقمية");
                            md.setModelsList(booksJsonArray);
                            mmDataListcat.set(0, md);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                            finish();
                        }

                        // Whichever of the two answers comes last builds the screen. Example:
                        // sections finish first and set only their flag; books finish next, both
                        // flags are true, adapter() runs.
                        if (isPrimaryFinished && isSectionsFinished) {
                            adapter();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                Log.d("TRACETRACEFIRST", "Error: " + e.getMessage());
                // An error still counts as finished. The placeholder for the books row goes, and
                // the sections alone are shown when they have already arrived.
                isPrimaryFinished = true;
                // remove(null) drops the first null element, which is the placeholder at index 0.
                mmDataListcat.remove(null);
                if (isSectionsFinished) {
                    adapter();
                }
            }
        });
        AppController.getInstance().addToRequestQueue(booksRequest);

        JsonObjectRequest sectionsRequest = new JsonObjectRequest(Request.Method.GET, url_sections, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        isSectionsFinished = true;
                        Log.d("TRACETRACE", "Response for url_sections : " + response.toString());

                        // The dialog goes when sections arrive, even if the books answer is still
                        // pending.
                        hidePDialog();
                        final JSONArray catArray;
                        try {
                            catArray = response.getJSONArray("data");
                            // Sections are appended after index 0 in the order the server sends
                            // them.
                            for (int i = 0; i < catArray.length(); i++) {
                                ModelCat md = new ModelCat();
                                JSONObject catObject = catArray.getJSONObject(i);

                                md.setID(catObject.getInt("id"));
                                // The section with id 1 gets a fixed display name in place of the
                                // server's name.
                                if (catObject.getInt("id") == 1)
                                    md.setNAME("اخترنا لكم");
                                else
                                    md.setNAME(catObject.getString("name"));

                                // Books are filtered through AppController; a null or empty result
                                // leaves the section out entirely.
                                JSONArray booksJsonArray = AppController.removeBooksWithUnusedStatus(catObject.getJSONArray("books"));

                                if (booksJsonArray != null) {
                                    if (booksJsonArray.length() > 0) {
                                        md.setModelsList(booksJsonArray);
                                        mmDataListcat.add(md);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                            finish();
                        }

                        if (isPrimaryFinished && isSectionsFinished) {
                            adapter();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the books error path, this does not call adapter(); the list is built
                // here only if the books answer arrives after this.
                isSectionsFinished = true;
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(sectionsRequest);

        // Runs independently of the two finished flags and never calls adapter().
        JsonObjectRequest myLastBanner = new JsonObjectRequest(Request.Method.GET, "https://books.library.example/api/get-latest-banner", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {


                        Log.d("TraceVolleyResponse", " Response: " + response.toString());
                        // prepare_Data runs only when isSaved is false, so each fetched banner
                        // answer, a status -1 answer included, is saved for the next start.
                        if (!isSaved)
                            AppController.saveBannerData(response, getApplicationContext());
                        hidePDialog();

                        try {
                            // Status -1 means no banner: the image is hidden, taps are ignored,
                            // and the return skips the tap listener.
                            if (response.getInt("status") == -1) {
                                img_banner.setVisibility(View.GONE);
                                isEmptyData = true;
                                return;
                            }
                            JSONObject jsonObject = response.getJSONObject("data");

                            book_title_banner = jsonObject.getString("title");
                            id_boook_banner = jsonObject.getInt("book_id");
                            imag_banner = jsonObject.getString("image");
                            summary_banner = jsonObject.getString("summary");

                            Log.d("JSONLENGTH", "json length is: " + jsonObject.getString("image"));
                            // A JSON null image reads back from getString as the text null, so the
                            // placeholder cover is loaded in its place.
                            if (jsonObject.getString("image").equals("null")) {

                                Picasso.with(getApplicationContext()).load(R.drawable.ic_cover_placeholder).into(img_banner);
                                txt_banner.setText(jsonObject.getString("title"));
                            } else {
                                Picasso.with(getApplicationContext()).load(jsonObject.getString("image")).into(img_banner);
                                Log.d("JSONLENGTH", "json length is: " + jsonObject.getString("image"));
                                txt_banner.setText(jsonObject.getString("title"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                        }
                        // The listener is attached after the try block, so it exists even when
                        // parsing failed. In that case the extras hold whatever fields were set
                        // before the failure.
                        img_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taps are ignored while the banner is marked empty.
                                if (isEmptyData) return;
                                // Summary receives the book id, summary, title and image as
                                // extras.
                                Intent intent = new Intent(getApplicationContext(), Summary.class);
                                intent.putExtra("book_id", id_boook_banner);
                                intent.putExtra("summary", summary_banner);
                                intent.putExtra("book_name", book_title_banner);
                                intent.putExtra("img", imag_banner);
                                startActivity(intent);
                            }
                        });


                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TRACETRACEBANNER", "Error: " + error);
                        VolleyLog.d("TRACETRACEBANNERthroughvolley", "Error: " + error.getMessage());
                        hidePDialog();
                    }
                });
        AppController.getInstance().addToRequestQueue(myLastBanner);
    }

    /**
     * Builds both RecyclerViews from mmDataListcat, then shows the one PrefStore asks for.
     */
    private void adapter() {
        // A screen that a broken answer has closed neither shows nor saves a list cut short.
        if (isFinishing())
            return;
        // Only a freshly fetched list is saved; a list restored from storage is not written back.
        if (!isSaved) {
            Log.d(TAG, "TRACETRACE is not saved");
            AppController.saveResponseData(TAG, mmDataListcat, getApplicationContext());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // Turning off change animations makes notifyItemChanged on the loading row redraw in place
        // without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerview.getItemAnimator();

        if (itemAnimator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        Log.d(TAG, "TRACETRACE DATALISCAT dataListCat Count is: " + mmDataListcat.size());

        // oldNextid 0 takes the first-setup branch and nextId -1 turns the loading row off at
        // once.
        setUpRecyclerList(mmDataListcat, 0, -1);

        // initiate list view
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getApplicationContext());

        listRecyclerView.setLayoutManager(listLayoutManager);
        listRecyclerView.setNestedScrollingEnabled(false);
        itemAnimator = listRecyclerView.getItemAnimator();

        if (itemAnimator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        Log.d(TAG, "TRACETRACE dataListCat Count is: " + mmDataListcat.size());

        setUpListRecyclerList(mmDataListcat, 0, -1);

        // Grid is the default; the saved preference can switch the screen to list before it is
        // seen.
        if (PrefStore.getIsListViewFirst(TAG, getApplicationContext())) { // this condition to determine which layout should be first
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
        // Dismissing here keeps the dialog from outliving its window when the screen closes
        // mid-load.
        hidePDialog();
    }

    /**
     * Setting pDialog to null after dismissing makes later calls from other callbacks no-ops.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Fills the grid adapter. With oldNextid 0 it creates the adapter or resets it with the given
     * rows; otherwise it appends each row not already present before the last item index. A nextId
     * below 1 means there is no further page, so the loading row is switched off. Example from
     * adapter(): (rows, 0, -1) creates the adapter, copies rows into modelCatList, stores -1,
     * disables loading, and returns at the final check.
     */
    public void setUpRecyclerList(List<ModelCat> dataListWithOutNextPage, int oldNextid, int nextId) {

        if (dataListWithOutNextPage == null)
            dataListWithOutNextPage = new ArrayList<>();

        final int size = dataListWithOutNextPage.size();


        // Zero means "start over"; any other value means the rows are a next page.
        if (oldNextid == 0) {
            // 1. first set up
            if (mAdapter == null) {
                Log.d("TRACERECYCLER", "adapter is null");
                // first call
                mAdapter = new CategoryAdapter(getApplicationContext(), dataListWithOutNextPage, this, false);
                mAdapter.setLoadingEnabled(true);

                recyclerview.setAdapter(mAdapter);

                if (modelCatList == null) {
                    modelCatList = new ArrayList<>();
                    modelCatList.addAll(dataListWithOutNextPage);
                    mNextId = nextId;
                }
                // No further page: the loading row at the last index is turned off and redrawn.
                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            } else {
                // reset the adapter with the given data and scroll back to the top
                mAdapter.reset(dataListWithOutNextPage);

                recyclerview.scrollToPosition(0);
                mAdapter.setLoadingEnabled(false);
                mAdapter.notifyDataSetChanged();
                modelCatList = new ArrayList<>();
                modelCatList.addAll(dataListWithOutNextPage);
                mNextId = nextId;
                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                }
            }
        } else {
            if (size > 0) {
                for (int position = 0; position < size; position++) {
                    Log.i("", "element: " + position + " size: " + size);
                    ModelCat modelCat = dataListWithOutNextPage.get(position);
                    // Rows the adapter already holds are skipped, so a repeated page adds no
                    // duplicates; each new row goes in before the last item index.
                    if (!mAdapter.getModelCats().contains(modelCat))
                        mAdapter.insert(modelCat, mAdapter.getLastItemIndex());
                }
                if (nextId < 1) {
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

        if (mAdapter != null) {
            Log.d("", "TraceTrace newsfeedRecyclerAdapter is not null and nextId: " + nextId);
            // Only a positive nextId is kept as the next page to request.
            if (nextId < 1) {
                return;
            }
            mNextId = nextId;
        }

    }

    /**
     * this method to switch between views (grid and list) according to the user which select
     */
    @OnClick(R.id.grid_view)
    protected void onGridClicked() {
        // A second tap on the active layout does nothing and rewrites no preference.
        if (isGridView)
            return;

        isGridView = true;
        isListView = false;
        recyclerview.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        view_separator.setVisibility(View.GONE);
        // Stored under TAG so adapter() opens in this layout next time.
        PrefStore.setIsListView(getApplicationContext(), TAG, false);
    }

    @OnClick(R.id.list_view)
    protected void onListViewClicked() {
        if (isListView)
            return;

        isGridView = false;
        isListView = true;
        recyclerview.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        view_separator.setVisibility(View.VISIBLE);
        PrefStore.setIsListView(getApplicationContext(), TAG, true);
    }

    /**
     * Same steps as setUpRecyclerList, applied to the list adapter and listRecyclerView; both
     * share modelCatList and mNextId.
     */
    public void setUpListRecyclerList(List<ModelCat> dataListWithOutNextPage, int oldNextid, int nextId) {

        if (dataListWithOutNextPage == null)
            dataListWithOutNextPage = new ArrayList<>();

        final int size = dataListWithOutNextPage.size();


        if (oldNextid == 0) {
            // 1. first set up
            if (listCategoryAdapter == null) {
                // first call
                listCategoryAdapter = new ListCategoryAdapter(getApplicationContext(), dataListWithOutNextPage, this, false);
                listCategoryAdapter.setLoadingEnabled(true);

                listRecyclerView.setAdapter(listCategoryAdapter);

                // Normally already filled by setUpRecyclerList, which adapter() calls first, so
                // this copy is skipped.
                if (modelCatList == null) {
                    modelCatList = new ArrayList<>();
                    modelCatList.addAll(dataListWithOutNextPage);
                    mNextId = nextId;
                }
                if (nextId < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage(false);
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }
            } else {
                // reset the adapter with the given data and scroll back to the top
                listCategoryAdapter.reset(dataListWithOutNextPage);

                listRecyclerView.scrollToPosition(0);
                listCategoryAdapter.setLoadingEnabled(false);
                listCategoryAdapter.notifyDataSetChanged();
                modelCatList = new ArrayList<>();
                modelCatList.addAll(dataListWithOutNextPage);
                mNextId = nextId;
                if (nextId < 1) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage(false);
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }
            }
        } else {
            if (size > 0) {
                for (int position = 0; position < size; position++) {
                    Log.i("", "element: " + position + " size: " + size);
                    ModelCat modelCat = dataListWithOutNextPage.get(position);
                    if (!listCategoryAdapter.getModelCats().contains(modelCat))
                        listCategoryAdapter.insert(modelCat, listCategoryAdapter.getLastItemIndex());
                }
                if (nextId < 1) {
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
            Log.d("", "TraceTrace newsfeedRecyclerAdapter is not null and nextId: " + nextId);
            if (nextId < 1) {
                return;
            }
            mNextId = nextId;
        }

    }

    /**
     * this method shows the banner from the saved banner data
     */
    public void getBannerData(JSONObject jsonObject) {

        try {
            // Parses a saved banner answer the same way the live banner callback does, status -1
            // included.
            if (jsonObject.getInt("status") == -1) {
                img_banner.setVisibility(View.GONE);
                isEmptyData = true;
                return;
            }
            JSONObject banner = jsonObject.getJSONObject("data");

            book_title_banner = banner.getString("title");
            id_boook_banner = banner.getInt("book_id");
            imag_banner = banner.getString("image");
            summary_banner = banner.getString("summary");

            if (banner.getString("image").equals("null")) {
                Picasso.with(getApplicationContext()).load(R.drawable.ic_cover_placeholder).into(img_banner);
                txt_banner.setText(banner.getString("title"));
            } else {
                Picasso.with(getApplicationContext()).load(banner.getString("image")).into(img_banner);
                txt_banner.setText(banner.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hidePDialog();
        }
        // Attached even when parsing failed; the extras then carry whatever fields were set before
        // the failure.
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmptyData) return;
                Intent intent = new Intent(getApplicationContext(), Summary.class);
                intent.putExtra("book_id", id_boook_banner);
                intent.putExtra("summary", summary_banner);
                intent.putExtra("book_name", book_title_banner);
                intent.putExtra("img", imag_banner);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has begun finishing, so the next start finds no saved data and
        // fetches everything again.
        AppController.clearSavedData(getApplicationContext());
    }
}
