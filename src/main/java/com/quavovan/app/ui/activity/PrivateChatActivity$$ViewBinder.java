/*
 * Binds the chat screen's views and click handlers onto a PrivateChatActivity after the parent
 * binder has bound the base activity's views. bind hands all the work to InnerUnbinder. Its
 * constructor looks up each required view in the source, casts it to the field's type, stores it
 * in the activity, and attaches debounced click listeners that call the activity's handler
 * methods. The five views that get listeners are also kept in the unbinder's own fields so that
 * unbind can detach those listeners later. unbind calls the parent first, then nulls each bound
 * activity field and clears each listener.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PrivateChatActivity$$ViewBinder<T extends PrivateChatActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup happens in the unbinder's constructor, so the object that binds is also the one
    // that can undo the binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrivateChatActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the follow text view so unbind can remove its listener. The other view fields below do
     * the same for the audio, image, video and list-container views.
     */
    private View view2131821492;

    private View view2131820895;

    private View view2131820899;

    private View view2131820900;

    private View view2131820901;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The parent constructor runs first and binds the base activity's views before this screen's
      // views are looked up.
      super(target, finder, source);

      View view;
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.etMessage = finder.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
      target.llFuncContainer = finder.findRequiredViewAsType(source, R.id.ll_func_container, "field 'llFuncContainer'", LinearLayout.class);
      // A plain lookup followed by castView is used because this view is needed both as a field
      // and as a listener host. The description names both the field and the method, so a failed
      // lookup reports both.
      view = finder.findRequiredView(source, R.id.rl_send_img, "field 'rlSendImg' and method 'doSendImg'");
      target.rlSendImg = (RelativeLayout) finder.castView(view, R.id.rl_send_img, "field 'rlSendImg'");
      view2131820900 = view;
      // DebouncingOnClickListener collapses rapid repeated taps into a single handler call, so a
      // double tap calls doSendImg once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendImg();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_video, "field 'rlSendVideo' and method 'doSendVideo'");
      target.rlSendVideo = (RelativeLayout) finder.castView(view, R.id.rl_send_video, "field 'rlSendVideo'");
      view2131820901 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_audio, "field 'rlSendAudio' and method 'doSendAudio'");
      target.rlSendAudio = (RelativeLayout) finder.castView(view, R.id.rl_send_audio, "field 'rlSendAudio'");
      view2131820899 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendAudio();
        }
      });
      target.viewFooter = finder.findRequiredView(source, R.id.v_footer, "field 'viewFooter'");
      view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'followUser'");
      target.tvFollow = (TextView) finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
      view2131821492 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.followUser();
        }
      });
      // ll_list_container is bound only for its click handler and has no activity field, so unbind
      // only clears its listener.
      view = finder.findRequiredView(source, R.id.ll_list_container, "method 'doClickListContainer'");
      view2131820895 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClickListContainer();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind runs, and all the field clearing below
      // goes through this local.
      PrivateChatActivity target = (PrivateChatActivity) this.target;

      // The parent releases its bindings first, then this class nulls only the fields it set
      // itself.
      super.unbind();
      target.rvItemList = null;
      target.etMessage = null;
      target.btnSend = null;
      target.llFuncContainer = null;
      target.rlSendImg = null;
      target.rlSendVideo = null;
      target.rlSendAudio = null;
      target.viewFooter = null;
      target.tvFollow = null;

      // Removing each listener drops the anonymous listener, which holds the activity, from the
      // view before the stored view reference is cleared.
      view2131820900.setOnClickListener(null);
      view2131820900 = null;
      view2131820901.setOnClickListener(null);
      view2131820901 = null;
      view2131820899.setOnClickListener(null);
      view2131820899 = null;
      view2131821492.setOnClickListener(null);
      view2131821492 = null;
      view2131820895.setOnClickListener(null);
      view2131820895 = null;
    }
  }
}
