/*
 * Binds the red-pack popup. It fills tvMoneyCount, vgOpen and vgShow on the target and installs
 * three debounced click listeners: vg_open calls open, and both vg_main and iv_confirm call hide.
 * Each clicked view is kept in its own field so that unbind can detach all three listeners after
 * nulling the target's view fields. target is nulled last, so a second unbind throws.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class OpenRedPackDialog$$ViewBinder<T extends OpenRedPackDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OpenRedPackDialog> implements Unbinder {
        protected T target;

        private View openView;

        private View mainView;

        private View confirmView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvMoneyCount = finder.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
            // vg_open is both a field and the open trigger, so one lookup feeds the cast below and
            // the listener.
            view = finder.findRequiredView(source, R.id.vg_open, "field 'vgOpen' and method 'open'");
            target.vgOpen = finder.castView(view, R.id.vg_open, "field 'vgOpen'");
            openView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.open();
                }
            });
            // vgShow is bound only as a field with no listener; open makes it visible.
            target.vgShow = finder.findRequiredViewAsType(source, R.id.vg_show, "field 'vgShow'", ViewGroup.class);
            // vg_main and iv_confirm both lead to hide, which does nothing until the pack has been
            // opened.
            view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
            mainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.hide();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_confirm, "method 'hide'");
            confirmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.hide();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvMoneyCount = null;
            target.vgOpen = null;
            target.vgShow = null;

            // Each detached listener releases its captured target.
            openView.setOnClickListener(null);
            openView = null;
            mainView.setOnClickListener(null);
            mainView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;

            this.target = null;
        }
    }
}
