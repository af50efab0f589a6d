/*
 * Binds the title and back-label text views of an Articles screen and routes taps on its back
 * button to OnBackPressed. The button view is kept so that unbind can remove its listener. Bind
 * once after the layout is set, and unbind at most once.
 */
package com.zenvomex.almaaref.libraries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class Articles_ViewBinding implements Unbinder {
  private Articles target;

  private View btBack;

  @UiThread
  public Articles_ViewBinding(Articles target) {
    // The decor view is the lookup root, so setContentView must come first or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Articles_ViewBinding(final Articles target, View source) {
    this.target = target;

    View view;
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'OnBackPressed'");
    btBack = view;
    // The debouncing listener lets only one of several rapid taps reach OnBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBackPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Articles target = this.target;
    // Guards against a second unbind, which would otherwise act on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_title = null;
    target.tv_back = null;

    btBack.setOnClickListener(null);
    btBack = null;
  }
}
