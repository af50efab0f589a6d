/*
 * Connects a First screen's views to it and later undoes the link: the constructor stores the list
 * RecyclerView and separator in First's fields and wires the two toggle buttons to First's
 * onGridClicked and onListViewClicked handlers. It keeps both buttons so unbind can detach their
 * listeners. unbind is meant to run once, and it clears First's fields and the listeners.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class First_ViewBinding implements Unbinder {
  private First target;

  private View btGrid;

  private View btList;

  @UiThread
  public First_ViewBinding(First target) {
    // With no source view, the window's decor view is searched, so First's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public First_ViewBinding(final First target, View source) {
    this.target = target;

    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'listRecyclerView'", RecyclerView.class);
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    View view;
    view = Utils.findRequiredView(source, R.id.bt_grid, "method 'onGridClicked'");
    btGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGridClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_list, "method 'onListViewClicked'");
    btList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    First target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecyclerView = null;
    target.view_separator = null;

    btGrid.setOnClickListener(null);
    btGrid = null;
    btList.setOnClickListener(null);
    btList = null;
  }
}
