/*
 * Binds the progress bar of a LoadingViewHolder from its row view and clears it again on unbind.
 * Unlike the category binding, it attaches no click listener.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class ListCategoryAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private ListCategoryAdapter.LoadingViewHolder target;

  @UiThread
  public ListCategoryAdapter$LoadingViewHolder_ViewBinding(ListCategoryAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCategoryAdapter.LoadingViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already cleared the target and the
    // progress bar field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
  }
}
