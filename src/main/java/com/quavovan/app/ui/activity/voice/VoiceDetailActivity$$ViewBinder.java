/*
 * Binds the detail activity's layout views into the activity's fields and wires each clickable
 * view to one of the activity's click handlers, on top of the toolbar base binder. bind() does all
 * its work by constructing an InnerUnbinder. That constructor looks up each view by id in source
 * through the Finder, assigns or casts it into a target field, and installs a debouncing listener
 * that forwards to a handler. Each view given a listener is also kept in a private field so that
 * unbind() can detach it later. unbind() runs the base class's unbind, then clears every target
 * field and every listener.
 */
package com.quavovan.app.ui.activity.voice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * The bound on T ties this binder to the detail activity or a subclass, so the target fields and
 * handler methods used below resolve at compile time.
 */
public class VoiceDetailActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.voice.VoiceDetailActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    /**
     * Returns a fresh unbinder on each call. All lookups and listener setup happen in its
     * constructor, so the activity's views must already be present in source when bind is called.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Extends the base binder's unbinder, so a single unbind() call releases both the inherited
     * toolbar bindings and this layout's bindings.
     */
    protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.voice.VoiceDetailActivity>
            extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * One field per view that received a listener. The avatar image and the avatar container
         * both call onClickAvatar, but they are separate views and so need separate fields.
         */
        private View viewCtrlPhoneTop;
        private View viewAvatar;
        private View viewFollow;
        private View viewPlayTop;
        private View viewLikeTop;
        private View viewCtrlAvatar;
        private View viewCtrlPlay;
        private View viewCtrlNext;
        private View viewCtrlPhone;
        private View viewBack;
        private View viewPrivateChat;
        private View viewAdd;
        private View viewTopComment;
        private View viewAvatarContainer;
        private View viewTopShare;

        /**
         * If any required view is missing from source, the matching Finder call throws and the
         * whole bind fails, rather than leaving a field null.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The base constructor runs first and binds the inherited views before this layout's
            // views.
            super(target, finder, source);
            View view;
            // findRequiredViewAsType finds and casts in one step. The quoted description names the
            // field in the error message if the view is absent or has another type.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            // A view that is both a field and a click target is fetched once as a plain View and
            // then cast for the field, so the same instance also receives the listener.
            view = finder.findRequiredView(source, R.id.iv_top_ctrl_phone, "field 'ivTopCtrlPhone' and method 'onClickCtrlPhone'");
            target.ivTopCtrlPhone = (android.widget.ImageView) finder.castView(view, R.id.iv_top_ctrl_phone, "field 'ivTopCtrlPhone'");
            // Kept so that unbind() can remove the listener from exactly this view.
            viewCtrlPhoneTop = view;
            // Butter Knife's debouncing listener ignores a click while a previous debounced click
            // is still being handled on the main thread, so a double tap cannot run a handler
            // twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickCtrlPhone();
                }
            });
            target.vgMain = finder.findRequiredViewAsType(source, R.id.vg_main, "field 'vgMain'", android.view.ViewGroup.class);
            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            target.ivBgImg = finder.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", android.widget.ImageView.class);
            // The avatar image is both a field and a click target; vg_avatar, bound further down,
            // reaches the same handler.
            view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
            target.ivAvatar = (android.widget.ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
            viewAvatar = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAvatar();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClickFollow'");
            target.ivFollow = (android.widget.ImageView) finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
            viewFollow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollow();
                }
            });
            target.ivTopMercyTree = finder.findRequiredViewAsType(source, R.id.iv_top_mercy_tree, "field 'ivTopMercyTree'", android.widget.ImageView.class);
            target.tvTopMercy = finder.findRequiredViewAsType(source, R.id.tv_top_mercy, "field 'tvTopMercy'", android.widget.TextView.class);
            view = finder.findRequiredView(source, R.id.iv_top_play, "field 'ivTopPlay' and method 'onClickPlay'");
            target.ivTopPlay = (android.widget.ImageView) finder.castView(view, R.id.iv_top_play, "field 'ivTopPlay'");
            viewPlayTop = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPlay();
                }
            });
            target.pbTopLoading = finder.findRequiredViewAsType(source, R.id.pb_top_loading, "field 'pbTopLoading'", ProgressBar.class);
            view = finder.findRequiredView(source, R.id.iv_top_like, "field 'ivTopLike' and method 'onClickTopLike'");
            target.ivTopLike = (android.widget.ImageView) finder.castView(view, R.id.iv_top_like, "field 'ivTopLike'");
            viewLikeTop = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickTopLike();
                }
            });
            target.tvTopLikeCount = finder.findRequiredViewAsType(source, R.id.tv_top_like_count, "field 'tvTopLikeCount'", android.widget.TextView.class);
            target.tvTopCommentCount = finder.findRequiredViewAsType(source, R.id.tv_top_comment_count, "field 'tvTopCommentCount'", android.widget.TextView.class);
            target.tvTopShareCount = finder.findRequiredViewAsType(source, R.id.tv_top_share_count, "field 'tvTopShareCount'", android.widget.TextView.class);
            // The custom VoiceProgressBar class must be the type declared for pb_play in the
            // layout, or the typed lookup throws.
            target.pbPlay = finder.findRequiredViewAsType(source, R.id.pb_play, "field 'pbPlay'", com.quavovan.app.ui.view.custom.VoiceProgressBar.class);
            target.vgPlayController = finder.findRequiredViewAsType(source, R.id.vg_play_controller, "field 'vgPlayController'", android.view.ViewGroup.class);
            view = finder.findRequiredView(source, R.id.iv_ctrl_avatar, "field 'ivCtrlAvatar' and method 'onClickCtrlAvatar'");
            target.ivCtrlAvatar = (android.widget.ImageView) finder.castView(view, R.id.iv_ctrl_avatar, "field 'ivCtrlAvatar'");
            viewCtrlAvatar = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickCtrlAvatar();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_ctrl_play, "field 'ivCtrlPlay' and method 'onClickCtrlPlay'");
            target.ivCtrlPlay = (android.widget.ImageView) finder.castView(view, R.id.iv_ctrl_play, "field 'ivCtrlPlay'");
            viewCtrlPlay = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickCtrlPlay();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_ctrl_next, "field 'ivCtrlNext' and method 'onClickCtrlNext'");
            target.ivCtrlNext = (android.widget.ImageView) finder.castView(view, R.id.iv_ctrl_next, "field 'ivCtrlNext'");
            viewCtrlNext = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickCtrlNext();
                }
            });
            // The speaker button in the bottom controller and the floating one at the top both
            // call onClickCtrlPhone, so either one toggles the same audio mode.
            view = finder.findRequiredView(source, R.id.iv_ctrl_phone, "field 'ivCtrlPhone' and method 'onClickCtrlPhone'");
            target.ivCtrlPhone = (android.widget.ImageView) finder.castView(view, R.id.iv_ctrl_phone, "field 'ivCtrlPhone'");
            viewCtrlPhone = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickCtrlPhone();
                }
            });
            // Method-only binding: the view has no field in the activity, so only the listener
            // reference is kept.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBack();
                }
            });
            // Same method-only pattern; the private chat button is only ever a click target.
            view = finder.findRequiredView(source, R.id.btn_private_chat, "method 'onClickPrivateChat'");
            viewPrivateChat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPrivateChat();
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add, "method 'onClickPostAdd'");
            viewAdd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPostAdd();
                }
            });
            // The top comment icon reuses onClickPostAdd, the same handler as btn_add, so both
            // open the reply composer.
            view = finder.findRequiredView(source, R.id.iv_top_comment, "method 'onClickPostAdd'");
            viewTopComment = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPostAdd();
                }
            });
            // The avatar container calls onClickAvatar just like the avatar image, so a tap on
            // either one reaches the same handler.
            view = finder.findRequiredView(source, R.id.vg_avatar, "method 'onClickAvatar'");
            viewAvatarContainer = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAvatar();
                }
            });
            // The share icon is click-only; the share count next to it is bound as a separate
            // field above.
            view = finder.findRequiredView(source, R.id.iv_top_share, "method 'onClickTopShare'");
            viewTopShare = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickTopShare();
                }
            });
        }

        /**
         * Releases everything the constructor set up; once it returns, the activity holds no
         * references to bound views.
         */
        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind(), so the activity's fields can
            // still be cleared after the base unbinder has run.
            T target = this.target;
            super.unbind();
            // Every field set in the constructor is reset here. A field added to the constructor
            // needs a matching reset here, or the activity keeps holding a stale view.
            target.tvTitle = null;
            target.ivTopCtrlPhone = null;
            target.vgMain = null;
            target.rvItemList = null;
            target.ivBgImg = null;
            target.ivAvatar = null;
            target.ivFollow = null;
            target.ivTopMercyTree = null;
            target.tvTopMercy = null;
            target.ivTopPlay = null;
            target.pbTopLoading = null;
            target.ivTopLike = null;
            target.tvTopLikeCount = null;
            target.tvTopCommentCount = null;
            target.tvTopShareCount = null;
            target.pbPlay = null;
            target.vgPlayController = null;
            target.ivCtrlAvatar = null;
            target.ivCtrlPlay = null;
            target.ivCtrlNext = null;
            target.ivCtrlPhone = null;
            // Each listener is an anonymous class that captures target. Removing it drops the
            // view's path back to the activity before the view field itself is cleared.
            this.viewCtrlPhoneTop.setOnClickListener(null);
            this.viewCtrlPhoneTop = null;
            this.viewAvatar.setOnClickListener(null);
            this.viewAvatar = null;
            this.viewFollow.setOnClickListener(null);
            this.viewFollow = null;
            this.viewPlayTop.setOnClickListener(null);
            this.viewPlayTop = null;
            this.viewLikeTop.setOnClickListener(null);
            this.viewLikeTop = null;
            this.viewCtrlAvatar.setOnClickListener(null);
            this.viewCtrlAvatar = null;
            this.viewCtrlPlay.setOnClickListener(null);
            this.viewCtrlPlay = null;
            this.viewCtrlNext.setOnClickListener(null);
            this.viewCtrlNext = null;
            this.viewCtrlPhone.setOnClickListener(null);
            this.viewCtrlPhone = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewPrivateChat.setOnClickListener(null);
            this.viewPrivateChat = null;
            this.viewAdd.setOnClickListener(null);
            this.viewAdd = null;
            this.viewTopComment.setOnClickListener(null);
            this.viewTopComment = null;
            this.viewAvatarContainer.setOnClickListener(null);
            this.viewAvatarContainer = null;
            this.viewTopShare.setOnClickListener(null);
            this.viewTopShare = null;
        }
    }
}
