/*
 * Connects SearchAction's views to the activity: the title TextView is looked up into its field,
 * and the grid, list and back buttons get click listeners that call the matching handlers. The
 * one-argument constructor uses the window's decor view as the root for lookups, so SearchAction
 * binds only after setContentView. unbind clears the field and the listeners and may run only
 * once.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchAction_ViewBinding implements Unbinder {
  private SearchAction target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View btGrid;

  private View btList;

  private View btBack;

  @UiThread
  public SearchAction_ViewBinding(SearchAction target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAction_ViewBinding(final SearchAction target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field in the message.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_grid, "method 'onGridClicked'");
    btGrid = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGridClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_list, "method 'onListViewClicked'");
    btList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
    btBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAction target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_title = null;

    btGrid.setOnClickListener(null);
    btGrid = null;
    btList.setOnClickListener(null);
    btList = null;
    btBack.setOnClickListener(null);
    btBack = null;
  }
}
