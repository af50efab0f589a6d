/*
 * Binds a TawasolViewHolder to its layout. The single view tv_category_name fills the holder's
 * text field and also gets a debounced click listener that forwards to onTextCategoryName. That
 * same view is stored so unbind can detach the listener. Unbind clears all references and throws
 * IllegalStateException on a second call.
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

public class TawasolAdapter$TawasolViewHolder_ViewBinding implements Unbinder {
  private TawasolAdapter.TawasolViewHolder target;

  private View categoryNameView;

  @UiThread
  public TawasolAdapter$TawasolViewHolder_ViewBinding(final TawasolAdapter.TawasolViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, so the same object serves as both the text field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_category_name, "field 'tv_category_name' and method 'onTextCategoryName'");
    target.tv_category_name = Utils.castView(view, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    categoryNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextCategoryName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TawasolAdapter.TawasolViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;

    categoryNameView.setOnClickListener(null);
    categoryNameView = null;
  }
}
