/*
 * Wires a ListCatViewHolder to its inflated row. The constructor looks up the category name
 * TextView, stores it in the holder and routes its clicks to onTextCategoryName. unbind later
 * undoes both, so the holder no longer references the view.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class ListCategoryAdapter$ListCatViewHolder_ViewBinding implements Unbinder {
  private ListCategoryAdapter.ListCatViewHolder target;

  private View categoryNameView;

  @UiThread
  public ListCategoryAdapter$ListCatViewHolder_ViewBinding(final ListCategoryAdapter.ListCatViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_category_name, "field 'tv_category_name' and method 'onTextCategoryName'");
    target.tv_category_name = Utils.castView(view, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    categoryNameView = view;
    // The debouncing listener passes the clicked view on to the holder's click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTextCategoryName(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCategoryAdapter.ListCatViewHolder target = this.target;
    // A second unbind call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;

    categoryNameView.setOnClickListener(null);
    categoryNameView = null;
  }
}
