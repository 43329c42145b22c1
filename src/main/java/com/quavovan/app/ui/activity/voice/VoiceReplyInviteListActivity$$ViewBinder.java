/*
 * Binds the activity's item list RecyclerView after the base toolbar binder runs and clears it on
 * unbind. The lookup is required, so a layout without that id fails at bind time.
 */
package com.quavovan.app.ui.activity.voice;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceReplyInviteListActivity$$ViewBinder<T extends VoiceReplyInviteListActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VoiceReplyInviteListActivity>
            extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.rvItemList = finder.findRequiredViewAsType(source,
                    R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // The target is kept in a local because the field is still cleared after
            // super.unbind().
            T target = this.target;

            super.unbind();

            target.rvItemList = null;
        }
    }
}
