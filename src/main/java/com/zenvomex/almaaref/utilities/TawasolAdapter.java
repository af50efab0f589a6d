/*
 * Shows TawasolBook entries as tappable names, with a loading row at the last position that asks a
 * listener for more data. mDataSet holds Item entries whose questIndex points into mHeaderList,
 * and binding resolves each row through that index. reset rebuilds the entries when the list is
 * replaced. When an entry has children, a tap opens another Tawasol screen and passes those
 * children as a string. Otherwise it opens Articles for the entry's id, and both screens receive
 * the adapter's title as back_title.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.Objects.TawasolBook;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.libraries.Articles;
import com.zenvomex.almaaref.libraries.Tawasol;

import java.util.ArrayList;
import java.util.List;

public class TawasolAdapter extends RecyclerArrayAdapter<TawasolAdapter.Item, RecyclerView.ViewHolder> {

    public static final int TYPE_CAT = 2;
    public static final int TYPE_EMPTY = 999;

    private static final int TYPE_LOAD_MORE = -999;

    public static final String TAG = "NewsfeedRecyclerAdapter";

    int poistionResult = -1;

    private OnNextPageLoadListener mOnNextPageLoadListener;
    private boolean mLoadingNextPage = false;
    private boolean mLoadingEnabled = true;

    /**
     * Backing list; each Item's questIndex indexes into it, so removeAt, insert and reset change
     * it together with mDataSet.
     */
    private List<TawasolBook> mHeaderList;
    /**
     * Passed to every opened screen as its back_title extra.
     */
    private String title;
    /**
     * Used to start the next screen; taps do nothing when it is null.
     */
    private Activity activity;


    public TawasolAdapter(Context context, List<TawasolBook> mHeaderList, Activity activity, String title) {
        super(context, new ArrayList<Item>());
        this.mHeaderList = mHeaderList;
        this.activity = activity;
        this.title = title;
        // Entry i starts out pointing at list element i.
        for (int i = 0; i < this.mHeaderList.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }
        setEndOffset(1);
    }

    public void setOnNextPageLoadListener(OnNextPageLoadListener onNextPageLoad) {
        mOnNextPageLoadListener = onNextPageLoad;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last index is the loading row; TYPE_EMPTY is never returned here.
        if (getLastItemIndex() == position) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_CAT;
        }
    }

    /**
     * Drops the list element and the entry at the same position, then notifies the removal and a
     * change for the rows after it so their positions rebind.
     */
    public void removeAt(int position) {
        mHeaderList.remove(position);
        remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    /**
     * Rebuilds one entry per element of the new list without notifying; the caller must request a
     * redraw.
     */
    public void reset(List<TawasolBook> mHeaderList) {
        mDataSet.clear();
        this.mHeaderList = mHeaderList;
        for (int i = 0; i < this.mHeaderList.size(); i++) {
            mDataSet.add(new Item(i, TYPE_CAT));
        }
    }

    public void insert(TawasolBook mHeader, int index) {
        mHeaderList.add(mHeader);
        // The book is appended, so its entry points at size - 1 even when it is shown at index;
        // e.g. with 2 books, insert(b, 0) shows Item(2, TYPE_CAT) first.
        this.insert(new Item(mHeaderList.size() - 1, TYPE_CAT), index);
    }

    /**
     * Never returns null: an empty list is created and kept when none was set.
     */
    public List<TawasolBook> getHeaderList() {
        if (mHeaderList == null) {
            mHeaderList = new ArrayList<TawasolBook>();
        }
        return mHeaderList;
    }

    public void setLoadingEnabled(boolean enabled) {
        mLoadingEnabled = enabled;
    }

    public boolean isLoadingNextPage() {
        return mLoadingNextPage;
    }

    public void setLoadingNextPage(boolean loadingNextPage) {
        this.mLoadingNextPage = loadingNextPage;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Fallback for any view type not matched below.
        RecyclerViewHolder viewHolder = new EmptyViewHolder(mContext, parent);

        switch (viewType) {
            case TYPE_LOAD_MORE:
                viewHolder = new LoadingViewHolder(mContext, parent);
                break;

            case TYPE_CAT:
                viewHolder = new TawasolViewHolder(mContext, parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int readableItemPosition) {
        int itemViewType = getItemViewType(readableItemPosition);

        int itemPosition = getPositionInDataSet(readableItemPosition);
        switch (itemViewType) {

            case TYPE_LOAD_MORE:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.bindItem(readableItemPosition, itemPosition);
                // Visible only while loading is enabled and a page is in progress; INVISIBLE keeps
                // the row's space.
                loadingViewHolder.itemView.setVisibility((mLoadingEnabled && mLoadingNextPage) ? View.VISIBLE : View.INVISIBLE);
                // Reaching the last row requests the next page. The mLoadingNextPage check stops
                // rebinding from requesting again once the caller marks loading as started.
                if (mLoadingEnabled && !mLoadingNextPage && mOnNextPageLoadListener != null) {
                    mOnNextPageLoadListener.onLoadingNextPage();
                }
                break;
            case TYPE_CAT:
                // Adapter position leads to a data-set entry, whose questIndex selects the book
                // from the backing list.
                TawasolBook currentHeader = getHeaderList().get(mDataSet.get(itemPosition).questIndex);
                TawasolViewHolder tawasolViewHolder = (TawasolViewHolder) viewHolder;
                tawasolViewHolder.mHeader = currentHeader;
                tawasolViewHolder.itemPosition = readableItemPosition;
                tawasolViewHolder.updateView();
                break;
        }
    }

    public static abstract class OnNextPageLoadListener {
        public abstract void onLoadingNextPage();
    }

    public class Item {
        public int questIndex;
        public int itemType;

        public Item(int questIndex, int itemType) {
            this.questIndex = questIndex;
            this.itemType = itemType;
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

    public class EmptyViewHolder extends RecyclerViewHolder {


        public EmptyViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.listitem_empty, parent, TYPE_EMPTY, false);
        }
    }


    public class TawasolViewHolder extends RecyclerViewHolder {


        /**
         * Set during binding before updateView; the click handler reads the same field, so a tap
         * acts on the book last bound to this row.
         */
        private TawasolBook mHeader;

        int itemPosition;

        @BindView(R.id.tv_category_name)
        TextView tv_category_name;

        public TawasolViewHolder(Context context, ViewGroup parent, int viewType) {
            super(context, R.layout.listitem_listed_cat, parent, viewType, false);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_category_name)
        protected void onTextCategoryName(View view) {
            if (activity != null) {
                // An entry with children opens another Tawasol list built from those children,
                // converted with toString. A leaf entry opens Articles filtered by its id.
                if (mHeader.getChildren().length() > 0) {
                    Intent i = new Intent(mContext, Tawasol.class);
                    i.putExtra("title", mHeader.getName());
                    i.putExtra("back_title", title);
                    i.putExtra("children", mHeader.getChildren().toString());
                    activity.startActivity(i);
                } else {
                    Intent i = new Intent(mContext, Articles.class);
                    i.putExtra("top_title", mHeader.getName());
                    i.putExtra("back_title", title);
                    i.putExtra("article_cat", mHeader.getId());
                    activity.startActivity(i);
                }
            }

        }

        private void updateView() {

            Log.d("TAWASOLRECYCLER", "tawasol recycler: "+mHeader.getName());
            tv_category_name.setText(mHeader.getName());
        }


    }
}
