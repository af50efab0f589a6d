/*
 * Feeds a RecyclerView with book cover tiles, each row an Item whose questIndex points into the
 * adapter's own Model list. Binding follows adapter position to row list position, then to
 * questIndex and the Model, and loads the cover with Picasso. Tapping a cover opens Summary with
 * the book's id, summary, title and image. The position getLastItemIndex reports gets view type 3,
 * which onCreateViewHolder turns into the horizontal empty holder and onBindViewHolder leaves as
 * created.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.Model;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Summary;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BooksAdapter extends RecyclerArrayAdapter<BooksAdapter.Item, RecyclerView.ViewHolder> {
    public static final String TAG = "NewsfeedRecyclerAdapter";
    private static final int TYPE_LOAD_MORE = -999;
    public static final int TYPE_EMPTY   = 999;
    public static final int TYPE_BOOK    = 2;

    int poistionResult=-1;
    private boolean mLoadingNextPage = false;
    private boolean mLoadingEnabled  = true;

    private List<Model> mModelsList;
    private OnNextPageLoadListener mOnNextPageLoadListener;
    public abstract static class OnNextPageLoadListener {
        public abstract void onLoadingNextPage();
    }
    private Activity activity;
    public BooksAdapter(Context context, List<Model> quests, Activity ac) {
        super(context, new ArrayList<>());
        mModelsList = quests;
        activity=ac;
        // One Item per book in list order, so row i starts out pointing at book i.
        for (int i = 0; i < mModelsList.size(); i++) {
            mDataSet.add(new Item(i, TYPE_BOOK));
        }
        setEndOffset(1);

    }

    public void setOnNextPageLoadListener(OnNextPageLoadListener listener) {
        mOnNextPageLoadListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: if getLastItemIndex returns 10, position 10 gets type 3 and every other
        // position gets TYPE_BOOK.
        if (getLastItemIndex() == position) {
            return 3;
        } else {
            return TYPE_BOOK;
        }
    }

    /**
     * Removes the book and the row at the same index, then rebinds the rows from position on so
     * their itemPosition values follow the shift.
     */
    public void removeAt(int position) {
        mModelsList.remove(position);
        this.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataSet.size());
    }

    /**
     * Rebuilds the rows for the new list without notifying the RecyclerView itself.
     */
    public void reset(List<Model> questList) {
        mDataSet.clear();
        mModelsList = questList;
        for (int i = 0; i < mModelsList.size(); i++) {
            mDataSet.add(new Item(i, TYPE_BOOK));
        }
    }

    /**
     * The book is appended, so its Item points at the last index while the row goes to position.
     * With 4 books, inserting at 0 puts questIndex 4 in the first row.
     */
    public void insert(Model quest, int position) {
        this.mModelsList.add(quest);
        this.insert(new Item(mModelsList.size() - 1, TYPE_BOOK), position);
    }

    /**
     * Returns an empty list instead of null when none was set.
     */
    public List<Model> getModels() {
        if (mModelsList == null) {
            mModelsList = new ArrayList<>();
        }
        return mModelsList;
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
        // Every view type other than TYPE_BOOK, including the 3 from getItemViewType, gets the
        // horizontal empty holder.
        RecyclerViewHolder holder = new EmptyViewHolder(mContext, parent);
        switch (viewType) {
            case TYPE_BOOK:
                holder = new BookViewHolder(mContext, parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int itemPosition) {

        final int itemViewType = getItemViewType(itemPosition);
        final int dataSetPosition = getPositionInDataSet(itemPosition);

        // Only TYPE_BOOK rows get data here; type 3 matches no case, so that row keeps the empty
        // layout.
        switch (itemViewType) {

            case TYPE_LOAD_MORE: {
                final LoadingViewHolder loadingView = (LoadingViewHolder) viewHolder;
                loadingView.bindItem(itemPosition, dataSetPosition);
                loadingView.itemView.setVisibility(mLoadingEnabled && mLoadingNextPage ? View.VISIBLE : View.INVISIBLE);
                if (mLoadingEnabled && !mLoadingNextPage && mOnNextPageLoadListener != null) {
                    mOnNextPageLoadListener.onLoadingNextPage();
                }
                break;
            }
            case TYPE_BOOK: {
                // The holder stores the model for its click handler and the image load.
                final Model model = getModels().get(mDataSet.get(dataSetPosition).questIndex);
                final BookViewHolder bookHolder = (BookViewHolder) viewHolder;
                bookHolder.mModel = model;
                bookHolder.itemPosition=itemPosition;
                bookHolder.updateView();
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
            super(context, R.layout.listitem_empty_horizontal, parent, TYPE_EMPTY, false);
        }
    }

    public class BookViewHolder extends RecyclerViewHolder {
        int itemPosition;
        public Model mModel;
        @BindView(R.id.image) ImageView image;

        public BookViewHolder(Context context, ViewGroup parent, int viewType) {
            super(context, R.layout.single_item, parent, viewType, false);
            ButterKnife.bind(this, this.itemView);
        }

        @OnClick(R.id.image)
        protected void onImageClicked(View view) {
            // Returns when no context is set; the Summary screen itself is started from the
            // adapter's activity.
            if(mContext==null)return;
            Intent intent = new Intent(mContext, Summary.class);
            intent.putExtra("book_id", mModel.getID());
            intent.putExtra("summary", mModel.getSUMMARY());
            intent.putExtra("book_name", mModel.getTITLE());
            intent.putExtra("img", mModel.getIMAGE());
            activity.startActivity(intent);
        }

        private void updateView() {
            // Picasso is built from the context, so without one the tile is left unchanged.
            if (mContext == null) {
                return;
            }

            // Books without an image path show the placeholder, which also shows while loading
            // and when the load fails.
            if(mModel.getIMAGE() != null && !mModel.getIMAGE().isEmpty()) {
                Picasso.with(mContext)
                        .load(mModel.getIMAGE())
                        .placeholder(R.drawable.ic_cover_placeholder)
                        .error(R.drawable.ic_cover_placeholder)
                        .into(image);
            } else {
                Picasso.with(mContext).load(R.drawable.ic_cover_placeholder).into(image);
            }
        }
    }

    /**
     * A row entry: questIndex locates its Model in mModelsList, and itemType is TYPE_BOOK for
     * every Item built here.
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
