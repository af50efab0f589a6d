/*
 * Connects a category row's views to its holder and later undoes that connection. The constructor
 * finds each required view in the row by id, casts it and stores it in the holder's fields. It
 * also attaches debounced click listeners that pass taps on the category text and on the view-more
 * control to the holder's handlers. unbind nulls the holder fields and detaches both listeners, so
 * the row no longer calls into the holder.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class AlaamaCategoryAdapter$CatViewHolder_ViewBinding implements Unbinder {
  private AlaamaCategoryAdapter.CatViewHolder target;

  /**
   * Kept only so unbind can detach the category text's click listener.
   */
  private View cattxtView;

  /**
   * view_more has no holder field; this reference exists only so unbind can remove its listener.
   */
  private View viewMoreView;

  @UiThread
  public AlaamaCategoryAdapter$CatViewHolder_ViewBinding(final AlaamaCategoryAdapter.CatViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row has no view with this id, so a layout missing cattxt
    // fails here rather than on first use.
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
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    // Only the click is bound for view_more; the holder gets no field for it.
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
    AlaamaCategoryAdapter.CatViewHolder target = this.target;
    // target is nulled below, so a second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cattxt = null;
    target.recyclerview = null;
    target.iv_star = null;
    target.cl_parent = null;

    cattxtView.setOnClickListener(null);
    cattxtView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
  }
}
