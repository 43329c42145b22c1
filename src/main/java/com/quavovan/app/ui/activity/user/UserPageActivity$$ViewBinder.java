/*
 * Binds the UserPageActivity views that are not inherited from the base activity, and connects the
 * follow and chat containers to the activity's click handlers. bind only builds an InnerUnbinder.
 * Its constructor first lets the superclass binder bind the inherited views, then looks up this
 * class's own views. unbind reverses this: it clears the fields and detaches both listeners.
 */
package com.quavovan.app.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class UserPageActivity$$ViewBinder<T extends UserPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    public UserPageActivity$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new UserPageActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Holds the follow container so unbind can detach its listener. The next field does the
         * same for the chat container. No other fields are kept.
         */
        private View view2131820947;
        private View view2131820949;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The superclass binds the fields declared by the base activity before this class
            // binds its own.
            super(target, finder, source);
            // findRequiredViewAsType throws if the view is missing or has the wrong type, and the
            // quoted text names the field in that error.
            target.rvItemList = (RecyclerView)finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            target.swipeRefresh = (SwipeRefreshLayout)finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
            target.vgBottomMenu = (ViewGroup)finder.findRequiredViewAsType(source, R.id.vg_bottom_menu, "field 'vgBottomMenu'", ViewGroup.class);
            target.ivFollow = (ImageView)finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
            target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
            View view = finder.findRequiredView(source, R.id.vg_follow, "method 'onClickFollow'");
            this.view2131820947 = view;
            // The debouncing listener drops rapid repeat clicks and only then calls doClick, so
            // onClickFollow is not fired twice by one double tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollow();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_chat, "method 'onClickChat'");
            this.view2131820949 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickChat();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind() so this method keeps its reference whatever
            // the superclass does to this.target.
            UserPageActivity target = (UserPageActivity)this.target;
            super.unbind();
            target.rvItemList = null;
            target.swipeRefresh = null;
            target.vgBottomMenu = null;
            target.ivFollow = null;
            target.viewTop = null;
            this.view2131820947.setOnClickListener(null);
            this.view2131820947 = null;
            this.view2131820949.setOnClickListener(null);
            this.view2131820949 = null;
        }
    }
}
