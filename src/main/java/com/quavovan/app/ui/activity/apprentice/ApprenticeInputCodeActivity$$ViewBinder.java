/*
 * Binds the apprentice invite-code screen's views. After the base toolbar activity's own binding,
 * it looks up the code input and the open button by resource id and stores them in the activity's
 * fields. On unbind it clears those fields again.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ApprenticeInputCodeActivity$$ViewBinder<T extends ApprenticeInputCodeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ApprenticeInputCodeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The base binder runs first so the inherited fields are set before this subclass's
            // own. findRequiredViewAsType throws if the id is missing or the view has another
            // type.
            super(target, finder, source);

            target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
            target.ivOpen = finder.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        }

        @Override
        public void unbind() {
            // A local copy of the target is kept so its fields can still be cleared after the base
            // unbind has run.
            T target = this.target;

            super.unbind();

            target.etCode = null;
            target.ivOpen = null;
        }
    }
}
