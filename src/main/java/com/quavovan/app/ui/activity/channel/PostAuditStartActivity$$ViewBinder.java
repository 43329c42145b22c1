/*
 * Binds the start activity's audit button after the parent binder: the required view is cast to
 * TextView for tvAudit and given a click listener that calls onClickAudit. The same view is kept
 * in view2131820891 so that unbind, after the parent's unbind, can remove the listener and drop
 * both references.
 */
package com.quavovan.app.ui.activity.channel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PostAuditStartActivity$$ViewBinder<T extends PostAuditStartActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostAuditStartActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131820891;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.tv_audit, "field 'tvAudit' and method 'onClickAudit'");
      target.tvAudit = (TextView) finder.castView(view, R.id.tv_audit, "field 'tvAudit'");
      view2131820891 = view;
      // The debouncing listener ignores clicks that come too close together, so a burst of taps
      // does not call onClickAudit repeatedly.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickAudit();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.tvAudit = null;

      view2131820891.setOnClickListener(null);
      view2131820891 = null;
    }
  }
}
