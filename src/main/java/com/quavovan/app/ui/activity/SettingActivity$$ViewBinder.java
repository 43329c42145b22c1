/*
 * Binds SettingActivity's views and click handlers through ButterKnife's Finder, extending the
 * base toolbar binder. The InnerUnbinder constructor looks up five fields and wires eight views to
 * activity methods; the logout button and the test-share row are each stored in a field and also
 * clicked. unbind runs the base unbind, nulls the five fields, and then detaches and drops all
 * eight listener views.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * One field per clickable view, kept only so unbind can remove its listener; each is set once
     * in the constructor.
     */
    private View view2131820927;

    private View view2131820926;

    private View view2131820921;

    private View view2131820923;

    private View view2131820920;

    private View view2131820925;

    private View view2131820917;

    private View view2131820918;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvAppCacheSize = finder.findRequiredViewAsType(source, R.id.tv_appCacheSize, "field 'tvAppCacheSize'", TextView.class);
      target.tvAboutDebug = finder.findRequiredViewAsType(source, R.id.tv_about_debug, "field 'tvAboutDebug'", TextView.class);
      // A single lookup serves both the mLogoutView field and the click handler, and the
      // description string names both in the failure message.
      view2131820927 = finder.findRequiredView(source, R.id.btn_logout, "field 'mLogoutView' and method 'onClickLogout'");
      // castView checks that the found view is a TextView before it is stored in the field.
      target.mLogoutView = (TextView) finder.castView(view2131820927, R.id.btn_logout, "field 'mLogoutView'");
      // Debounced, so a quick repeat tap does not open the logout dialog twice.
      view2131820927.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLogout();
        }
      });
      target.tvBindWechatStatus = finder.findRequiredViewAsType(source, R.id.tv_bind_wechat_status, "field 'tvBindWechatStatus'", TextView.class);
      // Same shared lookup as the logout button, but cast to ViewGroup for the llTextShare field.
      view2131820926 = finder.findRequiredView(source, R.id.ll_test_share, "field 'llTextShare' and method 'onClickTestShare'");
      target.llTextShare = (ViewGroup) finder.castView(view2131820926, R.id.ll_test_share, "field 'llTextShare'");
      view2131820926.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTestShare();
        }
      });
      // From here on the views only carry handlers, so each is found without a cast and kept just
      // for unbind.
      view2131820921 = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'cleanCache'");
      view2131820921.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cleanCache();
        }
      });
      view2131820923 = finder.findRequiredView(source, R.id.ll_about, "method 'gotoAbout'");
      view2131820923.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoAbout();
        }
      });
      view2131820920 = finder.findRequiredView(source, R.id.ll_profile, "method 'gotoProfile'");
      view2131820920.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoProfile();
        }
      });
      // The update row forwards to onClickAppUpdate, which leaves the upgrade check to the
      // library.
      view2131820925 = finder.findRequiredView(source, R.id.vg_app_update, "method 'onClickAppUpdate'");
      view2131820925.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAppUpdate();
        }
      });
      view2131820917 = finder.findRequiredView(source, R.id.ll_my_black_list, "method 'gotoBlackList'");
      view2131820917.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoBlackList();
        }
      });
      view2131820918 = finder.findRequiredView(source, R.id.ll_bind_wechat, "method 'gotoBindWechat'");
      view2131820918.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoBindWechat();
        }
      });
    }

    @Override
    public void unbind() {
      // The copy is taken before super.unbind, so the field clears below still reach the activity.
      T target = this.target;

      super.unbind();
      // Each field set in the constructor is nulled here, so the activity holds no views after
      // unbind.
      target.tvAppCacheSize = null;
      target.tvAboutDebug = null;
      target.mLogoutView = null;
      target.tvBindWechatStatus = null;
      target.llTextShare = null;

      // Every required lookup must have succeeded in the constructor, so none of the eight views
      // is null here; each listener is cleared before its reference is dropped.
      view2131820927.setOnClickListener(null);
      view2131820927 = null;
      view2131820926.setOnClickListener(null);
      view2131820926 = null;
      view2131820921.setOnClickListener(null);
      view2131820921 = null;
      view2131820923.setOnClickListener(null);
      view2131820923 = null;
      view2131820920.setOnClickListener(null);
      view2131820920 = null;
      view2131820925.setOnClickListener(null);
      view2131820925 = null;
      view2131820917.setOnClickListener(null);
      view2131820917 = null;
      view2131820918.setOnClickListener(null);
      view2131820918 = null;
    }
  }
}
