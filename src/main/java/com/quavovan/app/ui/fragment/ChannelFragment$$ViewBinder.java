/*
 * ButterKnife binder for ChannelFragment. bind creates an InnerUnbinder whose constructor looks up
 * four required views in source and assigns them to the fragment's fields, checking each of the
 * last three against its expected type. unbind nulls those fields again. A missing view or a wrong
 * type makes the lookup fail during binding. Because the target is cleared after the first unbind,
 * a second call throws.
 */
package com.quavovan.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

/**
 * Auto generated bind class,
 * please don't modify it manually
 */
public class ChannelFragment$$ViewBinder<T extends ChannelFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChannelFragment> implements Unbinder {
        protected T target;


        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.viewTop = finder.findRequiredView(source, R.id.view_top,
                    "field 'viewTop'");
            target.tvHomeTitle = finder.findRequiredViewAsType(source, R.id.toobar_home_title,
                    "field 'tvHomeTitle'", TextView.class);
            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list,
                    "field 'rvItemList'", RecyclerView.class);
            target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh,
                    "field 'swipeRefresh'", SwipeRefreshLayout.class);
        }


        @Override
        public void unbind() {
            // Reads the field into a local so the null check and the clearing use the same
            // reference. Nulling this.target last is what makes a repeated unbind throw.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.viewTop = null;
            target.tvHomeTitle = null;
            target.rvItemList = null;
            target.swipeRefresh = null;
            this.target = null;
        }
    }
}
