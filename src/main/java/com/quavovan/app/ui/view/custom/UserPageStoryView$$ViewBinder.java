/*
 * Binds the views of a UserPageStoryView to its fields, wires two click handlers, and undoes both
 * on unbind. bind hands all the work to InnerUnbinder. Its constructor looks up each required view
 * in the source by id and assigns it to the matching field on the target. It also keeps the two
 * clickable views so their listeners can be detached later. unbind clears every field it set and
 * removes both listeners.
 */
package com.quavovan.app.ui.view.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class UserPageStoryView$$ViewBinder<T extends UserPageStoryView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned object owns these bindings, and its unbind may be called only once.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserPageStoryView> implements Unbinder {
        protected T target;
        /**
         * Held only so unbind can detach the click listener; the target's field alone is not used
         * for that.
         */
        private View moreStoryView;
        private View addView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // With ButterKnife, a required lookup fails with an exception when the id is absent
            // from the source; the quoted text names the field in that message.
            target.mListView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'",
                    RecyclerView.class);
            target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
            View view;
            view = finder.findRequiredView(source, R.id.more_story, "field 'mMoreView' and method 'onClickMore'");
            // castView turns the plain View into the TextView type that mMoreView declares.
            target.mMoreView = finder.castView(view, R.id.more_story, "field 'mMoreView'");
            moreStoryView = view;
            // ButterKnife's debouncing listener turns rapid repeated taps into a single call to
            // the target's handler.
            moreStoryView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickMore();
                }
            });
            target.mAddDescView = finder.findRequiredViewAsType(source, R.id.add_desc,
                    "field 'mAddDescView'", TextView.class);
            view = finder.findRequiredView(source, R.id.add, "field 'mAddView' and method 'onClickAdd'");
            // mAddView is declared as a plain View, so no cast is needed, unlike mMoreView.
            target.mAddView = view;
            addView = view;
            addView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickAdd();
                }
            });
            target.mPostHeaderView = finder.findRequiredViewAsType(source, R.id.post_header,
                    "field 'mPostHeaderView'", TextView.class);
        }

        @Override
        public void unbind() {
            // target is cleared at the end of this method, so a second unbind call lands here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mListView = null;
            target.mEmptyView = null;
            target.mMoreView = null;
            target.mAddDescView = null;
            target.mAddView = null;
            target.mPostHeaderView = null;

            moreStoryView.setOnClickListener(null);
            moreStoryView = null;
            addView.setOnClickListener(null);
            addView = null;

            // Cleared last, so the guard above holds only after every field and listener has been
            // released.
            this.target = null;
        }
    }
}
