/*
 * Connects a CatViewHolder to the views inside its row layout and takes that connection down
 * again. The constructor looks up the category title and the view-more control, assigns the title
 * and the horizontal list to the holder's fields, and sends taps on both controls through
 * debouncing listeners to the holder's handlers. unbind reverses each of these steps and may run
 * only once per instance.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class CategoryAdapter$CatViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CatViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the title view after the holder's field is
   * cleared.
   */
  private View cattxtView;

  private View viewMoreView;

  @UiThread
  public CategoryAdapter$CatViewHolder_ViewBinding(final CategoryAdapter.CatViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cattxt, "field 'cattxt' and method 'onCategoryTextClicked'");
    target.cattxt = Utils.castView(view, R.id.cattxt, "field 'cattxt'", TextView.class);
    cattxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCategoryTextClicked(clicked);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id._hori_recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_more, "method 'OnViewMoreClicked'");
    viewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewMoreClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.CatViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cattxt = null;
    target.recyclerview = null;

    cattxtView.setOnClickListener(null);
    cattxtView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
  }
}
