/*
 * Binds a LoadingViewHolder's progress bar field to the progressBar1 view inside the given root,
 * and clears it on unbind. Unbind works once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class SelectorRecyclerAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private SelectorRecyclerAdapter.LoadingViewHolder target;

  @UiThread
  public SelectorRecyclerAdapter$LoadingViewHolder_ViewBinding(
      SelectorRecyclerAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    // This is a required lookup, so a missing progressBar1 view makes it throw rather than leave
    // the field null.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorRecyclerAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
  }
}
