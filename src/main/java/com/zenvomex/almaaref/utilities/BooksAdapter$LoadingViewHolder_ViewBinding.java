/*
 * Binds the book list loading row's progress bar into the holder's mProgressbar field, requiring
 * that id in the inflated view, and unbind nulls it again.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class BooksAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private BooksAdapter.LoadingViewHolder target;

  @UiThread
  public BooksAdapter$LoadingViewHolder_ViewBinding(BooksAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null marks the binding as spent, so the check above rejects a second
    // unbind.
    this.target = null;

    target.mProgressbar = null;
  }
}
