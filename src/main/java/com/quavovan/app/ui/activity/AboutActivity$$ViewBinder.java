/*
 * Binds the about screen's views and taps to an AboutActivity with ButterKnife. The nested
 * unbinder's constructor first runs the base binder. It then looks up two text views and the debug
 * view, assigns them to the activity's fields, and attaches a debouncing click listener to six
 * views, each calling one activity method. Every clicked view is also kept in a private field so
 * unbind can later detach its listener and release it. unbind therefore assumes the constructor
 * completed.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, and the returned object is what the
    // caller keeps in order to undo it later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131820766;

    private View view2131820767;

    private View view2131820768;

    private View view2131820769;

    private View view2131820770;

    private View view2131820764;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.tvPkgName = finder.findRequiredViewAsType(source, R.id.tv_pkg_name, "field 'tvPkgName'", TextView.class);
      target.mViewBuildVersion = finder.findRequiredViewAsType(source, R.id.build_version, "field 'mViewBuildVersion'", TextView.class);
      // Required lookups throw when the layout lacks the id, so every id used here must exist in
      // the activity's layout. The debug view is both stored on the activity and wired to debug().
      view = finder.findRequiredView(source, R.id.debug, "field 'mDebugView' and method 'debug'");
      target.mDebugView = view;
      view2131820766 = view;
      // The debouncing listener drops a second tap made in quick succession, so the activity
      // methods below are not run twice for one double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.debug();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_official_site, "method 'onClickOfficialSite'");
      view2131820767 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOfficialSite();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_wechat_public, "method 'onClickWechatPublic'");
      view2131820768 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWechatPublic();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_wechat_script, "method 'onClickWechatScript'");
      view2131820769 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWechatScript();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClickAgreement'");
      view2131820770 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAgreement();
        }
      });
      // Unlike the other handlers, this one passes the tapped view on, because onDebug keeps its
      // tap count in that view's tag.
      view = finder.findRequiredView(source, R.id.main_content, "method 'onDebug'");
      view2131820764 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDebug(p0);
        }
      });
    }

    @Override public void unbind() {
      // The target is read into a local before the base unbinder runs, and the field clearing
      // below works on that local copy.
      T target = this.target;

      super.unbind();

      target.tvPkgName = null;
      target.mViewBuildVersion = null;
      target.mDebugView = null;

      // Each listener is removed before its reference is dropped, so the views can no longer call
      // back into the activity after unbinding.
      view2131820766.setOnClickListener(null);
      view2131820766 = null;
      view2131820767.setOnClickListener(null);
      view2131820767 = null;
      view2131820768.setOnClickListener(null);
      view2131820768 = null;
      view2131820769.setOnClickListener(null);
      view2131820769 = null;
      view2131820770.setOnClickListener(null);
      view2131820770 = null;
      view2131820764.setOnClickListener(null);
      view2131820764 = null;
    }
  }
}
