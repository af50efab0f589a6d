/*
 * Fills an Alaama screen's view fields from its layout and wires its three buttons to the screen's
 * click methods, following ButterKnife's Unbinder contract. The constructor looks up each required
 * view under the source root, and keeps the three button views so that unbind can detach their
 * listeners later. Build it only after the screen's layout is set, and call unbind at most once; a
 * second call throws.
 */
package com.zenvomex.almaaref.libraries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class Alaama_ViewBinding implements Unbinder {
  private Alaama target;

  private View btBack;

  private View btGrid;

  private View btList;

  @UiThread
  public Alaama_ViewBinding(Alaama target) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated or
    // the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Alaama_ViewBinding(final Alaama target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the quoted field or method text when the
    // id is missing or the view has another type.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.gr_back = Utils.findRequiredViewAsType(source, R.id.gr_back, "field 'gr_back'", Group.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'listRecyclerView'", RecyclerView.class);
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    // The button views are kept in fields only so that unbind can remove the listeners it sets
    // here.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
    btBack = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a double tap
    // calls onBackClicked once.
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
    Alaama target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_title = null;
    target.gr_back = null;
    target.recyclerview = null;
    target.listRecyclerView = null;
    target.view_separator = null;

    // Removing each listener breaks the link from the button to the old target, which the
    // anonymous listener holds.
    btBack.setOnClickListener(null);
    btBack = null;
    btGrid.setOnClickListener(null);
    btGrid = null;
    btList.setOnClickListener(null);
    btList = null;
  }
}
