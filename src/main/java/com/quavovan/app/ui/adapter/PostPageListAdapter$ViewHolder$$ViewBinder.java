/*
 * Wires a PostPageListAdapter.ViewHolder to its item layout. bind hands the target, finder and
 * source to an InnerUnbinder, whose constructor looks up each view, stores it in the holder's
 * field and attaches click listeners that forward to the holder's onClick methods. Views that
 * carry a listener are also kept in the unbinder's own fields so that unbind can detach those
 * listeners later. The target must declare every bound field and click method, and unbind may run
 * only once; a second call throws.
 */
package com.quavovan.app.ui.adapter;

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

public class PostPageListAdapter$ViewHolder$$ViewBinder<T extends PostPageListAdapter.ViewHolder>
    implements ViewBinder<T> {
  /**
   * All lookups and listener setup happen before this returns, so a missing required view makes
   * bind itself throw rather than failing at a later click.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target plus each view that got a listener, so unbind can detach exactly the
   * listeners the constructor attached.
   */
  protected static class InnerUnbinder<T extends PostPageListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each of these View fields keeps one view that has a click listener; views bound only as
     * fields are not kept here, because unbind just nulls them on the target.
     */
    private View view2131820963;

    private View view2131820800;

    private View view2131820948;

    private View view2131820832;

    private View view2131821335;

    private View view2131820958;

    private View view2131821328;

    private View view2131821338;

    private View view2131821339;

    private View view2131820955;

    private View view2131821324;

    private View view2131820823;

    /**
     * Views are looked up in the order written, and each is assigned as soon as it is found, so an
     * exception from a later missing view leaves the earlier fields already set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for every view that needs a listener, whether or not it also fills a field.
      View view;
      target.ivBgImg = finder.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", ImageView.class);
      target.vgFuncContainer = finder.findRequiredViewAsType(source, R.id.vg_func_container, "field 'vgFuncContainer'", ViewGroup.class);
      // findRequiredView followed by castView is used here instead of findRequiredViewAsType
      // because the same untyped View is also needed for the listener and the unbind field; the
      // description names both the field and the method for the error message.
      view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
      target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
      view2131820832 = view;
      // The listener captures the constructor's final target parameter, not this.target, so
      // clearing this.target alone would not stop clicks; unbind therefore also removes each
      // listener. DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickPlay();
        }
      });
      target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClickLike'");
      target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
      view2131820958 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickLike();
        }
      });
      target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
      target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      target.tvShareCount = finder.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
      target.vgInfoContainer = finder.findRequiredViewAsType(source, R.id.vg_info_container, "field 'vgInfoContainer'", ViewGroup.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClickChannel'");
      target.tvChannel = finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
      view2131820823 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickChannel();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
      target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
      view2131820800 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickAvatar();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClickFollow'");
      target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
      view2131820948 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickFollow();
        }
      });
      target.ivMercyTree = finder.findRequiredViewAsType(source, R.id.iv_mercy_tree, "field 'ivMercyTree'", ImageView.class);
      target.tvMercy = finder.findRequiredViewAsType(source, R.id.tv_mercy, "field 'tvMercy'", TextView.class);
      target.pbPlay = finder.findRequiredViewAsType(source, R.id.pb_play, "field 'pbPlay'", VoiceProgressBar.class);
      target.vgSubpostContainer = finder.findRequiredViewAsType(source, R.id.vg_subpost_container, "field 'vgSubpostContainer'", ViewGroup.class);
      target.tvSubNickname = finder.findRequiredViewAsType(source, R.id.tv_sub_nickname, "field 'tvSubNickname'", TextView.class);
      target.ivSubAvatar = finder.findRequiredViewAsType(source, R.id.iv_sub_avatar, "field 'ivSubAvatar'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_sub_play, "field 'ivSubPlay' and method 'onClickSubPlay'");
      target.ivSubPlay = finder.castView(view, R.id.iv_sub_play, "field 'ivSubPlay'");
      view2131821335 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickSubPlay();
        }
      });
      target.ivSubLoading = finder.findRequiredViewAsType(source, R.id.iv_sub_loading, "field 'ivSubLoading'", ImageView.class);
      target.pbSubPlay = finder.findRequiredViewAsType(source, R.id.pb_sub_play, "field 'pbSubPlay'", VoiceProgressBar.class);
      // vg_avatar has no field on the holder; it is looked up only so its clicks reach
      // onClickAvatar, the same handler iv_avatar triggers, and the views below follow the same
      // listener-only pattern.
      view = finder.findRequiredView(source, R.id.vg_avatar, "method 'onClickAvatar'");
      view2131820963 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickAvatar();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_play_next, "method 'onClickPlayNext'");
      view2131821338 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickPlayNext();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_play_reply, "method 'onClickPlayReply'");
      view2131821339 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickPlayReply();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_enter_detail, "method 'onClickDetail'");
      view2131821328 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_comment, "method 'onClickComment'");
      view2131820955 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickComment();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
      view2131821324 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickShare();
        }
      });
    }

    /**
     * Drops the holder's view references and then detaches every listener set in the constructor.
     */
    @Override public void unbind() {
      // The local copy plus the null check makes a second unbind call throw IllegalStateException
      // instead of failing on the already-nulled view fields.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      target.ivMercyTree = null;
      target.tvMercy = null;
      target.pbPlay = null;
      target.vgSubpostContainer = null;
      target.tvSubNickname = null;
      target.ivSubAvatar = null;
      target.ivSubPlay = null;
      target.ivSubLoading = null;
      target.pbSubPlay = null;

      // Each listener is cleared before its stored view is dropped; the views stay in the layout,
      // so without this a later click would still reach the old target.
      view2131820832.setOnClickListener(null);
      view2131820832 = null;
      view2131820958.setOnClickListener(null);
      view2131820958 = null;
      view2131820823.setOnClickListener(null);
      view2131820823 = null;
      view2131820800.setOnClickListener(null);
      view2131820800 = null;
      view2131820948.setOnClickListener(null);
      view2131820948 = null;
      view2131821335.setOnClickListener(null);
      view2131821335 = null;
      view2131820963.setOnClickListener(null);
      view2131820963 = null;
      view2131821338.setOnClickListener(null);
      view2131821338 = null;
      view2131821339.setOnClickListener(null);
      view2131821339 = null;
      view2131821328.setOnClickListener(null);
      view2131821328 = null;
      view2131820955.setOnClickListener(null);
      view2131820955 = null;
      view2131821324.setOnClickListener(null);
      view2131821324 = null;

      // Cleared last, because this is the marker that the check at the top of unbind reads.
      this.target = null;
    }
  }
}
