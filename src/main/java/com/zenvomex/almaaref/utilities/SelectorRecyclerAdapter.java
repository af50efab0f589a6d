/*
 * Shows selectable items in a RecyclerView and keeps each checked state inside the SelectableItem
 * objects themselves. mDataSet holds light Item entries whose questIndex points into
 * mSelectableItemList, and binding resolves each row through that index. reset rebuilds the
 * entries from the list and is called after every state change. In filter mode, position 0 acts as
 * an "all" switch and the other rows toggle with that switch kept in step; otherwise a tap makes a
 * single choice. The last adapter position is a loading row that asks the listener for the next
 * page when it is bound.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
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

import com.zenvomex.almaaref.Objects.SelectableItem;
import com.zenvomex.almaaref.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectorRecyclerAdapter extends RecyclerArrayAdapter<SelectorRecyclerAdapter.Item, RecyclerView.ViewHolder> {

    public static final int TYPE_SELECT = 2;
    public static final int TYPE_EMPTY = 999;

    private static final int TYPE_LOAD_MORE = -999;

    public static final String TAG = "SelectorRecyclerAdapter";

    int poistionResult = -1;

    /**
     * Called from onBindViewHolder when the loading row is bound while loading is enabled and no
     * page is in progress; it may be null.
     */
    private OnNextPageLoadListener mOnNextPageLoadListener;
    /**
     * The caller sets this through setLoadingNextPage; it both shows the loading row and blocks
     * repeat page requests.
     */
    private boolean mLoadingNextPage = false;
    private boolean mLoadingEnabled = true;

    private List<SelectableItem> mSelectableItemList;
    private Activity activity;
    /**
     * Chooses the tap behaviour in onSelectView and whether updateView loads images: true gives
     * multi-select with an "all" row, false gives single selection.
     */
    boolean isFilterBooks = false;

    public SelectorRecyclerAdapter(Context context, List<SelectableItem> mSelectableItemList, Activity activity, boolean isFilterBooks) {
        super(context, new ArrayList<Item>());
        this.mSelectableItemList = mSelectableItemList;
        this.activity = activity;
        this.isFilterBooks = isFilterBooks;
        // One entry per list item, with questIndex equal to its list index, so entry i starts out
        // showing item i.
        for (int i = 0; i < this.mSelectableItemList.size(); i++) {
            mDataSet.add(new Item(i, TYPE_SELECT));
        }
        Log.d(TAG, "setAllUnchecked: "+ mDataSet);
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
            return TYPE_SELECT;
        }
    }

    /**
     * Drops the list item and the entry at the same position, then notifies the removal and a
     * change for the rows after it so their positions rebind.
     */
    public void removeAt(int position) {
        mSelectableItemList.remove(position);
        remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    /**
     * Discards all entries and rebuilds one per element of the given list. It sends no change
     * notification itself, so onSelectView follows it with notifyDataSetChanged.
     */
    public void reset(List<SelectableItem> mSelectableItemList) {
        mDataSet.clear();
        this.mSelectableItemList = mSelectableItemList;
        for (int i = 0; i < this.mSelectableItemList.size(); i++) {
            mDataSet.add(new Item(i, TYPE_SELECT));
        }
    }

    public void insert(SelectableItem selectableItem, int index) {
        mSelectableItemList.add(selectableItem);
        // The item is appended to the backing list, so its entry points at size - 1 wherever it is
        // shown; e.g. with 3 items, insert(x, 0) appends x as item 3 and puts Item(3, TYPE_SELECT)
        // first.
        this.insert(new Item(mSelectableItemList.size() - 1, TYPE_SELECT), index);
    }


    /**
     * Never returns null: an empty list is created and kept when none was set.
     */
    public List<SelectableItem> getSelectableItems() {
        if (mSelectableItemList == null) {
            mSelectableItemList = new ArrayList<SelectableItem>();
        }
        return mSelectableItemList;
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

    /**
     * Checks every item, the "all" row at index 0 included, then rebuilds the entries from the
     * same list.
     */
    private void setAllChecked() {
        List<SelectableItem> mItems = getSelectableItems();

        for (SelectableItem item : mItems) {
            item.setChecked(true);
        }
        reset(mItems);
    }

    /**
     * Clears every item's check; used by the "all" row and, in single-selection mode, before the
     * tapped item is checked.
     */
    private void setAllUnchecked() {
        List<SelectableItem> mItems = getSelectableItems();

        for (SelectableItem item : mItems) {
            item.setChecked(false);
        }
        Log.d(TAG, "setAllUnchecked: "+ mItems);
        reset(mItems);
    }

    /**
     * Checks item 0 only when every other item is checked, and never unchecks it. Index 0 is
     * skipped because it is the "all" row itself. E.g. with [all, A, B] where A is checked and B
     * was just checked, no unchecked item is found from index 1 on, so item 0 is checked.
     */
    private void checkAllSelected() {
        List<SelectableItem> mItems = getSelectableItems();
        Boolean checkedAll = true;
        for (int i = 0; i < mItems.size(); i++) {
            if (i == 0) {
                // do nothing
            } else {
                if (!mItems.get(i).isChecked()) {
                    checkedAll = false;
                }
            }
        }

        if (checkedAll) {
            mItems.get(0).setChecked(true);
        }
        reset(mItems);
    }

    /**
     * Runs after an item is unchecked, when the "all" row can no longer be on; item 0 is read
     * directly, so the list must not be empty.
     */
    private void unCheckFirst() {
        List<SelectableItem> mItems = getSelectableItems();
        if (mItems.get(0).isChecked()) {
            mItems.get(0).setChecked(false);
            reset(mItems);
        }
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Used for any view type that neither case below matches.
        RecyclerViewHolder viewHolder = new EmptyViewHolder(mContext, parent);

        switch (viewType) {
            case TYPE_LOAD_MORE:
                viewHolder = new LoadingViewHolder(mContext, parent);
                break;

            case TYPE_SELECT:
                viewHolder = new SelectorViewHolder(mContext, parent, viewType);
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
                // The loader shows only while loading is enabled and a page is in progress;
                // INVISIBLE keeps its space in the list.
                loadingViewHolder.itemView.setVisibility((mLoadingEnabled && mLoadingNextPage) ? View.VISIBLE : View.INVISIBLE);
                // Binding the last row means the end was reached. Once the caller marks loading as
                // started, rebinding this row does not request another page.
                if (mLoadingEnabled && !mLoadingNextPage && mOnNextPageLoadListener != null) {
                    mOnNextPageLoadListener.onLoadingNextPage();
                }
                break;
            case TYPE_SELECT:
                // Adapter position maps to a data-set entry through getPositionInDataSet, and the
                // entry's questIndex picks the item from the backing list.
                SelectableItem item = getSelectableItems().get(mDataSet.get(itemPosition).questIndex);
                SelectorViewHolder selectorViewHolder = (SelectorViewHolder) viewHolder;
                selectorViewHolder.selectableItem = item;
                // The adapter position is stored, not the data-set index, because onSelectView and
                // updateView treat position 0 as the "all" row.
                selectorViewHolder.itemPosition = readableItemPosition;
                selectorViewHolder.updateView();
                break;
        }
    }

    public static abstract class OnNextPageLoadListener {
        public abstract void onLoadingNextPage();
    }

    /**
     * An mDataSet entry: questIndex indexes the backing list, and itemType is TYPE_SELECT for
     * every entry this adapter creates.
     */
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


    public class SelectorViewHolder extends RecyclerViewHolder {


        private SelectableItem selectableItem;

        int itemPosition;

        @BindView(R.id.tv_selectable_name)
        TextView tv_selectable_name;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        public SelectorViewHolder(Context context, ViewGroup parent, int viewType) {
            super(context, R.layout.listitem_selectable, parent, viewType, false);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.view_select)
        protected void onSelectView(View view) {

            // In filter mode position 0 is the "all" row: tapping it sets every item to the
            // opposite of its own state. Tapping any other row toggles that item and then keeps
            // the "all" row consistent.
            if (isFilterBooks) {
                if (itemPosition == 0) {
                    // if you press on all
                    if (selectableItem.isChecked()) {
                        setAllUnchecked();
                    } else {
                        setAllChecked();
                    }
                } else {
                    // if you press on everything else
                    if (!selectableItem.isChecked()) {
                        selectableItem.setChecked(true);
                        checkAllSelected();
                    } else {
                        selectableItem.setChecked(false);
                        unCheckFirst();
                    }
                }
                // The branches above may have rebuilt the entries through reset, so the whole list
                // is redrawn.
                notifyDataSetChanged();
            } else {
                // Single selection: every item is cleared first, so only the tapped item ends up
                // checked.
                setAllUnchecked();
                selectableItem.setChecked(true);
                notifyDataSetChanged();
            }

        }

        private void updateView() {

            // Position 0 shows a fixed localized label instead of the item's name.
            if (itemPosition != 0) {
                tv_selectable_name.setText(selectableItem.getName());
            } else {
                tv_selectable_name.setText(mContext.getString(R.string.ar_all));
            }

            // Images load only in filter mode; position 0 and items with a null or empty image get
            // the placeholder.
            if (isFilterBooks) {
                if (itemPosition == 0 || selectableItem.getImage() == null || selectableItem.getImage().isEmpty()) {
                    Picasso.with(mContext).load(R.drawable.ic_cover_placeholder).into(iv_image);
                } else {
                    Picasso.with(mContext).load(selectableItem.getImage()).into(iv_image);
                }
            }

            // GONE removes the tick from the layout while the item is unchecked.
            if (selectableItem.isChecked()) {
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                iv_selected.setVisibility(View.GONE);
            }
        }


    }
}
