/*
 * Shows a vertical list of categories, each row holding the category's name with its book count
 * and a horizontal strip of up to nine books, followed by a loading footer. The outer adapter
 * keeps one Item per category whose questIndex points into mModelCats, and picks the footer by
 * position; binding the footer asks the OnNextPageLoadListener for more. Each CatViewHolder
 * rebuilds its book list on every bind from the category's own JSON books and the saved books of
 * its children, then hands that list to a nested BooksAdapter. Tapping the name or view-more opens
 * either the children screen or the full list.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.MainActivityChildren;
import com.zenvomex.almaaref.Model;
import com.zenvomex.almaaref.ModelCat;
import com.zenvomex.almaaref.More_list;
import com.zenvomex.almaaref.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are Items held in the base class's mDataSet; the categories themselves live separately in
 * mModelCats.
 */
public class AlaamaCategoryAdapter
        extends RecyclerArrayAdapter<AlaamaCategoryAdapter.Item, RecyclerView.ViewHolder> {

    public static final String TAG = "NewsfeedRecyclerAdapter";
    /**
     * Negative, so it cannot collide with TYPE_CAT or TYPE_EMPTY.
     */
    private static final int TYPE_LOAD_MORE = -999;
    public static final int TYPE_CAT = 2;
    /**
     * Used only by EmptyViewHolder; getItemViewType never returns it.
     */
    public static final int TYPE_EMPTY = 999;

    /**
     * A callback that subscribers use to know when the bottom is reached
     * and more items need to be loaded.
     */
    public static abstract class OnNextPageLoadListener {
        public abstract void onLoadingNextPage();
    }

    /**
     * itemType is stored but not read here; getItemViewType decides the type by position alone.
     */
    public class Item {
        /**
         * Index of the category in the category list
         */
        public int questIndex;
        public int itemType;

        public Item(int questIndex, int itemType) {
            this.questIndex = questIndex;
            this.itemType = itemType;
        }
    }

    /**
     * Whether the next page is currently being loaded
     */
    private boolean mLoadingNextPage;

    /**
     * callback to be notified when needed to load more results
     */
    private OnNextPageLoadListener mOnNextPageLoadListener;

    /**
     * Enabled status of loading next page and showing loader
     */
    private boolean mLoadingEnabled;

    int poistionResult = -1;

    /**
     * Items refer to these categories by index, so this list and mDataSet must stay in step.
     */
    private List<ModelCat> mModelCats;
    private Activity activity;
    /**
     * When true, taps never open another children screen and the star is never shown.
     */
    private boolean isChild;
    /**
     * Only adds a log line in OnViewMoreClicked; both click handlers otherwise behave the same
     * whatever its value.
     */
    private boolean isFromMain;


    /**
     * Adds one Item per category with indexes 0 to n-1, so row i starts out showing category i.
     */
    public AlaamaCategoryAdapter(Context context, List<ModelCat> models, Activity activity, boolean isChild, boolean isFromMain) {
        super(context, new ArrayList<Item>());

        mLoadingNextPage = false;
        mLoadingEnabled = true;

        mModelCats = models;
        this.activity = activity;
        this.isChild = isChild;
        this.isFromMain = isFromMain;

        for (int i = 0; i < mModelCats.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
            Log.e("CHECKINGCHILDREN", "AlaamaCategoryAdapter: " + mModelCats.get(i).getNAME());
        }

        setEndOffset(1);
    }

    public void setOnNextPageLoadListener(OnNextPageLoadListener listner) {
        mOnNextPageLoadListener = listner;

    }

    @Override
    public int getItemViewType(int position) {
        // Example: if getLastItemIndex() is 5, row 5 is the footer and rows 0 to 4 are categories.
        if (getLastItemIndex() == position) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_CAT;
        }
    }


    /**
     * Removes the category and the row at the same index, then rebinds from position onward so
     * later holders pick up their new positions.
     */
    public void removeAt(int position) {
        mModelCats.remove(position);
        remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    /**
     * Rebuilds rows 0 to n-1 for the new list but notifies nothing; the caller has to refresh the
     * view.
     */
    public void reset(List<ModelCat> newCats) {
        mDataSet.clear();
        mModelCats = newCats;

        for (int i = 0; i < mModelCats.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }

    }

    /**
     * The category is always appended to mModelCats, while its row goes to position. Example:
     * with 3 categories, insert(c, 0) adds an Item with questIndex 3 at row 0.
     */
    public void insert(ModelCat category, int position) {

        mModelCats.add(category);
        insert(new Item(mModelCats.size() - 1, TYPE_CAT), position);

    }

    /**
     * Creates an empty list on first use when none was given, so the lookup in onBindViewHolder
     * does not hit null.
     */
    public List<ModelCat> getModelCats() {
        if (mModelCats == null) {
            mModelCats = new ArrayList<>();
        }
        return mModelCats;
    }

    /**
     * When false, the footer stays invisible and never calls the listener.
     */
    public void setLoadingEnabled(boolean loadingEnabled) {
        mLoadingEnabled = loadingEnabled;
    }

    public boolean isLoadingNextPage() { return mLoadingNextPage; }

    public void setLoadingNextPage(boolean loadingNextPage) {
        this.mLoadingNextPage = loadingNextPage;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Starts from an empty holder, so any unknown type, TYPE_EMPTY included, still gets a
        // view.
        RecyclerViewHolder vh = new EmptyViewHolder(mContext, parent);
        switch (viewType) {
            case TYPE_LOAD_MORE:
                vh = new LoadingViewHolder(mContext, parent);
                break;
            case TYPE_CAT:
                vh = new CatViewHolder(mContext, parent, viewType);
                break;
            case TYPE_EMPTY:
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // position is the adapter row; getPositionInDataSet maps it to an index in mDataSet.
        int itemPosition = getPositionInDataSet(position);

        switch (viewType) {
            case TYPE_LOAD_MORE:
                LoadingViewHolder mHolderLoading = (LoadingViewHolder) holder;
                mHolderLoading.bindItem(position, itemPosition);
                // The spinner shows only while a load is in progress and loading is enabled.
                mHolderLoading.itemView.setVisibility(mLoadingEnabled && mLoadingNextPage ? View.VISIBLE : View.INVISIBLE);
                // Binding happens as the footer comes into view, so an idle, enabled adapter asks
                // for the next page. Until setLoadingNextPage(true) is called, each rebind of the
                // footer asks again.
                if (mLoadingEnabled && !mLoadingNextPage && mOnNextPageLoadListener != null) {
                    mOnNextPageLoadListener.onLoadingNextPage();
                }
                break;
            case TYPE_CAT:
                // Row, then Item, then questIndex, then category; for example, after insert(c, 0)
                // with 3 categories, row 0 shows category 3.
                ModelCat mModelCat = getModelCats().get(mDataSet.get(itemPosition).questIndex);
                CatViewHolder mHolder = (CatViewHolder) holder;
                mHolder.mModelCat = mModelCat;
                // More_list receives this adapter row as Position, not the data set index.
                mHolder.itemPosition = position;
                mHolder.updateView();
                break;
        }
    }

    public class EmptyViewHolder extends RecyclerViewHolder {

        public EmptyViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.listitem_empty, parent, TYPE_EMPTY, false);

        }

    }

    public class LoadingViewHolder extends RecyclerViewHolder {

        @BindView(R.id.progressBar1)
        protected ProgressBar mProgressbar;

        public LoadingViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.loader_bottom, parent, TYPE_LOAD_MORE, false);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Shows one category: its title with a total book count, a star when it has children, and a
     * nested BooksAdapter strip. All state below is rebuilt in updateView on each bind.
     */
    public class CatViewHolder extends RecyclerViewHolder {


        /**
         * Copy of the first page, set when mAdapter is first created or reset.
         */
        private List<Model> mModelsList;
        /**
         * Rebuilt on every updateView: the category's own books first, then its children's saved
         * books.
         */
        private List<Model> mModelsFromJson;

        @BindView(R.id.cattxt)
        TextView cattxt;

        @BindView(R.id._hori_recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.iv_star)
        ImageView iv_star;
        @BindView(R.id.cl_parent)
        ConstraintLayout cl_parent;

        private BooksAdapter mAdapter;
        private ModelCat mModelCat;
        /**
         * Filled only by setHashMapData, keyed by the child id as a string.
         */
        private HashMap<String, JSONArray> childrenBooks;

        /**
         * Next page id passed to setUpRecyclerList.
         */
        private int mNextId = 0;

        /**
         * Title count of own plus saved child books; unlike the strip, it is not capped at nine.
         */
        private int numberOfBooks = 0;
        private boolean hasChildren = false;
        int itemPosition;


        /**
         * A top-level category with children saves its children under the category id and opens
         * MainActivityChildren; any other category opens More_list. Both isFromMain branches run
         * the same steps.
         */
        @OnClick(R.id.cattxt)
        public void onCategoryTextClicked(View v) {
            // Without an activity there is nothing to start the next screen from.
            if (activity == null)
                return;

            if (!isFromMain) {
                if (!isChild && mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                    // The children are saved before the screen starts, keyed by the id as a
                    // string.
                    AppController.saveChildren("" + mModelCat.getID(), mModelCat.getChildren(), mContext);

                    Intent i = new Intent(mContext, MainActivityChildren.class);
                    i.putExtra("top_title", mModelCat.getNAME());
                    i.putExtra("id", mModelCat.getID());
                    activity.startActivity(i);
                } else {
                    Intent more_p = new Intent(mContext, More_list.class);
                    more_p.putExtra("Position", itemPosition);
                    more_p.putExtra("cat_id", mModelCat.getID());
                    more_p.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(more_p);
                }
            } else {

                if (!isChild && mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                    AppController.saveChildren("" + mModelCat.getID(), mModelCat.getChildren(), mContext);

                    Intent i = new Intent(mContext, MainActivityChildren.class);
                    i.putExtra("top_title", mModelCat.getNAME());
                    i.putExtra("id", mModelCat.getID());
                    activity.startActivity(i);
                } else {
                    Intent more_p = new Intent(mContext, More_list.class);
                    more_p.putExtra("Position", itemPosition);
                    more_p.putExtra("cat_id", mModelCat.getID());
                    more_p.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(more_p);
                }
            }
        }

        /**
         * Routes exactly as onCategoryTextClicked does; the isFromMain branch only adds a log
         * line.
         */
        @OnClick(R.id.view_more)
        protected void OnViewMoreClicked(View v) {
            if (activity == null)
                return;

            if (!isFromMain) {
                if (!isChild && mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                    AppController.saveChildren("" + mModelCat.getID(), mModelCat.getChildren(), mContext);

                    Intent i = new Intent(mContext, MainActivityChildren.class);
                    i.putExtra("top_title", mModelCat.getNAME());
                    i.putExtra("id", mModelCat.getID());
                    activity.startActivity(i);
                } else {
                    Intent more_p = new Intent(mContext, More_list.class);
                    more_p.putExtra("Position", itemPosition);
                    more_p.putExtra("cat_id", mModelCat.getID());
                    more_p.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(more_p);
                }
            } else {

                Log.e("MainPage", "AlaamaCategoryAdapter: from main");

                if (!isChild && mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                    AppController.saveChildren("" + mModelCat.getID(), mModelCat.getChildren(), mContext);

                    Intent i = new Intent(mContext, MainActivityChildren.class);
                    i.putExtra("top_title", mModelCat.getNAME());
                    i.putExtra("id", mModelCat.getID());
                    activity.startActivity(i);
                } else {
                    Intent more_p = new Intent(mContext, More_list.class);
                    more_p.putExtra("Position", itemPosition);
                    more_p.putExtra("cat_id", mModelCat.getID());
                    more_p.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(more_p);
                }
            }
        }

        public CatViewHolder(Context context, ViewGroup parent, int viewType) {
            super(context, R.layout.horizontal_recycler_view, parent, viewType, false);
            // bind fills the @BindView fields and the click handlers from itemView; they are null
            // before this call.
            ButterKnife.bind(this, itemView);
            Log.e("MainPage", "AlaamaCategoryAdapter: main");

        }

        /**
         * Order matters: the counters and mModelsFromJson are reset, own books go in first, then
         * each child's saved books are appended and counted. Example: 12 own books and one child
         * with 4 saved books give the title "Name (16) ", a list of 9 + 4 = 13 models, and a strip
         * of the first 9.
         */
        private void updateView() {
            numberOfBooks = 0;
            mModelsFromJson = new ArrayList<>();
            hasChildren = false;
            getDataFromJSON();
            getChildrenData();

            Log.e("CHECKINGCHILDREN", "AlaamaCategoryAdapter: " + mModelCat.getNAME() + " (" + numberOfBooks + ") ");
            cattxt.setText(mModelCat.getNAME() + " (" + numberOfBooks + ") ");
            LinearLayoutManager mNewsfeedLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerview.setLayoutManager(mNewsfeedLayoutManager);

            RecyclerView.ItemAnimator itemAnimator = recyclerview.getItemAnimator();
            // Turning off change animations stops items from cross-fading when notifyItemChanged
            // refreshes them.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            // The star marks a top-level category that has children.
            if (hasChildren && !isChild) {
                iv_star.setVisibility(View.VISIBLE);
            } else {
                iv_star.setVisibility(View.GONE);
            }

            // An empty list hides the category entirely.
            if (mModelsFromJson != null && mModelsFromJson.size() > 0) {
                cl_parent.setVisibility(View.VISIBLE);
                cl_parent.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // previousId 0 takes the first-page path, and nextId -1 turns the nested loader
                // off.
                setUpRecyclerList(mModelsFromJson, 0, -1);
            } else {
                cl_parent.setVisibility(View.GONE);
                // Zero-size params collapse cl_parent, so a hidden category leaves no gap.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                cl_parent.setLayoutParams(params);

            }

        }

        /**
         * Groups mModelsFromJson by child category into JSON arrays keyed by child id, then saves
         * the map under this category's id through AppController.saveHashMaps.
         */
        private void setHashMapData() {
            childrenBooks = new HashMap<>();

            JSONArray childrenIds = mModelCat.getChildren();

            for (int i = 0; i < childrenIds.length(); i++) {
                JSONArray jsonArray = new JSONArray();
                int child_id;

                // A child entry that throws JSONException is skipped and gets no entry in the map.
                try {
                    JSONObject jsonObject = (JSONObject) childrenIds.get(i);
                    child_id = jsonObject.getInt("id");
                    // Books match when their category_id equals the child id; only the models
                    // already in mModelsFromJson are searched.
                    for (int j = 0; j < mModelsFromJson.size(); j++) {
                        if (mModelsFromJson.get(j).getCATEGORY_ID() == child_id) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("id", mModelsFromJson.get(j).getID());
                            jsonObject1.put("title", mModelsFromJson.get(j).getTITLE());
                            jsonObject1.put("image", mModelsFromJson.get(j).getIMAGE());
                            jsonObject1.put("summary", mModelsFromJson.get(j).getSUMMARY());
                            jsonObject1.put("category_id", mModelsFromJson.get(j).getCATEGORY_ID());

                            jsonArray.put(jsonObject1);
                        }
                    }

                    childrenBooks.put(child_id + "", jsonArray);

                } catch (JSONException e) {
                }
            }

            AppController.saveHashMaps(mModelCat.getID() + "", childrenBooks, mContext);

        }

        /**
         * Sets hasChildren, then appends the saved books of each child, looked up by the child's
         * id as a string.
         */
        private void getChildrenData() {
            JSONArray childrenIds = mModelCat.getChildren();

            if (childrenIds == null || mModelCat.getChildren().length() <= 0) {
                hasChildren = false;
                return;
            }

            hasChildren = true;

            for (int j = 0; j < mModelCat.getChildren().length(); j++) {
                String child_id = "";

                try {
                    child_id = ((JSONObject) mModelCat.getChildren().get(j)).getInt("id") + "";
                    Log.d("CHECKINGCHILDREN", "child id: " + child_id);
                } catch (JSONException e) {
                    Log.e("CHECKINGCHILDREN", "child error: " + e);
                }

                // A child with no saved books adds nothing to the count or the list.
                if (AppController.getSavedChildrenBooks(child_id, mContext) != null &&
                        AppController.getSavedChildrenBooks(child_id, mContext).length() > 0) {
                    Log.d("CHECKINGCHILDREN", "child has books + json: " +
                            AppController.getSavedChildrenBooks(child_id, mContext));

                    getDataForChildJson(AppController.getSavedChildrenBooks(child_id, mContext));
                } else {
                    Log.e("CHECKINGCHILDREN", "getDataForChildJsondddddddd: " + child_id);
                }

            }
        }

        /**
         * Counts every entry but converts only the first nine. Example: 15 entries add 15 to
         * numberOfBooks and up to 9 models; an entry missing a field is logged and skipped, yet
         * still counted.
         */
        private void getDataForChildJson(JSONArray jsonArray) {
            Log.e("CHECKINGCHILDREN", "getDataForChildJson: " + jsonArray.toString());

            numberOfBooks = numberOfBooks + jsonArray.length();

            // at most 9 books are shown per row
            int numberOfBooks;
            // This local numberOfBooks shadows the field; the total was already added to the field
            // above.
            if (jsonArray.length() >= 9) {
                numberOfBooks = 9;
            } else {
                numberOfBooks = jsonArray.length();
            }

            for (int i = 0; i < numberOfBooks; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    Model model = new Model();

                    model.setID(jsonObject.getInt("id"));
                    model.setCATEGORY_ID(jsonObject.getInt("category_id"));
                    model.setTITLE(jsonObject.getString("title"));
                    model.setSUMMARY(jsonObject.getString("summary"));
                    model.setIMAGE(jsonObject.getString("image"));

                    //adding the model to the list
                    mModelsFromJson.add(model);
                } catch (JSONException e) {
                    Log.d("JSONException", "Error in getting data from json to model: " + e);
                }
            }
        }

        /**
         * Works like getDataForChildJson on the category's own books; a null list adds nothing and
         * converts nothing.
         */
        private void getDataFromJSON() {
            Log.e("CHECKINGCHILDREN", "getDataFromJSON: ");

            JSONArray jsonArray = mModelCat.getModelsList();

            if (jsonArray != null) {
                numberOfBooks = numberOfBooks + jsonArray.length();
            }

            // at most 9 books are shown per row
            int numberOfBooks;
            if (jsonArray != null && jsonArray.length() >= 9) {
                numberOfBooks = 9;
            } else {
                numberOfBooks = jsonArray == null ? 0 : jsonArray.length();
            }
            for (int i = 0; i < numberOfBooks; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    Model model = new Model();

                    model.setID(jsonObject.getInt("id"));
                    model.setCATEGORY_ID(jsonObject.getInt("category_id"));
                    model.setTITLE(jsonObject.getString("title"));
                    model.setSUMMARY(jsonObject.getString("summary"));
                    model.setIMAGE(jsonObject.getString("image"));

                    //adding the model to the list
                    mModelsFromJson.add(model);
                } catch (JSONException e) {
                    Log.d("JSONException", "Error in getting data from json to model: " + e);
                }
            }
        }



        /**
         * previousId 0 means the first page, which creates or resets the nested adapter; any other
         * value appends a later page. A nextId below 1 means there are no more pages and turns off
         * the nested loader.
         */
        public void setUpRecyclerList(List<Model> data, int previousId, int nextId) {


            if (data == null)
                data = new ArrayList<>();

            int listSize = data.size();

            int numberOfBooks;
            if (listSize >= 9) {
                numberOfBooks = 9;
            } else {
                numberOfBooks = listSize;
            }

            // Only the first nine models feed the first-page path.
            List<Model> mModels = new ArrayList<>();
            for (int i = 0; i < numberOfBooks; i++) {
                mModels.add(data.get(i));
            }

            if (previousId == 0) {
                if (mAdapter == null) {
                    mAdapter = new BooksAdapter(mContext, mModels, activity);
                    mAdapter.setLoadingEnabled(true);
                    recyclerview.setAdapter(mAdapter);

                    // mModelsList and mNextId are set here only the first time the adapter is
                    // created.
                    if (mModelsList == null) {
                        mModelsList = new ArrayList<>();
                        mModelsList.addAll(mModels);
                        mNextId = nextId;
                    }

                    if (nextId < 1) {
                        mAdapter.setLoadingEnabled(false);
                        mAdapter.setLoadingNextPage(false);
                        mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                    }
                } else {
                    mAdapter.reset(mModels);
                    recyclerview.scrollToPosition(0);
                    // On reset, loading stays off whatever nextId is.
                    mAdapter.setLoadingEnabled(false);
                    mAdapter.notifyDataSetChanged();
                    mModelsList = new ArrayList<>();
                    mModelsList.addAll(mModels);
                    mNextId = nextId;

                    if (nextId < 1) {
                        mAdapter.setLoadingEnabled(false);
                        mAdapter.setLoadingNextPage(false);
                        mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                    }
                }
            } else {
                // A later page adds every element of data, not just nine, skipping any the adapter
                // already holds; each goes in at the last item index.
                if (listSize > 0) {
                    for (int i = 0; i < listSize; i++) {
                        Log.i("", "element: " + i + " size: " + listSize);
                        Model element = data.get(i);
                        if (!mAdapter.getModels().contains(element)) {
                            mAdapter.insert(element, mAdapter.getLastItemIndex());
                        }
                    }

                    if (nextId < 1) {
                        mAdapter.setLoadingEnabled(false);
                    }
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                } else {
                    // An empty page ends loading.
                    mAdapter.setLoadingNextPage(false);
                    mAdapter.notifyItemChanged(mAdapter.getLastItemIndex());
                    mAdapter.setLoadingEnabled(false);
                }
            }

            if (mAdapter != null) {
                Log.d("", "CategoryDebug newsfeedRecyclerAdapter is not null and nextId: " + nextId);
                // A nextId below 1 is not stored here, though the first-page paths above may
                // already have stored it.
                if (nextId < 1) {
                    return;
                }

                mNextId = nextId;
            }
        }


    }

}
