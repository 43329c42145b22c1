/*
 * Binds AccountSettingActivity's profile views and tap handlers with ButterKnife. The nested
 * unbinder's constructor runs the base binder, then handles each row: it finds the view, stores it
 * on the activity where a field exists, keeps it in a private field and sets a debouncing listener
 * that calls the matching activity method. Both the avatar image and the avatar row call
 * setupAvatorIcon. The wechat, location and birthday rows get listeners but no activity field.
 * unbind reverses this by clearing the ten activity fields, then removing and releasing all eight
 * listeners.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CircularWebImageView;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The constructor does all the work. The returned unbinder is the only handle for undoing the
    // binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AccountSettingActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131820772;

    private View view2131820771;

    private View view2131820773;

    private View view2131820783;

    private View view2131820775;

    private View view2131820781;

    private View view2131820777;

    private View view2131820779;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // Each required lookup throws if the layout lacks the id, so the activity's layout must
      // contain every view named here. The description string only names the field and method for
      // that error.
      view = finder.findRequiredView(source, R.id.account_setting_nickname, "field 'mViewNickNameItem' and method 'changeNickName'");
      target.mViewNickNameItem = view;
      view2131820773 = view;
      // Debouncing drops a quick second tap, so one double tap cannot open two dialogs for the
      // same row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeNickName();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_sex, "field 'mViewSexItem' and method 'changeSex'");
      target.mViewSexItem = view;
      view2131820775 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSex();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_signature, "field 'mViewSignatureItem' and method 'changeSignature'");
      target.mViewSignatureItem = view;
      view2131820781 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSignature();
        }
      });
      view = finder.findRequiredView(source, R.id.iconAvatar, "field 'mViewIconAvatar' and method 'setupAvatorIcon'");
      // The view is found once and then cast separately, so one lookup serves both the typed
      // avatar field and its click listener.
      target.mViewIconAvatar = (CircularWebImageView) finder.castView(view, R.id.iconAvatar, "field 'mViewIconAvatar'");
      view2131820772 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setupAvatorIcon();
        }
      });
      target.mViewNickName = finder.findRequiredViewAsType(source, R.id.account_nickname, "field 'mViewNickName'", TextView.class);
      target.mViewSex = finder.findRequiredViewAsType(source, R.id.account_sex, "field 'mViewSex'", TextView.class);
      target.mLocationView = finder.findRequiredViewAsType(source, R.id.location, "field 'mLocationView'", TextView.class);
      target.mViewBirthday = finder.findRequiredViewAsType(source, R.id.account_birthday, "field 'mViewBirthday'", TextView.class);
      target.mViewSignature = finder.findRequiredViewAsType(source, R.id.account_signature, "field 'mViewSignature'", TextView.class);
      // This row is a second entry point to setupAvatorIcon, so tapping either the image or its
      // surrounding row runs the same handler.
      view = finder.findRequiredView(source, R.id.account_setting_avatar, "field 'mViewAvatar' and method 'setupAvatorIcon'");
      target.mViewAvatar = view;
      view2131820771 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setupAvatorIcon();
        }
      });
      // Rows without a matching activity field are still kept here, because unbind needs the
      // reference to detach the listener.
      view = finder.findRequiredView(source, R.id.account_setting_wechat, "method 'changeWechat'");
      view2131820783 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeWechat();
        }
      });
      view = finder.findRequiredView(source, R.id.account_location, "method 'changeLocation'");
      view2131820777 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeLocation();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_birthday, "method 'changeBirthday'");
      view2131820779 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeBirthday();
        }
      });
    }

    @Override public void unbind() {
      // The target is copied to a local before the base unbinder runs, and the field clearing
      // below works on that copy.
      T target = this.target;

      super.unbind();

      target.mViewNickNameItem = null;
      target.mViewSexItem = null;
      target.mViewSignatureItem = null;
      target.mViewIconAvatar = null;
      target.mViewNickName = null;
      target.mViewSex = null;
      target.mLocationView = null;
      target.mViewBirthday = null;
      target.mViewSignature = null;
      target.mViewAvatar = null;

      // Each listener is removed before its reference is dropped, so a late tap can no longer
      // reach the activity's handlers once unbinding is done.
      view2131820772.setOnClickListener(null);
      view2131820772 = null;
      view2131820771.setOnClickListener(null);
      view2131820771 = null;
      view2131820773.setOnClickListener(null);
      view2131820773 = null;
      view2131820783.setOnClickListener(null);
      view2131820783 = null;
      view2131820775.setOnClickListener(null);
      view2131820775 = null;
      view2131820781.setOnClickListener(null);
      view2131820781 = null;
      view2131820777.setOnClickListener(null);
      view2131820777 = null;
      view2131820779.setOnClickListener(null);
      view2131820779 = null;
    }
  }
}
