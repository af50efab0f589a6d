/*
 * Connects SelectActivity's three views to their fields, sends clicks on bt_back to
 * onBackSelectPressed, and undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view; the two-argument one searches any given root. findRequiredView and
 * findRequiredViewAsType fail when an id is missing or of the wrong type, so the layout must hold
 * all three ids.
 */
package com.zenvomex.almaaref;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectActivity_ViewBinding implements Unbinder {
    private SelectActivity target;

    private View btBackView;

    @UiThread
    public SelectActivity_ViewBinding(SelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectActivity_ViewBinding(final SelectActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onBackSelectPressed'");
        target.bt_back = view;
        // Kept so unbind can still remove the click listener after the target's field is cleared.
        btBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackSelectPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.recyclerview = null;
        target.bt_back = null;

        btBackView.setOnClickListener(null);
        btBackView = null;
    }
}
