/*
 * Binds the reward-login popup. The InnerUnbinder constructor finds tv_money, btn_action and
 * iv_close in source and assigns the first two to the target's tvMoney and btnAction. It gives the
 * button and the close icon debounced listeners that call onClickAction and onClickClose. unbind
 * clears those fields and both listeners, then nulls target, so a repeat call throws.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class NewerRewardLoginDialog$$ViewBinder<T extends NewerRewardLoginDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewerRewardLoginDialog> implements Unbinder {
        protected T target;

        private View actionView;

        private View closeView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
            // One lookup serves two uses: after the cast below the view becomes btnAction, and it
            // is also the click source for onClickAction.
            view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClickAction'");
            target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
            actionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickAction();
                }
            });
            // The close icon has no target field; closeView keeps a reference only so the listener
            // can be detached.
            view = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
            closeView = view;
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

            target.tvMoney = null;
            target.btnAction = null;

            // The anonymous listeners capture target, and detaching them drops that hold.
            actionView.setOnClickListener(null);
            actionView = null;
            closeView.setOnClickListener(null);
            closeView = null;

            this.target = null;
        }
    }
}
