/*
 * Binds the profile header's views into a HeadViewHolder and routes five clickable views to its
 * handlers. bind returns an InnerUnbinder, and its constructor looks up every view in source,
 * which is the header layout the holder inflated. Three views are both fields and click targets,
 * and two containers are click targets only. The unbinder keeps the target and each clickable view
 * so that unbind can clear all thirteen fields, detach the five listeners and drop the target.
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CustomTabLayout;

public class UserPageActivity$HeadViewHolder$$ViewBinder<T extends UserPageActivity.HeadViewHolder> implements ViewBinder<T> {
    public UserPageActivity$HeadViewHolder$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new UserPageActivity$HeadViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserPageActivity.HeadViewHolder> implements Unbinder {
        /**
         * Set by the constructor and nulled as the last step of unbind, which makes it the marker
         * that the bindings were already cleared.
         */
        protected T target;
        /**
         * These five fields hold the clickable views only so that unbind can detach their
         * listeners.
         */
        private View view2131820800;
        private View view2131821389;
        private View view2131821385;
        private View view2131821386;
        private View view2131821387;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The avatar is looked up once. castView then checks its type for the field, while the
            // same view also gets the click listener. The description names both uses so a missing
            // view is reported against either one.
            View view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
            target.ivAvatar = (ImageView)finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
            this.view2131820800 = view;
            // The debouncing listener ignores rapid repeat clicks before it calls the holder's
            // handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAvatar();
                }
            });
            // findRequiredViewAsType throws IllegalStateException when the view is missing or is
            // not a TextView. The quoted field name appears in that message.
            target.tvName = (TextView)finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.ivOfficial = (ImageView)finder.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
            target.tvLikedCount = (TextView)finder.findRequiredViewAsType(source, R.id.tv_liked_count, "field 'tvLikedCount'", TextView.class);
            target.tvLikeCount = (TextView)finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
            target.ivSex = (ImageView)finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
            target.tvLocation = (TextView)finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
            target.tvSign = (TextView)finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
            // Same single lookup as the avatar: the edit icon is stored in ivEdit and also wired
            // to onClickEdit.
            view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClickEdit'");
            target.ivEdit = (ImageView)finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
            this.view2131821389 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickEdit();
                }
            });
            target.tlTabs = (CustomTabLayout)finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CustomTabLayout.class);
            target.ivTree = (ImageView)finder.findRequiredViewAsType(source, R.id.iv_tree, "field 'ivTree'", ImageView.class);
            target.tvMercy = (TextView)finder.findRequiredViewAsType(source, R.id.tv_mercy, "field 'tvMercy'", TextView.class);
            // The mercy icon follows the same pattern, as a field and a click target at once.
            view = finder.findRequiredView(source, R.id.iv_my_mercy, "field 'ivMyMercy' and method 'onClickMyMercy'");
            target.ivMyMercy = (ImageView)finder.castView(view, R.id.iv_my_mercy, "field 'ivMyMercy'");
            this.view2131821385 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMyMercy();
                }
            });
            // The liked-count and like-count containers are not stored on the holder. They are
            // only kept here so their listeners can be removed later.
            view = finder.findRequiredView(source, R.id.vg_liked_count, "method 'onClickLikedCount'");
            this.view2131821386 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickLikedCount();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_like_count, "method 'onClickLikeCount'");
            this.view2131821387 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickLikeCount();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call fails fast here, because the first call nulled target at its
            // end.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.ivAvatar = null;
                target.tvName = null;
                target.ivOfficial = null;
                target.tvLikedCount = null;
                target.tvLikeCount = null;
                target.ivSex = null;
                target.tvLocation = null;
                target.tvSign = null;
                target.ivEdit = null;
                target.tlTabs = null;
                target.ivTree = null;
                target.tvMercy = null;
                target.ivMyMercy = null;
                // The listeners are removed so the header views stop calling into a holder that is
                // no longer bound.
                this.view2131820800.setOnClickListener(null);
                this.view2131820800 = null;
                this.view2131821389.setOnClickListener(null);
                this.view2131821389 = null;
                this.view2131821385.setOnClickListener(null);
                this.view2131821385 = null;
                this.view2131821386.setOnClickListener(null);
                this.view2131821386 = null;
                this.view2131821387.setOnClickListener(null);
                this.view2131821387 = null;
                // Cleared last, so the null check above rejects any later call.
                this.target = null;
            }
        }
    }
}
