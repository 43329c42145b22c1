/*
 * Connects VoiceCommentListActivity to its layout. On bind it looks up the required views inside
 * the given source, stores fifteen of them in the activity's fields, and attaches debounced click
 * listeners that call nine of the activity's click methods. It extends the toolbar swipe-back
 * binder, so the superclass constructor binds the inherited views first and the superclass unbind
 * releases them. Each view that gets a listener is also kept in a field of its own, so unbind can
 * detach the listener and drop the reference after nulling every field it set on the target.
 */
package com.quavovan.app.ui.activity.voice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;

public class VoiceCommentListActivity$$ViewBinder<T extends VoiceCommentListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T>
{
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// All binding happens in the unbinder's constructor, so the views are already bound when
		// bind returns. The caller keeps the returned Unbinder to release them later.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends VoiceCommentListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
		/**
		 * Each of these nine fields holds one view that received a click listener in the
		 * constructor. unbind reads them to remove those listeners, so all nine are set before
		 * bind returns.
		 */
		private View view2131820977;
		private View view2131820966;
		private View view2131820969;
		private View view2131820978;
		private View view2131820972;
		private View view2131820948;
		private View view2131820800;
		private View view2131820961;
		private View view2131820963;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
			// The base binder runs first, so the inherited views are bound before this class's own
			// fields.
			super(target, finder, source);

			View view;
			// Bind views to target
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
			target.vgMain = finder.findRequiredViewAsType(source, R.id.vg_main, "field 'vgMain'", ViewGroup.class);
			target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
			target.ivBgImg = finder.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", ImageView.class);
			// A view that is both a field and a click target is looked up once as a plain View. It
			// is then cast for the field, so the field and the listener share the same instance.
			view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
			target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
			view2131820800 = view;
			// The debouncing listener drops repeated clicks that arrive in quick succession, so a
			// double tap calls the target method once.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickAvatar();
				}
			});
			view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClickFollow'");
			target.ivFollow = (ImageView) finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
			view2131820948 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickFollow();
				}
			});
			target.ivTopMercyTree = finder.findRequiredViewAsType(source, R.id.iv_top_mercy_tree, "field 'ivTopMercyTree'", ImageView.class);
			target.tvTopMercy = finder.findRequiredViewAsType(source, R.id.tv_top_mercy, "field 'tvTopMercy'", TextView.class);
			view = finder.findRequiredView(source, R.id.iv_top_play, "field 'ivTopPlay' and method 'onClickPlay'");
			target.ivTopPlay = (ImageView) finder.castView(view, R.id.iv_top_play, "field 'ivTopPlay'");
			view2131820966 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickPlay();
				}
			});
			target.pbTopLoading = finder.findRequiredViewAsType(source, R.id.pb_top_loading, "field 'pbTopLoading'", ProgressBar.class);
			view = finder.findRequiredView(source, R.id.iv_top_like, "field 'ivTopLike' and method 'onClickTopLike'");
			target.ivTopLike = (ImageView) finder.castView(view, R.id.iv_top_like, "field 'ivTopLike'");
			view2131820969 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickTopLike();
				}
			});
			target.tvTopLikeCount = finder.findRequiredViewAsType(source, R.id.tv_top_like_count, "field 'tvTopLikeCount'", TextView.class);
			target.tvTopCommentCount = finder.findRequiredViewAsType(source, R.id.tv_top_comment_count, "field 'tvTopCommentCount'", TextView.class);
			target.tvTopShareCount = finder.findRequiredViewAsType(source, R.id.tv_top_share_count, "field 'tvTopShareCount'", TextView.class);
			target.pbPlay = finder.findRequiredViewAsType(source, R.id.pb_play, "field 'pbPlay'", VoiceProgressBar.class);
			// The back button, private-chat button, add button, top comment icon and avatar
			// container only get listeners. The activity has no field for any of them.
			view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
			view2131820961 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickBack();
				}
			});
			view = finder.findRequiredView(source, R.id.btn_private_chat, "method 'onClickPrivateChat'");
			view2131820977 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickPrivateChat();
				}
			});
			// btn_add and iv_top_comment both route to onClickPostAdd, and iv_avatar and vg_avatar
			// both route to onClickAvatar, so either view of a pair triggers the same action.
			view = finder.findRequiredView(source, R.id.btn_add, "method 'onClickPostAdd'");
			view2131820978 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickPostAdd();
				}
			});
			view = finder.findRequiredView(source, R.id.iv_top_comment, "method 'onClickPostAdd'");
			view2131820972 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickPostAdd();
				}
			});
			view = finder.findRequiredView(source, R.id.vg_avatar, "method 'onClickAvatar'");
			view2131820963 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickAvatar();
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;

			super.unbind();
			target.tvTitle = null;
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

			// Each listener is detached before its view reference is dropped, so the view no
			// longer holds a closure that points back at the activity.
			view2131820800.setOnClickListener(null);
			view2131820800 = null;
			view2131820948.setOnClickListener(null);
			view2131820948 = null;
			view2131820966.setOnClickListener(null);
			view2131820966 = null;
			view2131820969.setOnClickListener(null);
			view2131820969 = null;
			view2131820961.setOnClickListener(null);
			view2131820961 = null;
			view2131820977.setOnClickListener(null);
			view2131820977 = null;
			view2131820978.setOnClickListener(null);
			view2131820978 = null;
			view2131820972.setOnClickListener(null);
			view2131820972 = null;
			view2131820963.setOnClickListener(null);
			view2131820963 = null;
		}
	}
}
