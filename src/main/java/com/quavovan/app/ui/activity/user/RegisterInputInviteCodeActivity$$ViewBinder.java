/*
 * Binds the invite-code screen's views to fields of RegisterInputInviteCodeActivity and sends
 * clicks on the toolbar action and on the finish text to onClickComplete. unbind undoes this
 * binding. The constructor first lets the parent binder bind its own views. It then looks up each
 * view in source and keeps the two clickable views in fields. unbind reads those fields, so it
 * only works after the constructor has run.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterInputInviteCodeActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.user.RegisterInputInviteCodeActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.user.RegisterInputInviteCodeActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can remove the toolbar action's click listener; view2131820912 does the
     * same for the finish view.
     */
    private View view2131821491;

    private View view2131820912;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView fails if the layout lacks tv_toolbar_action. The quoted text names the
      // field and method in that failure message.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickComplete'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      // The debouncing listener ignores a second click that comes in before the first one is
      // handled, so a quick double tap runs onClickComplete once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickComplete();
        }
      });
      target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
      target.ivConfirm = finder.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
      // tv_finish is looked up only for its click handler; no target field receives it.
      view = finder.findRequiredView(source, R.id.tv_finish, "method 'onClickComplete'");
      view2131820912 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickComplete();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.tvToolbarAction = null;
      target.etCode = null;
      target.ivConfirm = null;

      // Removing the listeners drops each anonymous class's reference to target, so the views no
      // longer hold the activity.
      view2131821491.setOnClickListener(null);
      view2131821491 = null;
      view2131820912.setOnClickListener(null);
      view2131820912 = null;
    }
  }
}
