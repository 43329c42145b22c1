/*
 * Binds the channel detail screen's list, refresh layout and add button by resource id, on top of
 * the base activity's binding. It also wires the add button's clicks to onClickPublish. Unbind
 * clears the fields and detaches that click listener.
 */
package com.quavovan.app.ui.activity.channel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ChannelDetailActivity$$ViewBinder<T extends ChannelDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChannelDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * The add button's view is kept here so unbind can remove the click listener it set.
         */
        private View vgAddView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
            View view;
            // A single lookup serves both the vgAdd field and the onClickPublish handler. The
            // description string names both so a missing view is reported for each use.
            view = finder.findRequiredView(source, R.id.vg_add, "field 'vgAdd' and method 'onClickPublish'");
            target.vgAdd = finder.castView(view, R.id.vg_add, "field 'vgAdd'");
            vgAddView = view;
            // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
            // double tap calls onClickPublish only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickPublish();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;

            super.unbind();

            target.rvItemList = null;
            target.swipeRefresh = null;
            target.vgAdd = null;

            // Removing the listener stops the view from holding the anonymous class that refers to
            // the target.
            vgAddView.setOnClickListener(null);
            vgAddView = null;
        }
    }
}
