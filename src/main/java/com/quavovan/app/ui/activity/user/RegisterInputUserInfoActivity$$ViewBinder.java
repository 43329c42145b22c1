/*
 * Binds the user-info registration screen's views to fields of RegisterInputUserInfoActivity and
 * wires four clicks. The sex text runs changeSex, the location text runs changeCity, the register
 * button runs finishRegister and the avatar runs showAvatarPickerDialog. The constructor binds the
 * parent's views first, then keeps each clickable view in a field. unbind clears the activity's
 * fields, then removes and forgets each listener.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterInputUserInfoActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.user.RegisterInputUserInfoActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.user.RegisterInputUserInfoActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * The four view fields exist only so unbind can reach the clicked views again and clear their
     * listeners.
     */
    private View view2131820914;

    private View view2131820836;

    private View view2131820915;

    private View view2131820800;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // The nickname field is bound by type and gets no click handler, so it needs no field here.
      target.etNickName = finder.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
      View view;
      // Each clickable view is looked up once, then cast into its target field and given a
      // listener. The quoted text feeds the failure message if the id is missing.
      view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'changeSex'");
      target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
      view2131820914 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSex();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'changeCity'");
      target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
      view2131820836 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeCity();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'finishRegister'");
      target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
      view2131820915 = view;
      // Debounced like the others, so a fast double tap on register runs finishRegister once and
      // starts a single update.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finishRegister();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'showAvatarPickerDialog'");
      target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
      view2131820800 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showAvatarPickerDialog();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      // The activity's view fields are nulled here. The listeners below are removed next, so the
      // views also stop referring to the activity.
      target.etNickName = null;
      target.tvSex = null;
      target.tvLocation = null;
      target.btnRegister = null;
      target.ivAvatar = null;

      view2131820914.setOnClickListener(null);
      view2131820914 = null;
      view2131820836.setOnClickListener(null);
      view2131820836 = null;
      view2131820915.setOnClickListener(null);
      view2131820915 = null;
      view2131820800.setOnClickListener(null);
      view2131820800 = null;
    }
  }
}
