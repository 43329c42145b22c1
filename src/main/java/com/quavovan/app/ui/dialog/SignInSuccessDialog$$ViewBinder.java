/*
 * Binds a SignInSuccessDialog to its layout with ButterKnife. bind creates an InnerUnbinder, whose
 * constructor finds the four display views and the close control in the given source and wires a
 * click handler. unbind later reverses this. Every lookup is required, so binding fails at once if
 * any of these ids is missing from the layout.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SignInSuccessDialog$$ViewBinder<T extends SignInSuccessDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignInSuccessDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can later remove the click listener from the close control.
     */
    private View viewCloseSignIn;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.textViewLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'textViewLevel'", TextView.class);
      target.textViewLevelUp = finder.findRequiredViewAsType(source, R.id.tv_level_up, "field 'textViewLevelUp'", TextView.class);
      target.textViewExpUp = finder.findRequiredViewAsType(source, R.id.tv_experience_up, "field 'textViewExpUp'", TextView.class);
      target.listViewLevelIncrDetail = finder.findRequiredViewAsType(source, R.id.lv_level_incr_detail, "field 'listViewLevelIncrDetail'", ListView.class);
      viewCloseSignIn = finder.findRequiredView(source, R.id.close_sign_in, "method 'onClickClose'");
      // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
      // onClickClose only once.
      viewCloseSignIn.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null as its last step, so a second call ends here and throws instead
      // of clearing views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewLevel = null;
      target.textViewLevelUp = null;
      target.textViewExpUp = null;
      target.listViewLevelIncrDetail = null;

      // The listener is removed before the reference is dropped, so the view no longer holds the
      // anonymous class that captures target.
      viewCloseSignIn.setOnClickListener(null);
      viewCloseSignIn = null;

      this.target = null;
    }
  }
}
