/*
 * Binds a More_list screen's title text view and three buttons, then undoes that wiring. The
 * constructor looks up each view by id under a root view. It keeps the buttons and gives each one
 * a click listener that forwards to a matching method on the target. unbind clears the target's
 * title field and detaches every listener, and it may be called only once after construction.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class More_list_ViewBinding implements Unbinder {
  private More_list target;

  private View btBackView;

  private View btGridView;

  private View btListView;

  @UiThread
  public More_list_ViewBinding(More_list target) {
    // Searches the whole window by using the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public More_list_ViewBinding(final More_list target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the quoted text names the missing binding
    // in that error.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
    // Keeps the button so unbind can later remove its listener.
    btBackView = view;
    // A debouncing listener keeps a rapid double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_grid, "method 'onGridClicked'");
    btGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGridClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_list, "method 'onListViewClicked'");
    btListView = view;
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
    More_list target = this.target;
    // A repeat call finds the target already null and throws, which enforces the single-unbind
    // rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_title = null;

    // Listeners are removed before the references are dropped, so no button keeps a callback into
    // the cleared target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btGridView.setOnClickListener(null);
    btGridView = null;
    btListView.setOnClickListener(null);
    btListView = null;
  }
}
