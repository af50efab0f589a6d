package com.zenvomex.almaaref.utilities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A holder that inflates its own row layout into the parent and remembers the adapter position
 * and data set position it was last bound to. The view type is the adapter's own business.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    protected int mPosition = -1, mDataSetPosition = -1;

    public RecyclerViewHolder(Context context, int layout, ViewGroup parent, int viewType, boolean attach) {
        super(LayoutInflater.from(context).inflate(layout, parent, attach));
    }

    public void bindItem(int position, int dataSetPosition) {
        mPosition = position;
        mDataSetPosition = dataSetPosition;
    }
}
