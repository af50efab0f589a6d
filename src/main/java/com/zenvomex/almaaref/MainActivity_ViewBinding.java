/*
 * Connects MainActivity to its layout. The constructor stores the list RecyclerView and the
 * separator view in the activity's fields, and wires the grid, list and back buttons to the
 * activity's click methods through debouncing listeners. unbind clears all of these and may run
 * only once.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btGrid;

  private View btList;

  private View btBack;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is absent or the view is not a RecyclerView.
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'listRecyclerView'", RecyclerView.class);
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    view = Utils.findRequiredView(source, R.id.bt_grid, "method 'onGridClicked'");
    btGrid = view;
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
    MainActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both the fields and the button listeners are cleared, so no view keeps a path back to the
    // activity.
    target.listRecyclerView = null;
    target.view_separator = null;

    btGrid.setOnClickListener(null);
    btGrid = null;
    btList.setOnClickListener(null);
    btList = null;
    btBack.setOnClickListener(null);
    btBack = null;
  }
}
