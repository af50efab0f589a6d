/*
 * Binds Tawasol's list, title, back label, back button and back icon by id from a root view.
 * Clicks on the back button go to Tawasol.onBackClicked through a debouncing listener that ignores
 * rapid repeated taps. unbind clears every bound field and removes that listener.
 */
package com.zenvomex.almaaref.libraries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class Tawasol_ViewBinding implements Unbinder {
  private Tawasol target;

  /**
   * Kept apart from target.bt_back so unbind can remove the click listener after target's fields
   * are cleared.
   */
  private View bt_backView;

  @UiThread
  public Tawasol_ViewBinding(Tawasol target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tawasol_ViewBinding(final Tawasol target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    // Looked up as a plain View because it is both stored in a field and given the click handler;
    // if the view is absent, the lookup fails with the description text.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onBackClicked'");
    target.bt_back = view;
    bt_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tawasol target = this.target;
    // Bindings can be cleared once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_bar_title = null;
    target.tv_back = null;
    target.bt_back = null;
    target.iv_back = null;

    // Removing the listener drops the view's reference to target held through the anonymous
    // handler.
    bt_backView.setOnClickListener(null);
    bt_backView = null;
  }
}
