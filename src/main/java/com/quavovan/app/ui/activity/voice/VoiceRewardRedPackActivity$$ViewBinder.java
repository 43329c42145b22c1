/*
 * Binds the reward red-packet screen's views. Construction lets the base class bind its own views
 * first, then looks up the spinner, grid and tips text by id into the activity's fields and wires
 * the pay image's click to onClickPay. unbind runs the base unbind first, then nulls those three
 * fields and detaches the click listener.
 */
package com.quavovan.app.ui.activity.voice;

import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceRewardRedPackActivity$$ViewBinder<T extends VoiceRewardRedPackActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VoiceRewardRedPackActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept as a field only so unbind can remove its click listener.
     */
    private View payView;

    protected InnerUnbinder(final T activity, Finder finder, Object source) {
      super(activity, finder, source);

      activity.spCount = finder.findRequiredViewAsType(source, R.id.sp_count, "field 'spCount'", Spinner.class);
      activity.gvItemList = finder.findRequiredViewAsType(source, R.id.gv_item_list, "field 'gvItemList'", GridView.class);
      activity.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      payView = finder.findRequiredView(source, R.id.iv_pay, "method 'onClickPay'");
      // ButterKnife's debouncing listener drops a click that arrives before the previous one has
      // been re-enabled, so a quick double tap reaches onClickPay once.
      payView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          activity.onClickPay();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.spCount = null;
      target.gvItemList = null;
      target.tvTips = null;

      payView.setOnClickListener(null);
      payView = null;
    }
  }
}
