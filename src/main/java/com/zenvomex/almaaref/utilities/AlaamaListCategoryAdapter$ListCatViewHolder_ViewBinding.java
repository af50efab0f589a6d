/*
 * Binds the category row holder's name text, star image and parent layout from its inflated row
 * view, and sends debounced clicks on the name text to the holder's onTextCategoryName. Each view
 * is looked up by id as a required view, so a layout missing one fails at bind time. unbind then
 * clears the fields and detaches the listener, and a second unbind throws IllegalStateException.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class AlaamaListCategoryAdapter$ListCatViewHolder_ViewBinding implements Unbinder {
  private AlaamaListCategoryAdapter.ListCatViewHolder target;

  private View categoryNameView;

  @UiThread
  public AlaamaListCategoryAdapter$ListCatViewHolder_ViewBinding(
      final AlaamaListCategoryAdapter.ListCatViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_category_name, "field 'tv_category_name' and method 'onTextCategoryName'");
    target.tv_category_name = Utils.castView(view, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    // Kept here because unbind nulls the holder's field but still has to remove the click listener
    // from this same view.
    categoryNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextCategoryName(p0);
      }
    });
    target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlaamaListCategoryAdapter.ListCatViewHolder target = this.target;
    // Nulling target below makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;
    target.iv_star = null;
    target.cl_parent = null;

    categoryNameView.setOnClickListener(null);
    categoryNameView = null;
  }
}
