/*
 * Wires the profile fragment's views and click handlers to an inflated layout, and later takes
 * that wiring apart. bind only creates an InnerUnbinder, whose constructor does all the work. It
 * looks up each required view through the Finder and stores it in a field of the fragment.
 * Clickable views get debouncing listeners that forward to the fragment's handler methods. Each
 * clicked view is also kept here so unbind can remove its listener. unbind then clears the
 * fragment's fields and the listeners, and may run only once per binder.
 */
package com.quavovan.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CircularWebImageView;

/**
 * Binder for MyProfileFragment and its subclasses. The type bound on T lets the constructor write
 * the fragment's package-private view fields directly.
 */
public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder holds every view reference taken during binding, so the caller must
    // keep it to undo the binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. A null value is the only marker
     * that the bindings are already gone.
     */
    protected T target;

    /**
     * This and the other View fields below are kept only so unbind can detach listeners. Apart
     * from the wallet view, the fragment has no field for them.
     */
    private View walletView;

    private View mercyView;

    private View myMercyView;

    private View apprenticeCountView;

    private View apprenticeView;

    private View profileView;

    private View settingView;

    private View communityView;

    private View taskView;

    private View feedBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredView call fails with its description string when the id is missing from
      // source. The layout must therefore contain every id looked up here.
      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
      target.tvHomeTitle = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'tvHomeTitle'", TextView.class);
      target.ivIconAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivIconAvatar'", CircularWebImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
      target.viewTaskPoint = finder.findRequiredView(source, R.id.view_task_point, "field 'viewTaskPoint'");
      target.viewApprenticePoint = finder.findRequiredView(source, R.id.view_apprentice_point, "field 'viewApprenticePoint'");
      target.viewCommunityPoint = finder.findRequiredView(source, R.id.view_community_point, "field 'viewCommunityPoint'");
      target.tvCoin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.tvApprenticeCount = finder.findRequiredViewAsType(source, R.id.tv_apprentice_count, "field 'tvApprenticeCount'", TextView.class);
      target.tvMercy = finder.findRequiredViewAsType(source, R.id.tv_mercy, "field 'tvMercy'", TextView.class);
      // ll_wallet is both a bound field and a click target. It is found once, cast to ViewGroup
      // for the field, and the same instance receives the listener.
      View view = finder.findRequiredView(source, R.id.ll_wallet, "field 'vgWallet' and method 'gotoWallet'");
      target.vgWallet = (ViewGroup) finder.castView(view, R.id.ll_wallet, "field 'vgWallet'");
      walletView = view;
      // DebouncingOnClickListener calls doClick from onClick and drops further clicks from any
      // view until the next main-thread frame. A quick double tap therefore opens only one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoWallet();
        }
      });
      // The next two listeners, on different ids, call the same onClickMercy handler. Both views
      // must be kept so each listener can be removed.
      view = finder.findRequiredView(source, R.id.vg_mercy, "method 'onClickMercy'");
      mercyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMercy();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_mercy, "method 'onClickMercy'");
      myMercyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMercy();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_apprentice_count, "method 'onClickVgApprentice'");
      apprenticeCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickVgApprentice();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_apprentice, "method 'onClickApprentice'");
      apprenticeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickApprentice();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_account_profile, "method 'gotoUserPofile'");
      profileView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoUserPofile();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClickSetting'");
      settingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_community, "method 'onClickCommunity'");
      communityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCommunity();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_task, "method 'gotoTask'");
      taskView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoTask();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_feed_back, "method 'gotoFeedBack'");
      feedBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoFeedBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws here, before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields stops the fragment from holding views of a layout that is being
      // discarded.
      target.viewTop = null;
      target.tvHomeTitle = null;
      target.ivIconAvatar = null;
      target.tvNickName = null;
      target.tvSign = null;
      target.viewTaskPoint = null;
      target.viewApprenticePoint = null;
      target.viewCommunityPoint = null;
      target.tvCoin = null;
      target.tvMoney = null;
      target.tvApprenticeCount = null;
      target.tvMercy = null;
      target.vgWallet = null;

      // Each listener captured the fragment as target. Setting the listener to null breaks the
      // reference from the view back to the fragment.
      walletView.setOnClickListener(null);
      walletView = null;
      mercyView.setOnClickListener(null);
      mercyView = null;
      myMercyView.setOnClickListener(null);
      myMercyView = null;
      apprenticeCountView.setOnClickListener(null);
      apprenticeCountView = null;
      apprenticeView.setOnClickListener(null);
      apprenticeView = null;
      profileView.setOnClickListener(null);
      profileView = null;
      settingView.setOnClickListener(null);
      settingView = null;
      communityView.setOnClickListener(null);
      communityView = null;
      taskView.setOnClickListener(null);
      taskView = null;
      feedBackView.setOnClickListener(null);
      feedBackView = null;

      // Cleared last, so a failure partway through unbind leaves target set and the object still
      // looks bound.
      this.target = null;
    }
  }
}
