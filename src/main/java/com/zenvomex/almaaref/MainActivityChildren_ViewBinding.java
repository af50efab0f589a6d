/*
 * Connects MainActivityChildren to its layout. The constructor looks up five views by id and
 * stores them in the activity's fields, then attaches click listeners to the back, grid and list
 * buttons that call the matching activity methods. unbind undoes each of these steps and may run
 * only once. The button views are kept in fields only so that unbind can remove their listeners.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivityChildren_ViewBinding implements Unbinder {
  private MainActivityChildren target;

  private View btBack;

  private View btGrid;

  private View btList;

  @UiThread
  public MainActivityChildren_ViewBinding(MainActivityChildren target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityChildren_ViewBinding(final MainActivityChildren target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception that names the field if the id is missing from the
    // layout or the view has the wrong type.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.gr_back = Utils.findRequiredViewAsType(source, R.id.gr_back, "field 'gr_back'", Group.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'listRecyclerView'", RecyclerView.class);
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
    btBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onBackClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityChildren target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners stops the views and the activity from referencing each
    // other through this binding.
    target.tv_bar_title = null;
    target.gr_back = null;
    target.recyclerview = null;
    target.listRecyclerView = null;
    target.view_separator = null;

    btBack.setOnClickListener(null);
    btBack = null;
    btGrid.setOnClickListener(null);
    btGrid = null;
    btList.setOnClickListener(null);
    btList = null;
  }
}
