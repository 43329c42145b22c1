/*
 * Binds PopupSignIn's day list, sign-in button and labels, and connects four click targets. The
 * sign-in row goes to onClickSignIn, and both the close icon and the root view go to onClickClose.
 * The content area goes to onClickContent, whose empty handler absorbs taps on the card so they do
 * not reach the root's close handler. Each click goes through a debouncing listener. unbind clears
 * the fields and all four listeners, and may run once.
 */
package com.quavovan.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupSignIn$$ViewBinder<T extends PopupSignIn> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder impl. */
  protected static class InnerUnbinder<T extends PopupSignIn> implements Unbinder {
    protected T target;

    private View view2131821375;

    private View view2131821051;

    private View view2131820843;

    private View view2131820560;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rvDayList = finder.findRequiredViewAsType(source, R.id.rv_day_list, "field 'rvDayList'", RecyclerView.class);
      // One lookup serves both as the vgSignIn field and as the click target for onClickSignIn.
      view2131821375 = finder.findRequiredView(source, R.id.rl_sign_in, "field 'vgSignIn' and method 'onClickSignIn'");
      // The view is cast to ViewGroup here because findRequiredView returns a plain View.
      target.vgSignIn = (ViewGroup) finder.castView(view2131821375, R.id.rl_sign_in, "field 'vgSignIn'");
      view2131821375.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSignIn();
        }
      });
      target.tvSignIn = finder.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
      target.tvTotalDay = finder.findRequiredViewAsType(source, R.id.tv_sign_total_day, "field 'tvTotalDay'", TextView.class);
      view2131821051 = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
      view2131821051.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      // The root view uses the same close handler as the close icon, so tapping outside the card
      // dismisses the dialog.
      view2131820843 = finder.findRequiredView(source, R.id.main, "method 'onClickClose'");
      view2131820843.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      // Giving the content its own listener makes taps inside the card be handled there. Without
      // it they would not be consumed, and the root's close handler could get them.
      view2131820560 = finder.findRequiredView(source, R.id.content, "method 'onClickContent'");
      view2131820560.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContent();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is rejected rather than running the listener removals again on nulled
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvDayList = null;
      target.vgSignIn = null;
      target.tvSignIn = null;
      target.tvTotalDay = null;

      // Every click listener is detached before its view reference is dropped, so no view keeps
      // calling into the fragment.
      view2131821375.setOnClickListener(null);
      view2131821375 = null;
      view2131821051.setOnClickListener(null);
      view2131821051 = null;
      view2131820843.setOnClickListener(null);
      view2131820843 = null;
      view2131820560.setOnClickListener(null);
      view2131820560 = null;

      this.target = null;
    }
  }
}
