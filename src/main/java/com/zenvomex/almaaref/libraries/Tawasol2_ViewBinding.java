/*
 * Binds Tawasol2's title TextView by id from a root view, either the one given or the activity
 * window's decor view, and clears that field again on unbind.
 */
package com.zenvomex.almaaref.libraries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.almaaref.R;

public class Tawasol2_ViewBinding implements Unbinder {
  private Tawasol2 target;

  @UiThread
  public Tawasol2_ViewBinding(Tawasol2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Tawasol2_ViewBinding(Tawasol2 target, View source) {
    this.target = target;

    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tawasol2 target = this.target;
    // Bindings can be cleared once only; a second unbind throws because target was nulled on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bar_title = null;
  }
}
