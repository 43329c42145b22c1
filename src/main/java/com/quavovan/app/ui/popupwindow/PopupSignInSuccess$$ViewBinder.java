/*
 * Binds PopupSignInSuccess's reward icon, title and count views. The root view's click goes to
 * onClickClose and the content's click goes to the empty onClickContent. Because of this, only
 * taps outside the content close the dialog. unbind clears the three fields and both listeners,
 * and throws if it is called again.
 */
package com.quavovan.app.ui.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupSignInSuccess$$ViewBinder<T extends PopupSignInSuccess> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder impl. */
  protected static class InnerUnbinder<T extends PopupSignInSuccess> implements Unbinder {
    protected T target;

    private View view2131820843;

    private View view2131820560;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType both finds the view and checks its type before assigning the
      // target field.
      target.ivRewardIcon = finder.findRequiredViewAsType(source, R.id.iv_reward_icon, "field 'ivRewardIcon'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRewardCount = finder.findRequiredViewAsType(source, R.id.tv_reward_count, "field 'tvRewardCount'", TextView.class);
      // The root view closes the dialog. It has no field on the target because it is only needed
      // for the click.
      view2131820843 = finder.findRequiredView(source, R.id.main, "method 'onClickClose'");
      view2131820843.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      // The content's own listener does nothing but consume the tap, so taps on the card stay
      // inside it.
      view2131820560 = finder.findRequiredView(source, R.id.content, "method 'onClickContent'");
      view2131820560.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContent();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Bindings can be cleared only once. The second call fails before touching the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivRewardIcon = null;
      target.tvTitle = null;
      target.tvRewardCount = null;

      // Both listeners are removed before their references are nulled, so the views drop their
      // callbacks into the fragment.
      view2131820843.setOnClickListener(null);
      view2131820843 = null;
      view2131820560.setOnClickListener(null);
      view2131820560 = null;

      this.target = null;
    }
  }
}
