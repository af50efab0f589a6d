/*
 * Connects the Search activity's views: two pickers and two ConstraintLayouts are looked up into
 * Search's fields, and three views get click listeners that call onSelectBooksPress,
 * onSelectCatsPress and onSearchClick. The fields are assigned directly, so they cannot be private
 * in Search. unbind sets each assigned field to null, removes each listener, and throws if called
 * twice.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Search_ViewBinding implements Unbinder {
  private Search target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewSelectBooks;

  private View viewSelectCats;

  private View btSubmit;

  @UiThread
  public Search_ViewBinding(Search target) {
    // Looks views up from the whole window, so Search's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name if the layout lacks that id, so a layout
    // change fails at bind time rather than later with a null field.
    target.tv_picker = Utils.findRequiredViewAsType(source, R.id.tv_picker, "field 'tv_picker'", TextView.class);
    target.cl_select_books = Utils.findRequiredViewAsType(source, R.id.cl_select_books, "field 'cl_select_books'", ConstraintLayout.class);
    target.cl_select_cats = Utils.findRequiredViewAsType(source, R.id.cl_select_cats, "field 'cl_select_cats'", ConstraintLayout.class);
    target.tv_picker_cats = Utils.findRequiredViewAsType(source, R.id.tv_picker_cats, "field 'tv_picker_cats'", TextView.class);
    // Clicks go to a separate view, not to cl_select_books, so the layout and its tap target are
    // distinct ids.
    view = Utils.findRequiredView(source, R.id.view_select_books, "method 'onSelectBooksPress'");
    viewSelectBooks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBooksPress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_select_cats, "method 'onSelectCatsPress'");
    viewSelectCats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCatsPress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSearchClick'");
    btSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Search target = this.target;
    // Clearing target first makes a second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops Search from holding views after unbind.
    target.tv_picker = null;
    target.cl_select_books = null;
    target.cl_select_cats = null;
    target.tv_picker_cats = null;

    viewSelectBooks.setOnClickListener(null);
    viewSelectBooks = null;
    viewSelectCats.setOnClickListener(null);
    viewSelectCats = null;
    btSubmit.setOnClickListener(null);
    btSubmit = null;
  }
}
