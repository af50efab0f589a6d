/*
 * Connects BookDw to its layout through ButterKnife. It looks up the title text view and the grid
 * and assigns them to the activity's fields. It then attaches click handlers to the grid, list and
 * back buttons that call the matching BookDw methods. The button views are kept so that unbind can
 * detach their listeners and drop every reference.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookDw_ViewBinding implements Unbinder {
    private BookDw target;

    private View btGrid;
    private View btList;
    private View btBack;

    @UiThread
    public BookDw_ViewBinding(BookDw target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookDw_ViewBinding(final BookDw target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception carrying the quoted description when the id
        // is absent or, for typed lookups, the view has a different type.
        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.bt_grid, "method 'onGridClicked'");
        btGrid = view;
        // A DebouncingOnClickListener holds back further clicks until the current one has been
        // handled, so quick repeated taps on the bound buttons run a single handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onGridClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_list, "method 'onListViewClicked'");
        btList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onListViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClicked'");
        btBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDw target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_bar_title = null;
        target.gridView = null;

        // Detaching the listeners stops the buttons from reaching the activity through their click
        // handlers after unbinding.
        btGrid.setOnClickListener(null);
        btGrid = null;
        btList.setOnClickListener(null);
        btList = null;
        btBack.setOnClickListener(null);
        btBack = null;
    }
}
