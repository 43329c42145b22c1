/*
 * Binds the reward-reply activity's views through ButterKnife. The constructor first lets the base
 * binder run, then looks up five required views by id and stores them in the activity's fields. It
 * also routes toolbar action taps to onClickActionFinish. unbind reverses this after the base
 * unbind: it nulls those fields and detaches the click listener.
 */
package com.quavovan.app.ui.activity.voice;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceRewardReplyActivity$$ViewBinder<T extends VoiceRewardReplyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VoiceRewardReplyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the toolbar action view so that unbind can remove the click listener attached to it.
     */
    private View view2131821491;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView throws when the id is absent, so a layout lacking this view fails at bind
      // time rather than leaving a null field.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickActionFinish'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      // DebouncingOnClickListener filters rapid repeat taps before forwarding to the activity's
      // finish handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickActionFinish();
        }
      });
      target.spCount = finder.findRequiredViewAsType(source, R.id.sp_count, "field 'spCount'", Spinner.class);
      target.gvItemList = finder.findRequiredViewAsType(source, R.id.gv_item_list, "field 'gvItemList'", GridView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.ivPay = finder.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    }

    @Override public void unbind() {
      // Captured locally so the fields can still be cleared after super.unbind() has run.
      T target = this.target;
      super.unbind();
      target.tvToolbarAction = null;
      target.spCount = null;
      target.gvItemList = null;
      target.tvTips = null;
      target.ivPay = null;

      // Detaching the listener drops the anonymous class's reference to the activity held by the
      // view.
      view2131821491.setOnClickListener(null);
      view2131821491 = null;
    }
  }
}
