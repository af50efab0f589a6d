package com.zenvomex.almaaref.utilities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a data set of items followed by endOffset trailing rows (such as a loader row).
 * Adapter positions below the data set's size are its items, in order.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mDataSet;
    private int mEndOffset = 0;

    public RecyclerArrayAdapter(Context context, List<T> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    public void setEndOffset(int endOffset) {
        mEndOffset = endOffset;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size() + mEndOffset;
    }

    /**
     * The last adapter position: the last trailing row, or the last item when there is none.
     */
    public int getLastItemIndex() {
        return getItemCount() - 1;
    }

    /**
     * The item index of an adapter position, or -1 for a trailing row.
     */
    public int getPositionInDataSet(int position) {
        return position < mDataSet.size() ? position : -1;
    }

    public void insert(T item, int position) {
        mDataSet.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        mDataSet.remove(position);
    }
}
