/*
 * Wires the hello dialog's views. bind creates an InnerUnbinder whose constructor finds the list
 * and the hello button in source, stores the list in the dialog's mListView field, and gives the
 * button a debounced click listener that calls onHelloClick. The returned Unbinder reverses this
 * and may be used once.
 */
package com.quavovan.app.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class HelloDialog$$ViewBinder<T extends HelloDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HelloDialog> implements Unbinder {
        protected T target;

        private View helloView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // This lookup is required, so a missing R.id.list or a view that isn't a RecyclerView
            // fails here, and the quoted text names the field in that failure.
            target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.hello, "method 'onHelloClick'");
            helloView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onHelloClick();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // The first unbind nulls target, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mListView = null;

            helloView.setOnClickListener(null);
            helloView = null;

            this.target = null;
        }
    }
}
