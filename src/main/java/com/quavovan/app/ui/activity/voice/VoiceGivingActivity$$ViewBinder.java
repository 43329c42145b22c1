/*
 * Binds the giving screen's title text, amount grid, message field and pay button into the
 * activity's fields after the base toolbar binder has run, and clears them again on unbind. All
 * binding happens in the unbinder's constructor, so the object that bind() returns is the one
 * whose unbind() undoes exactly these four fields.
 */
package com.quavovan.app.ui.activity.voice;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceGivingActivity$$ViewBinder<T extends VoiceGivingActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new VoiceGivingActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VoiceGivingActivity>
            extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The base binder runs first so its toolbar views are set before these; each lookup is
            // required, so a layout lacking one of these ids fails at bind time rather than
            // leaving a null field.
            super(target, finder, source);

            target.tvTitle = finder.findRequiredViewAsType(source,
                    R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.gvItemList = finder.findRequiredViewAsType(source,
                    R.id.gv_item_list, "field 'gvItemList'", GridView.class);
            target.etContent = finder.findRequiredViewAsType(source,
                    R.id.et_content, "field 'etContent'", EditText.class);
            target.ivPay = finder.findRequiredViewAsType(source,
                    R.id.iv_pay, "field 'ivPay'", ImageView.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so these fields can still be
            // cleared if the base drops its own reference.
            T target = this.target;

            super.unbind();

            target.tvTitle = null;
            target.gvItemList = null;
            target.etContent = null;
            target.ivPay = null;
        }
    }
}
