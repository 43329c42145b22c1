/*
 * Binds one pager page of the voice list: it fills a VoicePlayListActivity.ViewHolder's view
 * fields from the item layout and routes nine clickable views to the holder's handler methods. The
 * InnerUnbinder constructor does every lookup in one pass. A view that is both a field and a click
 * target is found once with findRequiredView, cast into the field with castView, and kept in a
 * private field. unbind reverses this: it nulls each holder field, detaches each kept listener and
 * then clears target, so a second unbind call fails instead of passing.
 */
package com.quavovan.app.ui.activity.voice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;

public class VoicePlayListActivity$ViewHolder$$ViewBinder<T extends com.quavovan.app.ui.activity.voice.VoicePlayListActivity.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.voice.VoicePlayListActivity.ViewHolder> implements Unbinder {
    /**
     * Non-null from the constructor until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Holds the iv_play view; each private view field keeps one clicked view so unbind can remove
     * its listener.
     */
    private View view2131820832;

    private View view2131820958;

    private View view2131820800;

    private View view2131820948;

    private View view2131821338;

    private View view2131821339;

    private View view2131820955;

    private View view2131821328;

    private View view2131821324;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails when the id is missing from source, and the quoted description
      // names the field or method in that failure message; findRequiredViewAsType also checks the
      // view's type.
      target.ivBgImg = finder.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", ImageView.class);
      target.vgFuncContainer = finder.findRequiredViewAsType(source, R.id.vg_func_container, "field 'vgFuncContainer'", ViewGroup.class);
      // One lookup serves both the ivPlay field and the onClickPlay listener; castView converts
      // the same View to the field's declared type.
      view2131820832 = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
      target.ivPlay = finder.castView(view2131820832, R.id.iv_play, "field 'ivPlay'");
      // The debouncing listener filters rapid repeated clicks before doClick reaches the holder
      // method.
      view2131820832.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // target is the final constructor parameter, so this listener keeps calling the same
          // holder until unbind detaches it.
          target.onClickPlay();
        }
      });
      // pbLoading, like most fields here, is only stored in the holder and gets no listener.
      target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
      view2131820958 = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClickLike'");
      target.ivLike = finder.castView(view2131820958, R.id.iv_like, "field 'ivLike'");
      view2131820958.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickLike();
        }
      });
      target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
      target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      target.tvShareCount = finder.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
      target.vgInfoContainer = finder.findRequiredViewAsType(source, R.id.vg_info_container, "field 'vgInfoContainer'", ViewGroup.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.tvChannel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
      view2131820800 = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
      target.ivAvatar = finder.castView(view2131820800, R.id.iv_avatar, "field 'ivAvatar'");
      view2131820800.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickAvatar();
        }
      });
      view2131820948 = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClickFollow'");
      target.ivFollow = finder.castView(view2131820948, R.id.iv_follow, "field 'ivFollow'");
      view2131820948.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickFollow();
        }
      });
      // pbPlay is cast to VoiceProgressBar, the type whose relatedPostId the activity matches
      // against player events.
      target.pbPlay = finder.findRequiredViewAsType(source, R.id.pb_play, "field 'pbPlay'", VoiceProgressBar.class);
      // iv_play_next only needs a listener, so it has no holder field, only the private reference
      // used by unbind.
      view2131821338 = finder.findRequiredView(source, R.id.iv_play_next, "method 'onClickPlayNext'");
      view2131821338.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickPlayNext();
        }
      });
      view2131821339 = finder.findRequiredView(source, R.id.iv_play_reply, "method 'onClickPlayReply'");
      view2131821339.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickPlayReply();
        }
      });
      view2131820955 = finder.findRequiredView(source, R.id.iv_comment, "method 'onClickComment'");
      view2131820955.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickComment();
        }
      });
      // iv_enter_detail shares onClickComment with iv_comment, so tapping either runs the same
      // handler.
      view2131821328 = finder.findRequiredView(source, R.id.iv_enter_detail, "method 'onClickComment'");
      view2131821328.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickComment();
        }
      });
      view2131821324 = finder.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
      view2131821324.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickShare();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException here, before touching any field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the holder's fields drops its references to the item's views.
      target.ivBgImg = null;
      target.vgFuncContainer = null;
      target.ivPlay = null;
      target.pbLoading = null;
      target.ivLike = null;
      target.tvLikeCount = null;
      target.tvCommentCount = null;
      target.tvShareCount = null;
      target.vgInfoContainer = null;
      target.tvNickname = null;
      target.tvChannel = null;
      target.tvTitle = null;
      target.tvContent = null;
      target.tvLocation = null;
      target.ivAvatar = null;
      target.ivFollow = null;
      target.pbPlay = null;

      // Each setOnClickListener(null) removes the listener that captured target, then the kept
      // reference is dropped.
      view2131820832.setOnClickListener(null);
      view2131820832= null;
      view2131820958.setOnClickListener(null);
      view2131820958= null;
      view2131820800.setOnClickListener(null);
      view2131820800= null;
      view2131820948.setOnClickListener(null);
      view2131820948= null;
      view2131821338.setOnClickListener(null);
      view2131821338= null;
      view2131821339.setOnClickListener(null);
      view2131821339= null;
      view2131820955.setOnClickListener(null);
      view2131820955= null;
      view2131821328.setOnClickListener(null);
      view2131821328= null;
      view2131821324.setOnClickListener(null);
      view2131821324= null;

      // Clearing target arms the check at the top of this method.
      this.target = null;
    }
  }
}
