/*
 * Feeds a RecyclerView with category rows, each backed by a ModelCat and shown with a count of its
 * books plus the books saved for its child categories. The adapter keeps the ModelCat list itself,
 * while its row list holds small Item records whose questIndex points into that list. Binding goes
 * from adapter position to row list position, then to questIndex, then to the ModelCat. The
 * position getLastItemIndex reports is shown as a loading row that asks the registered listener
 * for the next page. Tapping a category name opens either its children screen or its book list,
 * depending on whether it has children and on isChild.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlaamaListCategoryAdapter extends RecyclerArrayAdapter<AlaamaListCategoryAdapter.Item, RecyclerView.ViewHolder> {
    public static final String TAG = "NewsfeedRecyclerAdapter";
    /**
     * The loading row's view type; getItemViewType returns it only for the position
     * getLastItemIndex reports.
     */
    private static final int TYPE_LOAD_MORE = -999;
    public static final int TYPE_EMPTY   = 999;
    public static final int TYPE_CAT    = 2;

    int poistionResult=-1;
    /**
     * mLoadingNextPage marks a page request in flight and is set only by callers through
     * setLoadingNextPage; mLoadingEnabled turns the loading row off altogether. Both are read each
     * time the loading row is bound.
     */
    private boolean mLoadingNextPage = false;
    private boolean mLoadingEnabled  = true;

    private List<ModelCat> mModelCats;
    private OnNextPageLoadListener mOnNextPageLoadListener;
    /**
     * Callback fired when the loading row is bound while loading is enabled and no page is marked
     * as loading.
     */
    public abstract static class OnNextPageLoadListener {
        public abstract void onLoadingNextPage();
    }

    private boolean isChild;
    private boolean isFromMain;
    private Activity activity;

    /**
     * isChild marks a list of child categories: it hides the star and makes every tap open a book
     * list. isFromMain is read in the tap handler, whose two branches act alike.
     */
    public AlaamaListCategoryAdapter(Context context, List<ModelCat> models, Activity ac, boolean isChild,
                                     boolean isFromMain) {
        super(context, new ArrayList<>());
        mModelCats = models;
        this.isChild = isChild;
        this.isFromMain = isFromMain;
        activity=ac;
        // One Item per model, in the same order, so row i starts out pointing at mModelCats index
        // i.
        for (int i = 0; i < mModelCats.size(); i++) {
                mDataSet.add(new Item(i, TYPE_CAT));
        }
        setEndOffset(1);

    }

    public void setOnNextPageLoadListener(OnNextPageLoadListener listener) {
        mOnNextPageLoadListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (getLastItemIndex() == position) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_CAT;
        }
    }

    /**
     * The same position indexes both mModelCats and the row list, so the two are expected to line
     * up. notifyItemRangeChanged then rebinds every row from position on, so their itemPosition
     * values are refreshed.
     */
    public void removeAt(int position) {
        mModelCats.remove(position);
        this.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    /**
     * Replaces the models and rebuilds one Item per model, but sends no change notification
     * itself.
     */
    public void reset(List<ModelCat> questList) {
        mDataSet.clear();
        mModelCats = questList;
        for (int i = 0; i < mModelCats.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }
    }

    /**
     * The model is appended, not inserted, so the new Item's questIndex is the last model index
     * while the row lands at position. With three models, inserting at position 0 gives an Item
     * with questIndex 3 shown first.
     */
    public void insert(ModelCat category, int position) {
        this.mModelCats.add(category);
        this.insert(new Item(mModelCats.size() - 1, TYPE_CAT), position);
    }

    /**
     * Creates an empty list when none is set, so callers get an empty list rather than null.
     */
    public List<ModelCat> getModelCats() {
        if (mModelCats == null) {
            mModelCats = new ArrayList<>();
        }
        return mModelCats;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.mLoadingEnabled = loadingEnabled;
    }

    public boolean isLoadingNextPage() {
        return mLoadingNextPage;
    }

    public void setLoadingNextPage(boolean loadingNextPage) {
        this.mLoadingNextPage = loadingNextPage;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty holder is the fallback for any view type not matched below, including
        // TYPE_EMPTY.
        RecyclerViewHolder holder = new EmptyViewHolder(mContext, parent);
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadingViewHolder(mContext, parent);
                break;
            case TYPE_CAT:
                holder = new ListCatViewHolder(mContext, parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {

        final int itemViewType = getItemViewType(itemPosition);
        final int dataSetPosition = getPositionInDataSet(itemPosition);

        switch (itemViewType) {

            case TYPE_LOAD_MORE: {
                final LoadingViewHolder loadingView = (LoadingViewHolder) viewHolder;
                loadingView.bindItem(itemPosition, dataSetPosition);
                // The spinner shows only while a page is marked as loading; otherwise the row
                // keeps its place but is invisible.
                loadingView.itemView.setVisibility(mLoadingEnabled && mLoadingNextPage ? View.VISIBLE : View.INVISIBLE);
                // The flag is not set here, so each rebind of this row calls the listener again
                // until setLoadingNextPage(true) is called.
                if (mLoadingEnabled && !mLoadingNextPage && mOnNextPageLoadListener != null) {
                    mOnNextPageLoadListener.onLoadingNextPage();
                }
                break;
            }
            case TYPE_CAT: {
                // The holder keeps the model and the adapter position, which its click handler
                // reads later.
                final ModelCat category = getModelCats().get(mDataSet.get(dataSetPosition).questIndex);
                final ListCatViewHolder catHolder = (ListCatViewHolder) viewHolder;
                catHolder.mModelCat = category;
                catHolder.itemPosition=itemPosition;
                // updateView resets its counters and parsed list first, so the holder keeps
                // nothing from a previous binding.
                catHolder.updateView();
                break;
            }
        }
    }

    public class LoadingViewHolder extends RecyclerViewHolder {

        @BindView(R.id.progressBar1)
        protected ProgressBar mProgressbar;

        public LoadingViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.loader_bottom, parent, TYPE_LOAD_MORE, false);
            ButterKnife.bind(this, this.itemView);
        }
    }

    public class EmptyViewHolder extends RecyclerViewHolder {

        public EmptyViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.listitem_empty, parent, TYPE_EMPTY, false);
        }
    }

    public class ListCatViewHolder extends RecyclerViewHolder {
        @BindView(R.id.cl_parent) ConstraintLayout cl_parent;
        @BindView(R.id.tv_category_name) TextView tv_category_name;
        @BindView(R.id.iv_star) ImageView iv_star;
        private BooksAdapter mAdapter;
        private List<Model> mModelsFromJson = new ArrayList<>();
        private ModelCat mModelCat;
        private List<Model> mModelsList;
        private int mNextId=0;
        int itemPosition;
        /**
         * numberOfBooks and hasChildren are reset at the start of each updateView and filled in by
         * the JSON helpers.
         */
        private int numberOfBooks = 0;
        private boolean hasChildren = false;

        public ListCatViewHolder(Context context, ViewGroup parent, int viewType) {
            super(context, R.layout.listitem_listed_cat, parent, viewType, false);
            ButterKnife.bind(this, this.itemView);


        }



        @OnClick(R.id.tv_category_name)
        protected void onTextCategoryName(View view) {
            // Without an activity there is nothing to start an intent from, so the tap is ignored.
            if(activity==null)return;

            // Both isFromMain branches run the same steps. A top-level category with children
            // stores them through AppController under its id and opens MainActivityChildren. Any
            // other tap opens More_list with the row position, category id and name.
            if(!isFromMain){
                if(!isChild) {
                    if (mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                        AppController.saveChildren(
                                mModelCat.getID() + "", mModelCat.getChildren(), mContext);
                        Intent intent = new Intent(mContext, MainActivityChildren.class);
                        intent.putExtra("top_title", mModelCat.getNAME());
                        intent.putExtra("id", mModelCat.getID());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, More_list.class);
                        intent.putExtra("Position", itemPosition);
                        intent.putExtra("cat_id", mModelCat.getID());
                        intent.putExtra("cat_name", mModelCat.getNAME());
                        activity.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(mContext, More_list.class);
                    intent.putExtra("Position", itemPosition);
                    intent.putExtra("cat_id", mModelCat.getID());
                    intent.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(intent);
                }
            }else{
                if(!isChild) {
                    if (mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                        AppController.saveChildren(
                                mModelCat.getID() + "", mModelCat.getChildren(), mContext);
                        Intent intent = new Intent(mContext, MainActivityChildren.class);
                        intent.putExtra("top_title", mModelCat.getNAME());
                        intent.putExtra("id", mModelCat.getID());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, More_list.class);
                        intent.putExtra("Position", itemPosition);
                        intent.putExtra("cat_id", mModelCat.getID());
                        intent.putExtra("cat_name", mModelCat.getNAME());
                        activity.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(mContext, More_list.class);
                    intent.putExtra("Position", itemPosition);
                    intent.putExtra("cat_id", mModelCat.getID());
                    intent.putExtra("cat_name", mModelCat.getNAME());
                    activity.startActivity(intent);
                }
            }
        }

        /**
         * Rebuilds the row from the category's own books first, then its children's saved books,
         * both adding to numberOfBooks and mModelsFromJson.
         */
        private void updateView() {
            numberOfBooks = 0;
            hasChildren = false;
            mModelsFromJson.clear();
            getDataFromJSON();
            getChildrenData();

            // Visibility follows the parsed books, not the count, so a category whose entries all
            // fail to parse is hidden even though its count is above zero.
            if(mModelsFromJson != null && mModelsFromJson.size() > 0) {
                cl_parent.setVisibility(View.VISIBLE);
                cl_parent.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            } else{
                cl_parent.setVisibility(View.GONE);
                // Zero-size layout params collapse the row as well as hiding it, and the branch
                // above restores full width and wrapped height when a recycled holder shows books
                // again.
                cl_parent.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }

            // Example: a category with 12 own books and one child with 5 saved books is titled
            // with (17), though only 9 + 5 = 14 models are parsed.
            tv_category_name.setText(mModelCat.getNAME()+" ("+numberOfBooks+") ");

            // The star marks a category with children, and it never shows inside a child list.
            if(hasChildren && !isChild){
                iv_star.setVisibility(View.VISIBLE);
            }else{
                iv_star.setVisibility(View.GONE);
            }
        }

        private void getDataFromJSON(){
            JSONObject jsonObject;
            JSONArray jsonArray = mModelCat.getModelsList();

            // The count takes the full array length, while parsing stops after 9 entries.
            numberOfBooks = numberOfBooks+jsonArray.length();
            int limitSize = 9;
            if (jsonArray.length() < 9)
                limitSize = jsonArray.length();

            for (int i = 0; i < limitSize; i++) {
                // A bad entry is logged and skipped, and the remaining entries are still parsed.
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    Model m = new Model();
                    m.setID(jsonObject.getInt("id"));
                    m.setCATEGORY_ID(jsonObject.getInt("category_id"));
                    m.setTITLE(jsonObject.getString("title"));
                    m.setSUMMARY(jsonObject.getString("summary"));
                    m.setIMAGE(jsonObject.getString("image"));
                    mModelsFromJson.add(m);

                } catch (JSONException e) {
                    Log.d("JSONException", "Error in getting data from json to model: " + e);
                }
            }
        }

        private void getChildrenData(){
            // hasChildren depends only on the children array being non-empty, whether or not any
            // child has saved books.
            if (mModelCat.getChildren() != null && mModelCat.getChildren().length() > 0) {
                hasChildren = true;
                for(int i=0; i < mModelCat.getChildren().length(); i++) {
                    String child_id = "";
                    try {
                        // If the id can't be read, the error is logged and the lookup below still
                        // runs.
                        child_id = ((JSONObject) mModelCat.getChildren().get(i)).getInt("id")+ "";
                        Log.d("CHECKINGCHILDREN", "child id: " + child_id);
                    } catch (JSONException e) {
                        Log.e("CHECKINGCHILDREN", "child error: " + e);
                    }

                    // Saved books for each child come from AppController by child id; only a
                    // non-empty array is parsed and counted.
                    if (AppController.getSavedChildrenBooks(child_id, mContext) != null && AppController.getSavedChildrenBooks(child_id, mContext).length() > 0) {
                        Log.d("CHECKINGCHILDREN0", "child has books + json: " + AppController.getSavedChildrenBooks(child_id, mContext));
                        getDataForChildJson(AppController.getSavedChildrenBooks(child_id, mContext));
                    }
                }
            } else {
                hasChildren=false;
            }
        }

        /**
         * Uses the same parsing and 9-entry cap as getDataFromJSON, applied to one child's saved
         * books and added to the running count and list.
         */
        private void getDataForChildJson(JSONArray jsonArray) {
            numberOfBooks = numberOfBooks+jsonArray.length();
            int limitSize = 9;
            if (jsonArray.length() < 9)
                limitSize = jsonArray.length();

            for (int i = 0; i < limitSize; i++){
                JSONObject jsonObject;

                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    Model m = new Model();
                    m.setID(jsonObject.getInt("id"));
                    m.setCATEGORY_ID(jsonObject.getInt("category_id"));
                    m.setTITLE(jsonObject.getString("title"));
                    m.setSUMMARY(jsonObject.getString("summary"));
                    m.setIMAGE(jsonObject.getString("image"));
                    mModelsFromJson.add(m);
                } catch (JSONException e) {
                    Log.d("JSONException", "Error in getting data from json to model: " + e);
                }
            }
        }
    }

    /**
     * A row entry: questIndex is the position of its ModelCat in mModelCats, and itemType is
     * TYPE_CAT for every Item built in this adapter.
     */
    public class Item {

        public int  itemType;
        public int  questIndex;

        public Item(int questIndex, int itemType) {
            this.questIndex = questIndex;
            this.itemType = itemType;
        }
    }

}
