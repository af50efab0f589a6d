/*
 * Lists book categories as rows, each holding a titled horizontal list of up to nine books, with a
 * loader row at the last position. The constructor and reset fill mDataSet with one Item per
 * category, and each Item's questIndex points into mModelCats. onBindViewHolder resolves that
 * index to a ModelCat and hands it to a CatViewHolder. Each CatViewHolder turns its category's
 * JSON book array into Model objects and feeds them to its own BooksAdapter through
 * setUpRecyclerList. Taps on a row open a screen chosen by isFromMain and the row position, and
 * the loader row asks OnNextPageLoadListener for the next page.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.MainActivity;
import com.zenvomex.almaaref.Model;
import com.zenvomex.almaaref.ModelCat;
import com.zenvomex.almaaref.MoreSectionsBooks;
import com.zenvomex.almaaref.More_list;
import com.zenvomex.almaaref.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerArrayAdapter<CategoryAdapter.Item, RecyclerView.ViewHolder> {
    // Constants
    public static final String TAG = "NewsfeedRecyclerAdapter";
    public static final int TYPE_EMPTY = 999, TYPE_CAT = 2;
    private static final int TYPE_LOAD_MORE = -999;
    int poistionResult = -1;
    // Storage
    private List<ModelCat> mModelCats;
    /**
     * Called when the loader row is bound while loading is enabled and no page is being fetched.
     */
    private OnNextPageLoadListener mOnNextPageLoadListener;
    // Flags
    private boolean mLoadingNextPage = false, mLoadingEnabled = true, isFromMain = false;
    private Activity activity;

    public CategoryAdapter(Context context, List<ModelCat> newsfeedItems, Activity activ, boolean isFromMain) {
        super(context, new ArrayList<Item>());
        mModelCats = newsfeedItems;
        this.isFromMain = isFromMain;
        activity = activ;
        // Create pos cache
        for (int i = 0; i < mModelCats.size(); i++) {
            // Item i refers to mModelCats.get(i), so the row order starts out matching the
            // category list.
            mDataSet.add(new Item(i, TYPE_CAT));
        }
        setEndOffset(1);
    }

    public void setOnNextPageLoadListener(OnNextPageLoadListener contract) {
        mOnNextPageLoadListener = contract;
    }

    /**
     * Only two types come back from here: the row at getLastItemIndex() is the loader and every
     * other row is a category.
     */
    @Override
    public int getItemViewType(int position) {
        // The last position holds the loader
        if (getLastItemIndex() == position)
            return TYPE_LOAD_MORE;
        else
            return TYPE_CAT;
    }

    /**
     * Removes the same position from both mModelCats and the row list, then refreshes the rows
     * from that position onward so their bound positions update.
     */
    public void removeAt(int position) {
        mModelCats.remove(position);
        remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    /**
     * Rebuilds the row list for a new category list without sending any change notification, so
     * the caller must notify the adapter afterwards.
     */
    public void reset(List<ModelCat> newsfeedItems) {
        // Reset source
        mDataSet.clear();
        mModelCats = newsfeedItems;
        // Create pos cache
        for (int i = 0; i < mModelCats.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }
    }

    public void insert(ModelCat newsfeedItem, int position) {
        mModelCats.add(newsfeedItem);
        // The new category is always appended to mModelCats, so its Item points at the last index
        // even when the row is shown elsewhere; with 4 categories, inserting at position 1 stores
        // questIndex 4.
        insert(new Item(mModelCats.size() - 1, TYPE_CAT), position);
    }

    public List<ModelCat> getModelCats() {
        // Creates an empty list on first use so onBindViewHolder never reads from null.
        if (mModelCats == null) {
            mModelCats = new ArrayList<>();
        }
        return mModelCats;
    }

    // Loader mechanism
    public void setLoadingEnabled(boolean enabled) {
        mLoadingEnabled = enabled;
    }

    public boolean isLoadingNextPage() {
        return mLoadingNextPage;
    }

    public void setLoadingNextPage(boolean flag) {
        mLoadingNextPage = flag;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A view type not matched by the switch falls back to the empty-row holder.
        RecyclerViewHolder viewHolder = new EmptyViewHolder(mContext, parent);
        switch (viewType) {
            case TYPE_CAT: {
                viewHolder = new CatViewHolder(mContext, parent, viewType);
                break;
            }
            case TYPE_EMPTY: {
                viewHolder = new EmptyViewHolder(mContext, parent);
                break;
            }
            case TYPE_LOAD_MORE: {
                viewHolder = new LoadingViewHolder(mContext, parent);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        int index = getPositionInDataSet(position);

        switch (type) {
            case TYPE_CAT: {
                // questIndex, not the adapter position, selects the category shown in this row.
                ModelCat item = getModelCats().get(mDataSet.get(index).questIndex);
                CatViewHolder catHolder = ((CatViewHolder) holder);
                catHolder.mModelCat = item;
                // itemPosition decides whether the row shows random picks (row 0) and which screen
                // a tap opens.
                catHolder.itemPosition = position;
                catHolder.updateView();
                break;
            }
            case TYPE_LOAD_MORE: {
                // Set current item
                LoadingViewHolder loadingViewHolder = ((LoadingViewHolder) holder);
                loadingViewHolder.bindItem(position, index);
                // The loader keeps its space in the layout but stays hidden unless loading is
                // enabled and a page is being fetched.
                loadingViewHolder.itemView.setVisibility(mLoadingEnabled && mLoadingNextPage ? View.VISIBLE : View.INVISIBLE);
                // Execute loader
                if (!mLoadingEnabled || mLoadingNextPage)
                    return;
                // Nothing in this adapter sets mLoadingNextPage, so the listener runs on each bind
                // of the loader row until the caller calls setLoadingNextPage(true); with loading
                // disabled it never runs.
                if (mOnNextPageLoadListener != null)
                    mOnNextPageLoadListener.onLoadingNextPage();
                break;
            }
        }
    }

    // Classes
    public class Item {

        /**
         * Index into mModelCats of the category this row shows.
         */
        public int questIndex;
        public int itemType;

        public Item(int index, int type) {
            questIndex = index;
            itemType = type;
        }
    }
    /**
     * Implemented by the owner to fetch and add more categories when the loader row is bound.
     */
    public abstract static class OnNextPageLoadListener {

        public abstract void onLoadingNextPage();
    }

    public class LoadingViewHolder extends RecyclerViewHolder {

        @BindView(R.id.progressBar1)
        protected ProgressBar mProgressbar;

        public LoadingViewHolder(final Context context, ViewGroup container) {
            // Uses the loader_bottom layout; ButterKnife.bind then fills mProgressbar.
            super(context, R.layout.loader_bottom, container, TYPE_LOAD_MORE, false);
            ButterKnife.bind(this, itemView);
        }
    }

    public class EmptyViewHolder extends RecyclerViewHolder {

        public EmptyViewHolder(final Context context, ViewGroup container) {
            super(context, R.layout.listitem_empty, container, TYPE_EMPTY, false);
        }
    }

    /**
     * One category row; it owns a BooksAdapter for its horizontal list, created on the first bind
     * and reset on later binds when the holder is reused.
     */
    public class CatViewHolder extends RecyclerViewHolder {
        int itemPosition;
        /**
         * Next page id passed to setUpRecyclerList; a value below 1 means there is no further
         * page.
         */
        private int mNextId = 0;
        private List<Model> mModelsList;
        private List<Model> mModelsFromJson;
        private BooksAdapter mAdapter;
        private ModelCat mModelCat;
        @BindView(R.id.cattxt)
        TextView cattxt;
        @BindView(R.id._hori_recyclerview)
        RecyclerView recyclerview;

        public CatViewHolder(final Context context, ViewGroup container, int viewType) {
            super(context, R.layout.horizontal_recycler_view, container, viewType, false);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Off the main screen, row 0 opens MainActivity with no extras and any other row opens
         * MoreSectionsBooks with the category id and name; on the main screen every row opens
         * More_list, which also receives the row position.
         */
        @OnClick(R.id.view_more)
        protected void OnViewMoreClicked(View view) {

            // Without an activity there is nothing to start from, so the tap is ignored.
            if (activity == null)
                return;
            if (!isFromMain) {
                if (itemPosition == 0) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MoreSectionsBooks.class);
                    intent.putExtra("cat_id", mModelCat.getID());
                    intent.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, More_list.class);
                intent.putExtra("Position", itemPosition);
                intent.putExtra("cat_id", mModelCat.getID());
                intent.putExtra("cat_name", mModelCat.getNAME());
                activity.startActivity(intent);
            }

        }

        /**
         * Routes exactly like OnViewMoreClicked, so the title and the view-more control lead to
         * the same screen.
         */
        @OnClick(R.id.cattxt)
        public void onCategoryTextClicked(View view) {

            if (activity == null)
                return;
            if (!isFromMain) {
                if (itemPosition == 0) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MoreSectionsBooks.class);
                    intent.putExtra("cat_id", mModelCat.getID());
                    intent.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, More_list.class);
                intent.putExtra("Position", itemPosition);
                intent.putExtra("cat_id", mModelCat.getID());
                intent.putExtra("cat_name", mModelCat.getNAME());
                activity.startActivity(intent);
            }
        }

        /**
         * Runs on every bind. It rebuilds the book list from scratch, sets the header and
         * configures the horizontal list. It then passes page 0 with nextId -1, which turns paging
         * off at once.
         */
        private void updateView() {
            mModelsFromJson = new ArrayList<>();
            // On the main screen the header adds the book count, so a category Science with 12
            // books reads "Science (12) "; elsewhere a null name leaves the holder's previous text
            // unchanged.
            if (isFromMain)
                cattxt.setText(mModelCat.getNAME() + " (" + mModelCat.getModelsList().length() + ") ");
            else if (mModelCat.getNAME() != null) {
                cattxt.setText(mModelCat.getNAME());
            }
            getDataFromJSON();

            // Initializing the linear layout manager for providing the layout view for the recycleview.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerview.setLayoutManager(linearLayoutManager);

            RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
            // Change animations are turned off so the notifyItemChanged calls in setUpRecyclerList
            // don't animate the books.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            setUpRecyclerList(mModelsFromJson, 0, -1);
        }

        /**
         * Builds mModelsFromJson from the category's JSON book array: row 0 takes up to nine
         * random books without repeats, and other rows take the first nine in array order.
         */
        private void getDataFromJSON() {
            // The first row's picks are removed from a copy, so the category keeps all its books.
            JSONArray mJSONArray = new JSONArray();
            for (int j = 0; j < mModelCat.getModelsList().length(); j++) {
                mJSONArray.put(mModelCat.getModelsList().opt(j));
            }
            // Both branches give the smaller of the array length and 9, so 12 books give 9 and 5
            // books give 5.
            int maxBooksNum;
            if (isFromMain) {
                if (mJSONArray.length() < 9) {
                    maxBooksNum = mJSONArray.length();
                } else
                    maxBooksNum = 9;
            } else {
                // Show at most 9 items
                if (mJSONArray.length() < 9) {
                    maxBooksNum = mJSONArray.length();
                } else
                    maxBooksNum = 9;
            }
            JSONObject jsonObjectitem = null;
            // A new Random on each call means row 0 can show a different selection every time it
            // is bound.
            Random rand = new Random();
            // maxBooksNum is fixed before the loop. For the first row the copy shrinks by one on
            // each pass, so the random bound never reaches zero: with 5 entries the draws are
            // nextInt(5), nextInt(4) and so on down to nextInt(1). An empty array skips the loop.
            for (int i = 0; i < maxBooksNum; i++) {
                try {
                    // The first category shows random picks, removing each one so it isn't picked twice
                    if (itemPosition == 0) {
                        int n = rand.nextInt(mJSONArray.length());
                        jsonObjectitem = mJSONArray.getJSONObject(n);
                        mJSONArray.remove(n);
                    } else {
                        jsonObjectitem = mJSONArray.getJSONObject(i);
                    }
                    // Each book needs id, category_id, title, summary and image; a missing or
                    // mistyped key throws JSONException, and that entry is logged and left out of
                    // the list.
                    Model item = new Model();
                    item.setID(jsonObjectitem.getInt("id"));
                    item.setCATEGORY_ID(jsonObjectitem.getInt("category_id"));
                    item.setTITLE(jsonObjectitem.getString("title"));
                    item.setSUMMARY(jsonObjectitem.getString("summary"));
                    item.setIMAGE(jsonObjectitem.getString("image"));

                    mModelsFromJson.add(item);

                } catch (JSONException e) {
                    Log.d("JSONException", "Error in getting data from json to model: " + e);
                }
            }
        }

        /**
         * Page 0 installs or resets this row's BooksAdapter with items. A later page appends the
         * items not already present at getLastItemIndex(), and an empty later page only stops
         * loading. In every case a nextId below 1 turns further loading off.
         */
        public void setUpRecyclerList(List<Model> items, int pageNum, int nextId) {
            if (items == null) items = new ArrayList<>();
            final int requestedCount = items.size();

            if (pageNum == 0) {
                // The first bind of this holder creates the adapter; later binds of a reused
                // holder take the reset branch below.
                if (mAdapter == null) {
                    // First time
                    mAdapter = new BooksAdapter(mContext, items, activity);
                    mAdapter.setLoadingEnabled(true);
                    recyclerview.setAdapter(mAdapter);

                    // Set adapter properties
                    if (mModelsList == null) {
                        mModelsList = new ArrayList<>();
                        mModelsList.addAll(items);
                        mNextId = nextId;
                    }
                    // Finished
                    if (nextId < 1) {
                        // updateView always passes -1, so on the first bind the books adapter's
                        // loader is switched off right away.
                        mAdapter.setLoadingEnabled(false);
                        mAdapter.setLoadingNextPage(false);
                        mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());

                    }
                } else {
                    // Reset source and adapter
                    mAdapter.reset(items);
                    // A reused holder scrolls back to the start so the new category's list doesn't
                    // open part-way along.
                    recyclerview.scrollToPosition(0);
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.notifyDataSetChanged();

                    // Set adapter properties
                    mModelsList = new ArrayList<>();
                    mModelsList.addAll(items);
                    mNextId = nextId;
                    // Finished
                    if (nextId < 1) {
                        mAdapter.setLoadingEnabled(false);
                        mAdapter.setLoadingNextPage(false);
                        mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                    }
                }
            } else if (requestedCount > 0) {
                // Add continuous data
                for (int k = 0; k < requestedCount; k++) {
                    // Skip models already in the adapter
                    Log.i("", "element: " + k + " size: " + requestedCount);
                    Model item = items.get(k);
                    // contains relies on Model equality to skip books the adapter already holds.
                    if (!mAdapter.getModels().contains(item))
                        mAdapter.insert(item, mAdapter.getLastItemIndex());
                }
                // Finished
                if (nextId < 1) {
                    mAdapter.setLoadingEnabled(false);
                }
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
            } else {
                // Finished no more data
                mAdapter.setLoadingNextPage(false);
                mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                mAdapter.setLoadingEnabled(false);
            }
            if (mAdapter != null) {
                Log.d("", "AlexAlex newsfeedRecyclerAdapter is not null and nextId: " + nextId);
                // mNextId only advances for a positive nextId, so a finished paging state keeps
                // the last real id.
                if (nextId < 1) {
                    return;
                }
                mNextId = nextId;
            }
        }
    }
}
