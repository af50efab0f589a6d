/*
 * Shows a list of categories in a RecyclerView, followed by a final loader row that asks for the
 * next page. Each Item in the data set holds an index into the ModelCat list, so onBindViewHolder
 * finds the category through that index. The last adapter position is always treated as the
 * loader. Tapping a category name starts another screen, chosen by the isFromMain flag and the
 * row's position. The same flag decides whether a row also shows an entry count.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

public class ListCategoryAdapter extends RecyclerArrayAdapter<ListCategoryAdapter.Item, RecyclerView.ViewHolder> {
    public static final String TAG = "NewsfeedRecyclerAdapter";
    private static final int TYPE_LOAD_MORE = -999;
    public static final int TYPE_EMPTY = 999;
    public static final int TYPE_CAT = 2;

    private List<ModelCat> mModelCats;
    private boolean mLoadingNextPage = false;
    private boolean mLoadingEnabled = true;
    private boolean isFromMain = false;
    private Activity activity;

   int poistionResult = -1;
    public ListCategoryAdapter(Context context, List<ModelCat> modelCats, Activity activity, boolean isFromMain) {
        super(context, new ArrayList<Item>());
        mModelCats = modelCats;
        this.isFromMain = isFromMain;
        this.activity = activity;
        // Adds one Item per category, with questIndex equal to the category's list position; for
        // example, three categories give indices 0, 1 and 2.
        for (int i = 0; i < mModelCats.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }
        setEndOffset(1);
    }

    private OnNextPageLoadListener mOnNextPageLoadListener;

    public void setOnNextPageLoadListener(OnNextPageLoadListener listener) {
        mOnNextPageLoadListener = listener;
    }

    public static abstract class OnNextPageLoadListener {
        public abstract void onLoadingNextPage();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last adapter position is the loader; every other position is a category row.
        if (getLastItemIndex() == position)
            return TYPE_LOAD_MORE;

        return TYPE_CAT;
    }


    public void removeAt(int position) {
        mModelCats.remove(position);
        remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    public void reset(List<ModelCat> modelCats) {
        mDataSet.clear();
        mModelCats = modelCats;
        for (int i = 0; i < mModelCats.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }
    }

    public void insert(ModelCat modelCat, int position) {
        // The new category is appended to the model list, so its Item points at the last index
        // wherever it is placed. With 4 categories, the new one gets questIndex 4 even when it is
        // inserted at position 0.
        mModelCats.add(modelCat);
        insert(new Item(mModelCats.size() - 1, TYPE_CAT), position);
    }

    public List<ModelCat> getModelCats() {
        // Replaces a null list with an empty one, so callers such as onBindViewHolder never
        // receive null.
        if (mModelCats == null) mModelCats = new ArrayList<>();
        return mModelCats;
    }

    public void setLoadingEnabled(boolean enabled) {
        mLoadingEnabled = enabled;
    }

    public boolean isLoadingNextPage() {
        return mLoadingNextPage;
    }

    public void setLoadingNextPage(boolean loadingNextPage) {
        mLoadingNextPage = loadingNextPage;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty row is the fallback for any view type not handled in the switch below.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition) {
        int type = getItemViewType(itemPosition);
        int dataSetPosition = getPositionInDataSet(itemPosition);

        switch (type) {
            case TYPE_LOAD_MORE:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.bindItem(itemPosition, dataSetPosition);
                // The loader is shown only while loading is enabled and a page is being fetched.
                // Otherwise it is invisible but still keeps its space in the layout.
                loadingViewHolder.itemView.setVisibility(mLoadingEnabled && mLoadingNextPage ? View.VISIBLE : View.INVISIBLE);
                // The listener fires each time this row is bound while loading is enabled and no
                // page is in flight. Once setLoadingNextPage(true) is called, later binds skip the
                // call until the flag is cleared.
                if (mLoadingEnabled && !mLoadingNextPage) {
                    if (mOnNextPageLoadListener != null) {
                        mOnNextPageLoadListener.onLoadingNextPage();
                    }
                }
                break;
            case TYPE_CAT:
                // The category comes from the Item's questIndex, not from the adapter position.
                // The holder keeps the adapter position for click handling.
                ModelCat modelCat = getModelCats().get(mDataSet.get(dataSetPosition).questIndex);
                ListCatViewHolder catViewHolder = (ListCatViewHolder) holder;
                catViewHolder.mModelCat = modelCat;
                catViewHolder.itemPosition = itemPosition;
                catViewHolder.updateView();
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


    public class ListCatViewHolder extends RecyclerViewHolder {

        @BindView(R.id.tv_category_name)
      TextView    tv_category_name;
        private List<Model> mModelsFromJson;

        private List<Model> mModelsList;
        private int mNextId;
        private ModelCat mModelCat;
        private BooksAdapter mAdapter;
        int itemPosition;
        public ListCatViewHolder(Context context, ViewGroup parent, int type) {
            super(context, R.layout.listitem_listed_cat, parent, type, false);
            mModelsFromJson = new ArrayList<>();
            mNextId = 0;
            ButterKnife.bind(this, itemView);
        }


        @OnClick(R.id.tv_category_name)
        protected void onTextCategoryName(View view) {
// Without an activity there is nothing to start, so the click is ignored.
if (activity == null) return;
            if (!isFromMain) {
                // Outside the main screen, the first row leads to MainActivity, and any other row
                // opens MoreSectionsBooks with that category's ID and name.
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
                // From the main screen, every row opens More_list, which also receives the row
                // position.
                Intent intent = new Intent(mContext, More_list.class);
                intent.putExtra("Position", itemPosition);
                intent.putExtra("cat_id", mModelCat.getID());
                intent.putExtra("cat_name", mModelCat.getNAME());
                activity.startActivity(intent);
            }
        }


        private void updateView() {
        if (!isFromMain){
            tv_category_name.setText(mModelCat.getNAME());

        }else {

            // On the main screen, the name is followed by the length of the category's models
            // list; for example, a category with 5 entries shows its name followed by " (5) ".
            tv_category_name.setText(mModelCat.getNAME() + " (" + mModelCat.getModelsList().length() + ") ");
        }

        }
    }

    /**
     * Maps one adapter row to a category: questIndex is its index in the ModelCat list and
     * itemType is its view type.
     */
    public class Item {
        public int questIndex;
        public int itemType;

        public Item(int questIndex, int itemType) {
            this.questIndex = questIndex;
            this.itemType = itemType;
        }
    }
}
