/*
 * Binds the views of one post-audit row into a PostAuditListAdapter.ViewHolder and releases them
 * again, following ButterKnife's ViewBinder and Unbinder contract. bind creates an InnerUnbinder,
 * and its constructor looks up each required view in source, stores it in the matching public
 * field of the holder, and attaches debounced click listeners that call the holder's click
 * methods. The unbinder keeps its own reference to each clickable view so that unbind can detach
 * its listener. unbind clears the target and then throws if it is called a second time.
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

/**
 * Holds no state of its own, and each bind call returns a new InnerUnbinder, so one binder can
 * serve any number of holders.
 */
public class PostAuditListAdapter$ViewHolder$$ViewBinder<T extends PostAuditListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside the InnerUnbinder constructor, so a missing view fails here, before
    // any unbinder is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder and the seven clickable views; target also marks whether the bindings
   * are still live, and unbind checks it.
   */
  protected static class InnerUnbinder<T extends PostAuditListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listener; the holder's ivPlay field for the same
     * view is cleared separately.
     */
    private View playView;

    private View channelView;

    /**
     * The holder has no field for vg_avatar, so this reference is the only handle unbind has to
     * detach its listener.
     */
    private View vgAvatarView;

    private View avatarView;

    private View detailView;

    private View auditFailView;

    private View auditPassView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view has a different
      // type; the quoted text names the field in that error.
      target.ivBgImg = finder.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", ImageView.class);
      target.vgFuncContainer = finder.findRequiredViewAsType(source, R.id.vg_func_container, "field 'vgFuncContainer'", ViewGroup.class);
      // A view that needs both a field and a click handler is found once and then cast, so the
      // field and the listener share the same instance.
      View view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
      target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
      playView = view;
      // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
      // still being handled, so near-simultaneous taps run only one handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickPlay();
        }
      });
      target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
      target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
      target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
      target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      target.tvShareCount = finder.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
      target.vgInfoContainer = finder.findRequiredViewAsType(source, R.id.vg_info_container, "field 'vgInfoContainer'", ViewGroup.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClickChannel'");
      target.tvChannel = finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
      channelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickChannel();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      // Both iv_avatar and vg_avatar (bound below) call onClickAvatar, so a tap on the image and a
      // tap on its container do the same thing.
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
      target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
      avatarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickAvatar();
        }
      });
      target.ivFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
      target.ivMercyTree = finder.findRequiredViewAsType(source, R.id.iv_mercy_tree, "field 'ivMercyTree'", ImageView.class);
      target.tvMercy = finder.findRequiredViewAsType(source, R.id.tv_mercy, "field 'tvMercy'", TextView.class);
      // The type check uses the app's VoiceProgressBar class, so a plain ProgressBar with this id
      // would fail the cast.
      target.pbPlay = finder.findRequiredViewAsType(source, R.id.pb_play, "field 'pbPlay'", VoiceProgressBar.class);
      target.vgSubpostContainer = finder.findRequiredViewAsType(source, R.id.vg_subpost_container, "field 'vgSubpostContainer'", ViewGroup.class);
      target.tvSubNickname = finder.findRequiredViewAsType(source, R.id.tv_sub_nickname, "field 'tvSubNickname'", TextView.class);
      target.ivSubAvatar = finder.findRequiredViewAsType(source, R.id.iv_sub_avatar, "field 'ivSubAvatar'", ImageView.class);
      target.ivSubPlay = finder.findRequiredViewAsType(source, R.id.iv_sub_play, "field 'ivSubPlay'", ImageView.class);
      target.ivSubLoading = finder.findRequiredViewAsType(source, R.id.iv_sub_loading, "field 'ivSubLoading'", ImageView.class);
      target.pbSubPlay = finder.findRequiredViewAsType(source, R.id.pb_sub_play, "field 'pbSubPlay'", VoiceProgressBar.class);
      // Only a listener is attached here, because vg_avatar, iv_enter_detail, iv_audit_fail and
      // iv_audit_pass have no fields on the holder.
      view = finder.findRequiredView(source, R.id.vg_avatar, "method 'onClickAvatar'");
      vgAvatarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickAvatar();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_enter_detail, "method 'onClickDetail'");
      detailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_audit_fail, "method 'onClickAuditFail'");
      auditFailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickAuditFail();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_audit_pass, "method 'onClickAuditPass'");
      auditPassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickAuditPass();
        }
      });
    }

    @Override
    public void unbind() {
      // Uses a null target as the already-unbound marker, so a second call throws
      // IllegalStateException instead of failing on cleared references.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field lets the holder outlive its views without keeping the layout
      // reachable; code that reads these fields after unbind sees null.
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

      // The listeners are removed before the references are dropped, because each anonymous
      // listener captures target and would otherwise keep it reachable from its view.
      playView.setOnClickListener(null);
      playView = null;
      channelView.setOnClickListener(null);
      channelView = null;
      avatarView.setOnClickListener(null);
      avatarView = null;
      vgAvatarView.setOnClickListener(null);
      vgAvatarView = null;
      detailView.setOnClickListener(null);
      detailView = null;
      auditFailView.setOnClickListener(null);
      auditFailView = null;
      auditPassView.setOnClickListener(null);
      auditPassView = null;

      // Cleared last; this is the value the check at the top of unbind tests.
      this.target = null;
    }
  }
}
