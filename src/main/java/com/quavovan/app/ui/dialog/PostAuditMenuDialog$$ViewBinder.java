/*
 * Binds the post-audit menu. The InnerUnbinder constructor stores the rv_item_list RecyclerView in
 * the target's rvItemList, and a debounced listener makes a tap on vg_main call onClickClose.
 * unbind nulls rvItemList, detaches that listener and nulls target, so a second unbind throws.
 */
package com.quavovan.app.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PostAuditMenuDialog$$ViewBinder<T extends PostAuditMenuDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PostAuditMenuDialog> implements Unbinder {
        protected T target;

        private View mainView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            // vg_main has no field on the target; mainView keeps it only so that unbind can remove
            // the listener.
            view = finder.findRequiredView(source, R.id.vg_main, "method 'onClickClose'");
            mainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickClose();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rvItemList = null;

            mainView.setOnClickListener(null);
            mainView = null;

            this.target = null;
        }
    }
}
