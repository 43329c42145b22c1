/*
 * Binds PopupPromiseUser to its inflated view. The InnerUnbinder constructor fills editTextComment
 * and wires two debounced clicks: cancel goes to onClickCancel and OK goes to sendComment. unbind
 * nulls the field, removes both listeners and clears target, and a null target makes a second
 * unbind throw IllegalStateException.
 */
package com.quavovan.app.ui.popupwindow;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupPromiseUser$$ViewBinder<T extends PopupPromiseUser> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupPromiseUser> implements Unbinder {
    protected T target;

    /**
     * The cancel and OK views are held here so that unbind can detach their listeners.
     */
    private View view2131821459;

    private View view2131821460;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.editTextComment = finder.findRequiredViewAsType(source, R.id.et_comment, "field 'editTextComment'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
      view2131821459 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel();
        }
      });
      // The local view is reused for the second lookup; its first value is already saved in the
      // field above.
      view = finder.findRequiredView(source, R.id.tv_ok, "method 'sendComment'");
      view2131821460 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendComment();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editTextComment = null;

      view2131821459.setOnClickListener(null);
      view2131821459 = null;
      view2131821460.setOnClickListener(null);
      view2131821460 = null;

      this.target = null;
    }
  }
}
