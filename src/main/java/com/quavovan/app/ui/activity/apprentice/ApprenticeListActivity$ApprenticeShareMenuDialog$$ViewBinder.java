/*
 * Hooks five views of the share-menu popup layout to methods of ApprenticeShareMenuDialog through
 * Butter Knife. The dialog declares no bound fields, so the constructor only finds each view in
 * source, keeps it in a private field and gives it a debounced listener that forwards the click.
 * unbind removes all five listeners and then clears target, which doubles as the marker that the
 * bindings are gone.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class ApprenticeListActivity$ApprenticeShareMenuDialog$$ViewBinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity.ApprenticeShareMenuDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity.ApprenticeShareMenuDialog> implements Unbinder {
    protected T target;

    private View view2131820798;

    private View view2131821443;

    private View view2131821444;

    private View view2131821445;

    private View view2131821446;

    /**
     * target is kept only so unbind can tell whether it already ran.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A tap on vg_main calls hide, which dismisses the popup.
      view = finder.findRequiredView(source, R.id.vg_main, "method 'hide'");
      view2131820798 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_wechat, "method 'onClickWechat'");
      view2131821443 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWechat();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_wechat_circle, "method 'onClickWechatCircle'");
      view2131821444 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWechatCircle();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_qq, "method 'onClickQQ'");
      view2131821445 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickQQ();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_face, "method 'onClickFace'");
      view2131821446 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFace();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, so a second call fails here instead of on the
      // already nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // With no target fields to null, unbinding means only detaching the listeners, which capture
      // target, and dropping the view references.
      view2131820798.setOnClickListener(null);
      view2131820798 = null;
      view2131821443.setOnClickListener(null);
      view2131821443 = null;
      view2131821444.setOnClickListener(null);
      view2131821444 = null;
      view2131821445.setOnClickListener(null);
      view2131821445 = null;
      view2131821446.setOnClickListener(null);
      view2131821446 = null;

      // Cleared last, after every listener is gone; the check above depends on it.
      this.target = null;
    }
  }
}
