/*
 * Binds the task screen's header: the sign-in day list, the sign-in button and its label, and the
 * reward box views with their countdown. Only the sign-in container gets a click listener here,
 * debounced and routed to onClickSignIn; the box click is wired inside HeadViewHolder itself.
 * unbind nulls every field and detaches that one listener, and may run only once.
 */
package com.quavovan.app.ui.activity.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class TaskListActivity$HeadViewHolder$$ViewBinder<T extends TaskListActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskListActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    private View view2131821375;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rvDayList = finder.findRequiredViewAsType(source, R.id.rv_day_list, "field 'rvDayList'", RecyclerView.class);
      View view;
      // One lookup serves both as the vgSignIn field and as the click source; castView then gives
      // it the field's ViewGroup type.
      view = finder.findRequiredView(source, R.id.rl_sign_in, "field 'vgSignIn' and method 'onClickSignIn'");
      target.vgSignIn = finder.castView(view, R.id.rl_sign_in, "field 'vgSignIn'");
      // Kept only so unbind can clear the listener on it.
      view2131821375 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSignIn();
        }
      });
      target.tvSignIn = finder.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
      target.vgBox = finder.findRequiredViewAsType(source, R.id.vg_box, "field 'vgBox'", ViewGroup.class);
      target.ivBox = finder.findRequiredViewAsType(source, R.id.iv_box, "field 'ivBox'", ImageView.class);
      target.vgTimeLeft = finder.findRequiredViewAsType(source, R.id.vg_time_left, "field 'vgTimeLeft'", ViewGroup.class);
      target.tvBoxTime = finder.findRequiredViewAsType(source, R.id.tv_box_time, "field 'tvBoxTime'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws if the bindings were already cleared, so a second unbind is an error rather than a
      // no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvDayList = null;
      target.vgSignIn = null;
      target.tvSignIn = null;
      target.vgBox = null;
      target.ivBox = null;
      target.vgTimeLeft = null;
      target.tvBoxTime = null;

      view2131821375.setOnClickListener(null);
      view2131821375 = null;

      this.target = null;
    }
  }
}
