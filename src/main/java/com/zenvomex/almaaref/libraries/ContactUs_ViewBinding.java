/*
 * Binds the address, phone and description text views of a ContactUs screen and sends taps on its
 * back button to onBackClicked. The button view is kept so that unbind can clear its listener.
 * Bind once after the layout is set; unbind throws if called a second time.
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

public class ContactUs_ViewBinding implements Unbinder {
  private ContactUs target;

  private View btBack;

  @UiThread
  public ContactUs_ViewBinding(ContactUs target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUs_ViewBinding(final ContactUs target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name when the id is missing or the view is not a
    // TextView.
    target.tv_address_value = Utils.findRequiredViewAsType(source, R.id.tv_address_value, "field 'tv_address_value'", TextView.class);
    target.tv_phone_contact_value = Utils.findRequiredViewAsType(source, R.id.tv_phone_contact_value, "field 'tv_phone_contact_value'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
    btBack = view;
    // The debouncing listener keeps a burst of taps from calling onBackClicked more than once.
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
    ContactUs target = this.target;
    // A null target shows bindings were already cleared, and a repeat unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address_value = null;
    target.tv_phone_contact_value = null;
    target.tv_description = null;

    btBack.setOnClickListener(null);
    btBack = null;
  }
}
