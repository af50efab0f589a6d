/*
 * Binds the book tile's cover image into the holder and sends debounced clicks on it to
 * onImageClicked. The clicked view is also kept in imageView, because unbind still needs it to
 * remove the listener after nulling the holder's field. unbind works only once and throws
 * IllegalStateException when called again.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class BooksAdapter$BookViewHolder_ViewBinding implements Unbinder {
  private BooksAdapter.BookViewHolder target;

  private View imageView;

  @UiThread
  public BooksAdapter$BookViewHolder_ViewBinding(final BooksAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BooksAdapter.BookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.image = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
