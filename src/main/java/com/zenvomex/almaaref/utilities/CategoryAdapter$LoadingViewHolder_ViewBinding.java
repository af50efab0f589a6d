/*
 * Assigns the progress bar in a LoadingViewHolder's layout to its mProgressbar field and clears
 * that field again on unbind.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class CategoryAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.LoadingViewHolder target;

  @UiThread
  public CategoryAdapter$LoadingViewHolder_ViewBinding(CategoryAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an exception if the layout lacks progressBar1 or that view is not a
    // ProgressBar.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.LoadingViewHolder target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
  }
}
