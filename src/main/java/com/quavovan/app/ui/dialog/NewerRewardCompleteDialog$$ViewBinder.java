/*
 * Connects the reward-complete popup's views. The InnerUnbinder constructor fills tvMoney and
 * btnAction on the target and attaches debounced listeners, so the action button calls
 * onClickAction and the close icon calls onClickClose. It keeps both clicked views so that unbind
 * can detach their listeners, null the target's fields and then refuse a second call.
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

public class NewerRewardCompleteDialog$$ViewBinder<T extends NewerRewardCompleteDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewerRewardCompleteDialog> implements Unbinder {
        protected T target;

        private View actionView;

        private View closeView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
            // The action button is looked up once and serves both as the btnAction field, through
            // the cast on the next line, and as the click source.
            view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClickAction'");
            target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
            actionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickAction();
                }
            });
            // The close icon has no field on the target; closeView keeps it only so its listener
            // can be removed later.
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
            // The first unbind nulls target, so any repeat call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvMoney = null;
            target.btnAction = null;

            actionView.setOnClickListener(null);
            actionView = null;
            closeView.setOnClickListener(null);
            closeView = null;

            this.target = null;
        }
    }
}
