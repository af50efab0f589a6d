/*
 * Finds the progress bar in a loading row and stores it in the holder's mProgressbar field; unbind
 * clears that field and throws if it is called a second time.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class AlaamaCategoryAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private AlaamaCategoryAdapter.LoadingViewHolder target;

  @UiThread
  public AlaamaCategoryAdapter$LoadingViewHolder_ViewBinding(AlaamaCategoryAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if progressBar1 is absent or is not a ProgressBar.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlaamaCategoryAdapter.LoadingViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
  }
}
