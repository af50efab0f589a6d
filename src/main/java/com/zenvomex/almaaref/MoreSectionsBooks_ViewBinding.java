/*
 * Connects MoreSectionsBooks to its views. The constructor finds the title TextView and three
 * buttons inside the source view, stores the title in the activity's field and sends each button's
 * click to the matching handler. unbind clears those links and may run only once per binding.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreSectionsBooks_ViewBinding implements Unbinder {
  private MoreSectionsBooks target;

  private View btBackView;

  private View btGridView;

  private View btListView;

  @UiThread
  public MoreSectionsBooks_ViewBinding(MoreSectionsBooks target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSectionsBooks_ViewBinding(final MoreSectionsBooks target, View source) {
    this.target = target;

    View view;
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    // findRequiredView throws if the id is absent from source, so the layout must contain all
    // three buttons.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
    btBackView = view;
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
    MoreSectionsBooks target = this.target;
    // target is cleared first, so a second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_title = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    btGridView.setOnClickListener(null);
    btGridView = null;
    btListView.setOnClickListener(null);
    btListView = null;
  }
}
