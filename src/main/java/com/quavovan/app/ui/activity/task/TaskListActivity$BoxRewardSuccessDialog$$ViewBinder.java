/*
 * Binds the box reward popup's money text. It also hooks the share and close images to
 * onClickShare and hide through debounced Butter Knife listeners. The two clickable views are kept
 * in fields so unbind can detach their listeners as well as null the text field. unbind may run
 * only once per binding.
 */
package com.quavovan.app.ui.activity.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class TaskListActivity$BoxRewardSuccessDialog$$ViewBinder<T extends TaskListActivity.BoxRewardSuccessDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskListActivity.BoxRewardSuccessDialog> implements Unbinder {
    protected T target;

    private View view2131821324;

    private View view2131821051;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
      view2131821324 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickShare();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
      view2131821051 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.hide();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoney = null;

      // Removing the listeners stops the views from holding the popup object through the anonymous
      // click classes.
      view2131821324.setOnClickListener(null);
      view2131821324 = null;
      view2131821051.setOnClickListener(null);
      view2131821051 = null;

      this.target = null;
    }
  }
}
