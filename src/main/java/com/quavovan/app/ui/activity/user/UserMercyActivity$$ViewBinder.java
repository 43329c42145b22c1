/*
 * Binds the mercy screen's layout views to UserMercyActivity's fields and wires two click
 * handlers, on top of what the toolbar swipe-back base binder already binds. bind() only creates
 * an InnerUnbinder, and its constructor does every lookup against the given Finder and source.
 * unbind() reverses this by nulling each bound field and detaching both click listeners. The two
 * View fields keep the clickable views so unbind can still reach them after the activity fields
 * are cleared.
 */
package com.quavovan.app.ui.activity.user;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class UserMercyActivity$$ViewBinder<T extends UserMercyActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound state for one activity instance; a new one is built on each bind call, so
     * the listener references are per activity.
     */
    protected static class InnerUnbinder<T extends UserMercyActivity>
            extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        private View view2131820945;
        private View view2131820941;

        /**
         * super runs first so base-class views are bound before this screen's; each findRequired
         * call takes the field description string used when the id cannot be found in source.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.ivTree = finder.findRequiredViewAsType(source,
                    R.id.iv_tree, "field 'ivTree'", ImageView.class);
            target.tvMercy = finder.findRequiredViewAsType(source,
                    R.id.tv_mercy, "field 'tvMercy'", TextView.class);
            // tv_tree_tip is fetched as a plain View because it is both a bound field and a click
            // source; castView then types it for the field.
            View view = finder.findRequiredView(source,
                    R.id.tv_tree_tip, "field 'tvTreeTip' and method 'onClickTreeTip'");
            target.tvTreeTip = finder.castView(view,
                    R.id.tv_tree_tip, "field 'tvTreeTip'");
            // Kept so unbind can remove this listener later.
            view2131820941 = view;
            // The debouncing listener suppresses rapid repeat clicks before calling
            // onClickTreeTip.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickTreeTip();
                }
            });

            target.gvItemList = finder.findRequiredViewAsType(source,
                    R.id.gv_item_list, "field 'gvItemList'", GridView.class);
            target.ivImg1 = finder.findRequiredViewAsType(source,
                    R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
            target.ivImg2 = finder.findRequiredViewAsType(source,
                    R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
            View communityView = finder.findRequiredView(source,
                    R.id.tv_community, "field 'tvCommunity' and method 'onClickCommunity'");
            target.tvCommunity = finder.castView(communityView,
                    R.id.tv_community, "field 'tvCommunity'");
            view2131820945 = communityView;
            communityView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickCommunity();
                }
            });
            target.svContainer = finder.findRequiredViewAsType(source,
                    R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
            target.viewTop = finder.findRequiredView(source,
                    R.id.view_top, "field 'viewTop'");

        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind() runs, and all clearing below
            // goes through that local.
            UserMercyActivity target = (UserMercyActivity) this.target;
            super.unbind();

            target.ivTree = null;
            target.tvMercy = null;
            target.tvTreeTip = null;
            target.gvItemList = null;
            target.ivImg1 = null;
            target.ivImg2 = null;
            target.tvCommunity = null;
            target.svContainer = null;
            target.viewTop = null;

            // Listeners are removed through the views held here, because the activity's own fields
            // were just set to null above.
            view2131820941.setOnClickListener(null);
            view2131820941 = null;
            view2131820945.setOnClickListener(null);
            view2131820945 = null;

        }
    }
}
