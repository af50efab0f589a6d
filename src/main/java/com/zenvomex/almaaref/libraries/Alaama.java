/*
 * Shows the top-level categories of library 2 in two vertical recycler views, a grid-style one and
 * a list-style one, under a bottom navigation bar. On create it reuses a category list that
 * AppController saved under this class's simple name. Otherwise it fetches all categories with
 * books from the books API, saves each category's filtered books, and keeps only categories with a
 * null parent_id as ModelCat entries. It then calls adapter, which saves the fresh list and binds
 * both views. The grid-or-list choice is stored in PrefStore and restored after binding.
 */
package com.zenvomex.almaaref.libraries;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.ModelCat;
import com.zenvomex.almaaref.MyLibraryMain;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Search;
import com.zenvomex.almaaref.utilities.AlaamaCategoryAdapter;
import com.zenvomex.almaaref.utilities.AlaamaListCategoryAdapter;
import com.zenvomex.almaaref.utilities.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Alaama extends AppCompatActivity {
	
	// Also the key under which the parsed category list is saved and read back, so renaming the
	// class changes which cached list is found.
	private static final String TAG = Alaama.class.getSimpleName();
	// Asks for one page of up to 100 categories from offset 0; this class requests no further
	// pages.
	private static final String url_books = "https://books.almaaref.org/api/get-books-by-categories?limit=100&offset=0";
	// Top-level categories bound to both adapters; filled either from the saved list or by the
	// response handler.
	List<ModelCat> mmDataListcat;
	AlaamaCategoryAdapter mAdapter;
	AlaamaListCategoryAdapter listCategoryAdapter;
	@BindView(R.id.recyclerview) RecyclerView recyclerview;
	@BindView(R.id.recyclerview_list) RecyclerView listRecyclerView;

	@BindView(R.id.tv_bar_title) TextView tv_bar_title;
	@BindView(R.id.gr_back) Group gr_back;

	@BindView(R.id.view_separator) View view_separator;

	private ProgressDialog pDialog;

	// Snapshot of the first list given to either setup method, with mNextId holding the paging
	// cursor passed alongside; both setup methods write these shared fields.
	List<ModelCat> modelCatList;
	private int mNextId = 0;
    // Track which of the two views is visible; each toggle handler returns early when its view is
    // already shown.
    boolean isGridView = true, isListView = false;
    // True when onCreate used the cached list, so adapter skips saving that same list again.
    private boolean isSaved = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_maktaba);
		ButterKnife.bind(this);

		Log.d("MainPage", "Hellooooooooooooooooooo");
		BottomNavigationView navigation = findViewById(R.id.navigation);
		navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		navigation.setItemIconTintList(null);

		mmDataListcat = new ArrayList<>();
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.show();

		tv_bar_title.setText( getString(R.string.ar_general_lib) );
		gr_back.setVisibility(View.GONE);


		// A non-empty saved list skips the network request entirely, so this screen does not
		// refresh its categories once a list has been saved.
		if( AppController.getSavedResponseData( TAG, getApplicationContext() ) != null &&
				AppController.getSavedResponseData( TAG, getApplicationContext() ).size() > 0 ){
			isSaved = true;
			mmDataListcat = AppController.getSavedResponseData( TAG, getApplicationContext() );
			hidePDialog();
			adapter();
		}else{
			isSaved = false;
			// Create new instance of 'JSONObjectRequest' Class
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
					url_books, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					VolleyLog.d(TAG, "Response: " + response.toString());


					hidePDialog();

					try {
						JSONArray categoryData = response.getJSONArray("data");

						mmDataListcat = new ArrayList<>();

						for(int i=0;i<categoryData.length();i++){
							JSONObject objcat = categoryData.getJSONObject(i);

							// Only library_id 2 is kept. A category with a parent_id only has its
							// books saved under its id; one with a null parent_id becomes a row.
							// E.g. {id:5, parent_id:null} becomes a row with its books and
							// children, while {id:9, parent_id:5} only saves books under "9".
							if( objcat.getInt("library_id") == 2 ){
								if(!objcat.isNull("parent_id")) {
									String category_id = "" + objcat.getInt("id");

									JSONArray books = objcat.getJSONArray("books");
									books = AppController.removeBooksWithUnusedStatus(books);

									AppController.saveChildrenBooks( category_id, books, getApplicationContext() );
								} else{
									ModelCat model = new ModelCat();
									model.setID(objcat.getInt("id"));
									model.setNAME(objcat.getString("name"));

									String category_id = "" + objcat.getInt("id");

									JSONArray books = objcat.getJSONArray("books");
									books = AppController.removeBooksWithUnusedStatus(books);

									AppController.saveChildrenBooks( category_id, books, getApplicationContext() );

									model.setModelsList( books );

									// An absent, null or empty children array is stored as null,
									// so a ModelCat holds either null or a non-empty array.
									if(!objcat.isNull("children")){
										JSONArray jsoninner = objcat.getJSONArray("children");
										if(jsoninner == null || jsoninner.length() <= 0){
											model.setChildren(null);
										} else {
											model.setChildren( objcat.getJSONArray("children") );
										}
									} else {
										model.setChildren(null);
									}

									mmDataListcat.add(model);
								}
							}
						}

						// Insert response to mmData final array to use it in adapter
					} catch (JSONException e) {
						e.printStackTrace();
						hidePDialog();
						// A parse failure closes the screen, unlike a network error, which leaves
						// it open with no adapter bound.
						finish();
						// A list cut short is neither shown nor saved, so the next open fetches again.
						return;
					}
					adapter();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d(TAG, "Error: " + error.getMessage());
					// On a network failure the Volley message is shown, adapter is not called, and
					// nothing is saved.
					Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
					hidePDialog();
				}
			});

			// Adding request to volley request queue
			AppController.getInstance().addToRequestQueue(jsonObjReq);
		}
	}
	
	
	// Every tab except user opens its screen and finishes this one; user returns true and stays
	// here, and an unknown id returns false so the selection is not applied.
	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
			= new BottomNavigationView.OnNavigationItemSelectedListener() {

		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			switch (item.getItemId()) {
				case R.id.dashboard:
					Intent intentFirst = new Intent(getApplicationContext(), First.class);
					startActivity(intentFirst);
					finish();
					return true;
				case R.id.notification:
					Intent tawsol = new Intent(getApplicationContext(), Tawasol.class);
					startActivity(tawsol);
					finish();
					return true;
				case R.id.search:
					Intent intentSearch = new Intent(getApplicationContext(), Search.class);
					startActivity(intentSearch);
					finish();
					return true;
				case R.id.setting:
					Intent intenMoreMaktaba = new Intent(getApplicationContext(), MyLibraryMain.class);
					startActivity(intenMoreMaktaba);
					finish();
					return true;
				case R.id.user:
					return true;
			}
			return false;
		}
	};

		
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps an open dialog from outliving the activity; hidePDialog clears the
		// field, so a later call from a late response does nothing.
		hidePDialog();
	}
	
	// The first call dismisses and clears the dialog; later calls find null and return.
	private void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@OnClick(R.id.btn_back)
	protected void onBackClicked(View v) {
		onBackPressed();
	}

	@OnClick(R.id.btn_grid)
	protected void onGridClicked(View v) {
	    if( isGridView ){
	        return;
        }

        isGridView = true;
	    isListView = false;
        recyclerview.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        view_separator.setVisibility(View.GONE);

        // Stores the grid choice under this class's name, which adapter reads back on the next
        // bind.
        PrefStore.setIsListView( getApplicationContext(), Alaama.class.getName(), false );
    }

	@OnClick(R.id.btn_list)
	protected void onListViewClicked(View v) {
		if( isListView ){
			return;
		}

        isGridView = false;
		isListView = true;
        recyclerview.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        view_separator.setVisibility(View.VISIBLE);

        PrefStore.setIsListView( getApplicationContext(), Alaama.class.getName(), true );
    }

	
	// Requires mmDataListcat to be filled. It saves the list after a fresh fetch, binds the grid
	// adapter and then the list adapter at position 0 with nextId -1, meaning no next page. If
	// list view was the stored choice, it then switches to that view.
	private void adapter() {

		if( ! isSaved ){
			AppController.saveResponseData(TAG, mmDataListcat, getApplicationContext());
		}

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getApplicationContext() );
        recyclerview.setLayoutManager(linearLayoutManager);

        // Change default animation of should Adapter items to none.
        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
        // Change animations are turned off so items do not flash when single positions are
        // refreshed through notifyItemChanged.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        Log.d( "DATALISCAT", "dataListCat Count is: " + mmDataListcat.size() );
        setUpRecyclerList( mmDataListcat, 0, -1 );

        LinearLayoutManager listViewLayoutManager = new LinearLayoutManager( getApplicationContext() );
        listRecyclerView.setLayoutManager( listViewLayoutManager );

        // Change default animation of should Adapter items to none.
        RecyclerView.ItemAnimator listItemAnimator = listRecyclerView.getItemAnimator();
        if (listItemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) listItemAnimator).setSupportsChangeAnimations(false);
        }

        Log.d( "DATALISCAT", "dataListCat Count is: " + mmDataListcat.size() );
        setUpListRecyclerList( mmDataListcat, 0, -1 );


        if( PrefStore.getIsListViewFirst( Alaama.class.getName(), getApplicationContext() ) ){
			isGridView = false;
			isListView = true;
			recyclerview.setVisibility(View.GONE);
			listRecyclerView.setVisibility(View.VISIBLE);
			view_separator.setVisibility(View.VISIBLE);
		}
	}

    // Position 0 builds the list adapter, or resets it to dataList and scrolls to the top; any
    // other position appends items not already held. A nextId below 1 means no next page and turns
    // loading off; a positive one is kept in mNextId. adapter calls it with 0 and -1, so a new
    // adapter has loading switched off at once.
    public void setUpListRecyclerList( List<ModelCat> dataList, int atPosition, int nextId ) {

        // A null list is treated as empty, so a later position with null takes the empty-page
        // branch.
        if( dataList == null ){
            dataList = new ArrayList<>();
        }

        int elementsInGivenArray = dataList.size();
        if( atPosition == 0 ){
            if( listCategoryAdapter == null ) {
                listCategoryAdapter = new AlaamaListCategoryAdapter( getApplicationContext(), dataList, this, false, false );
                listCategoryAdapter.setLoadingEnabled(true);

                listRecyclerView.setAdapter( listCategoryAdapter );

                // modelCatList is shared with setUpRecyclerList, which runs first in adapter, so
                // on first load this snapshot is already filled and is skipped here.
                if( modelCatList == null ){
                    modelCatList = new ArrayList<>();
                    modelCatList.addAll( dataList );
                    mNextId = nextId;
                }
                if( nextId < 1 ) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage( false );
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }

            } else {
                listCategoryAdapter.reset( dataList );
                listRecyclerView.scrollToPosition(0);
                listCategoryAdapter.setLoadingEnabled(false);
                listCategoryAdapter.notifyDataSetChanged();
                modelCatList = new ArrayList<>();
                modelCatList.addAll( dataList );
                mNextId = nextId;

                if( nextId < 1 ) {
                    listCategoryAdapter.setLoadingEnabled(false);
                    listCategoryAdapter.setLoadingNextPage( false );
                    listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
                }

            }
        } else if (elementsInGivenArray > 0) {
            for ( int element = 0; element < elementsInGivenArray; element++) {
                Log.i("", "element: " + element + " size: " + elementsInGivenArray );

                ModelCat model = dataList.get(element);
                // The duplicate check uses List.contains, which relies on ModelCat.equals.
                if ( ! listCategoryAdapter.getModelCats().contains(model)) {
                    listCategoryAdapter.insert( model, listCategoryAdapter.getLastItemIndex() );
                }
            }

            if( nextId < 1 ) {
                listCategoryAdapter.setLoadingEnabled(false);
            }

            listCategoryAdapter.setLoadingNextPage(false);
            listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
        } else {
            // An empty non-first page ends paging: loading is switched off and the last item
            // refreshed.
            listCategoryAdapter.setLoadingNextPage(false);
            listCategoryAdapter.notifyItemChanged(listCategoryAdapter.getLastItemIndex());
            listCategoryAdapter.setLoadingEnabled(false);
        }

        if( listCategoryAdapter != null ){
            Log.d( "", "MahmoudMahmoud newsfeedRecyclerAdapter is not null and nextId: " + nextId );
            // mNextId only advances for a positive nextId; a value below 1 leaves the previous
            // cursor in place.
            if( nextId < 1 ) {
                return;
            }
            mNextId = nextId;
        }
    }


	// Runs the same steps as setUpListRecyclerList for the grid adapter and recyclerview; because
	// it runs first in adapter, it is the one that fills the shared modelCatList and mNextId on
	// first load.
	public void setUpRecyclerList( List<ModelCat> dataList, int atPosition, int nextId ) {

		if( dataList == null ){
			dataList = new ArrayList<>();
		}

		int elementsInGivenArray = dataList.size();
		if( atPosition == 0 ){
			if( mAdapter == null ) {
				mAdapter = new AlaamaCategoryAdapter( getApplicationContext(), dataList, this, false, false );
				mAdapter.setLoadingEnabled(true);

				recyclerview.setAdapter( mAdapter );

				if( modelCatList == null ){
					modelCatList = new ArrayList<>();
					modelCatList.addAll( dataList );
					mNextId = nextId;
				}
				if( nextId < 1 ) {
					mAdapter.setLoadingEnabled(false);
					mAdapter.setLoadingNextPage( false );
					mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
				}

			} else {
				mAdapter.reset( dataList );
				recyclerview.scrollToPosition(0);
				mAdapter.setLoadingEnabled(false);
				mAdapter.notifyDataSetChanged();
				modelCatList = new ArrayList<>();
				modelCatList.addAll( dataList );
				mNextId = nextId;

				if( nextId < 1 ) {
					mAdapter.setLoadingEnabled(false);
					mAdapter.setLoadingNextPage( false );
					mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
				}

			}
		} else if (elementsInGivenArray > 0) {
			for ( int element = 0; element < elementsInGivenArray; element++) {
				Log.i("", "element: " + element + " size: " + elementsInGivenArray );

				ModelCat model = dataList.get(element);
				if ( ! mAdapter.getModelCats().contains( model ) ) {
					mAdapter.insert( model, mAdapter.getLastItemIndex() );
				}
			}

			if( nextId < 1 ) {
				mAdapter.setLoadingEnabled(false);
			}

			mAdapter.setLoadingNextPage(false);
			mAdapter.notifyItemChanged( mAdapter.getLastItemIndex() );
		} else {
			mAdapter.setLoadingNextPage(false);
			mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
			mAdapter.setLoadingEnabled(false);
		}

		if( mAdapter != null ){
			Log.d( "", "MahmoudMahmoud newsfeedRecyclerAdapter is not null and nextId: " + nextId );
			if( nextId < 1 ) {
				return;
			}
			mNextId = nextId;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens First and finishes this screen instead of returning to the previous
		// screen; onBackClicked calls onBackPressed directly, which does not pass through this
		// method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent( getApplicationContext(),First.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
