/*
 * Binds a PopupShare's list and title views and sends taps on the cancel row to doCancel through a
 * debouncing listener. bind does all the lookups in the InnerUnbinder constructor, and unbind
 * undoes them once; a second call throws.
 */
package com.quavovan.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupShare$$ViewBinder<T extends PopupShare> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for clearing these bindings, so the caller has to
    // keep it if it wants to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder impl. */
  protected static class InnerUnbinder<T extends PopupShare> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can detach the cancel-row listener, which is the only listener this
     * binder sets.
     */
    private View view2131821453;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_share_list, "field 'recyclerView'", RecyclerView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      // The cancel row is only looked up for its click, so no field of the target receives it.
      view2131821453 = finder.findRequiredView(source, R.id.rl_cancel, "method 'doCancel'");
      view2131821453.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran. Failing here keeps the view fields from being
      // nulled twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.textViewTitle = null;

      // The listener is removed before the reference is dropped, so the view no longer holds a
      // callback into the target.
      view2131821453.setOnClickListener(null);
      view2131821453 = null;

      this.target = null;
    }
  }
}
