/*
 * Binds PopupRewardSuccess to its content view. The InnerUnbinder constructor fills the icon and
 * the two TextViews and sends taps on vg_main to onClickClose, so a tap anywhere on that view
 * closes the popup. unbind clears those fields, the click listener and target; a second unbind
 * finds target null and throws IllegalStateException.
 */
package com.quavovan.app.ui.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupRewardSuccess$$ViewBinder<T extends PopupRewardSuccess> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupRewardSuccess> implements Unbinder {
    protected T target;

    /**
     * Holds vg_main so that unbind can remove its click listener.
     */
    private View view2131820798;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivRewardIcon = finder.findRequiredViewAsType(source, R.id.iv_reward_icon, "field 'ivRewardIcon'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRewardCount = finder.findRequiredViewAsType(source, R.id.tv_reward_count, "field 'tvRewardCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.vg_main, "method 'onClickClose'");
      view2131820798 = view;
      // Debounced, so a second tap that arrives before the main thread re-enables clicks is
      // ignored and onClickClose runs once for a quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivRewardIcon = null;
      target.tvTitle = null;
      target.tvRewardCount = null;

      view2131820798.setOnClickListener(null);
      view2131820798 = null;

      this.target = null;
    }
  }
}
