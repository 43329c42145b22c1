/*
 * Binds WebPageActivity's web view and close label, and routes clicks on the close and back views
 * to onClickFinish and onClickBack. unbind first runs the base unbind, then clears both fields and
 * detaches both listeners.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class WebPageActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.WebPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.WebPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can detach the listeners; the back view has no field on the target, so this
     * is the only reference to it.
     */
    private View view2131821496;

    private View view2131821059;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mWebView = finder.findRequiredViewAsType(source, R.id.content_webview, "field 'mWebView'", WebView.class);
      View view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClickFinish'");
      // castView converts the view already found to tvClose's type, so the field and the listener
      // refer to the same view.
      target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
      view2131821059 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFinish();
        }
      });
      // The back view is looked up only to attach its click handler.
      view = finder.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
      view2131821496 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.mWebView = null;
      target.tvClose = null;

      view2131821059.setOnClickListener(null);
      view2131821059 = null;
      view2131821496.setOnClickListener(null);
      view2131821496 = null;
    }
  }
}
