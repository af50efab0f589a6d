/*
 * Wires a SelectorViewHolder to its row layout. Three views are looked up by id into the holder's
 * fields. The view_select view gets a debounced click listener that forwards to the holder's
 * onSelectView. That view is kept in viewSelect so unbind can detach the listener. Unbind then
 * nulls every reference, and a second call throws IllegalStateException.
 */
package com.zenvomex.almaaref.utilities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class SelectorRecyclerAdapter$SelectorViewHolder_ViewBinding implements Unbinder {
  private SelectorRecyclerAdapter.SelectorViewHolder target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View viewSelect;

  @UiThread
  public SelectorRecyclerAdapter$SelectorViewHolder_ViewBinding(
      final SelectorRecyclerAdapter.SelectorViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_selectable_name = Utils.findRequiredViewAsType(source, R.id.tv_selectable_name, "field 'tv_selectable_name'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_select, "method 'onSelectView'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the clicked view to the holder, where all selection logic lives.
        target.onSelectView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorRecyclerAdapter.SelectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_selectable_name = null;
    target.iv_image = null;
    target.iv_selected = null;

    viewSelect.setOnClickListener(null);
    viewSelect = null;
  }
}
