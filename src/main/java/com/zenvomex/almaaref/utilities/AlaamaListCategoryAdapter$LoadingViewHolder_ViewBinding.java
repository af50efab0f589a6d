/*
 * Binds the progress bar of the category list's loading row into the holder's mProgressbar field,
 * requiring that id in the inflated view, and unbind clears the field again.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class AlaamaListCategoryAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private AlaamaListCategoryAdapter.LoadingViewHolder target;

  @UiThread
  public AlaamaListCategoryAdapter$LoadingViewHolder_ViewBinding(
      AlaamaListCategoryAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlaamaListCategoryAdapter.LoadingViewHolder target = this.target;
    // A cleared binding has no target, so a repeated unbind throws here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
  }
}
