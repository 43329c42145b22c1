/*
 * Binds the post header layout's views into a HeadViewHolder and connects its channel, report and
 * menu views to the holder's click handlers through debouncing listeners. The unbinder keeps the
 * holder in target until unbind(). unbind() clears the fields, detaches the three listeners and
 * then nulls target, so a second unbind() throws IllegalStateException.
 */
package com.quavovan.app.ui.activity.voice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class VoiceDetailActivity$HeadViewHolder$$ViewBinder<T extends com.quavovan.app.ui.activity.voice.VoiceDetailActivity.HeadViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.voice.VoiceDetailActivity.HeadViewHolder>
            implements Unbinder {
        /**
         * Non-null from construction until unbind(); its null state is how a repeated unbind is
         * detected.
         */
        protected T target;
        private View viewChannel;
        private View viewReport;
        private View viewMenu;

        /**
         * The required lookups throw if the header layout lacks any of these ids.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClickChannel'");
            target.tvChannel = (TextView) finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
            viewChannel = view;
            // The listener captures the holder and forwards to its onClickChannel, so the holder
            // stays reachable while the view is attached.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickChannel();
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
            target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
            view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClickReport'");
            target.tvReport = (android.widget.TextView) finder.castView(view, R.id.tv_report, "field 'tvReport'");
            viewReport = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickReport();
                }
            });
            // Bound as a plain View, so no type check or cast is needed.
            target.viewBottomSupport = finder.findRequiredView(source, R.id.view_bottom_support, "field 'viewBottomSupport'");
            // The menu container has only a click binding; its field exists just to detach the
            // listener later.
            view = finder.findRequiredView(source, R.id.vg_menu, "method 'onClickMenu'");
            viewMenu = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMenu();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, because the listener fields below would be
            // dereferenced after already being cleared.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.tvNickname = null;
            target.tvChannel = null;
            target.tvTitle = null;
            target.tvContent = null;
            target.tvReport = null;
            target.viewBottomSupport = null;

            this.viewChannel.setOnClickListener(null);
            this.viewChannel = null;
            this.viewReport.setOnClickListener(null);
            this.viewReport = null;
            this.viewMenu.setOnClickListener(null);
            this.viewMenu = null;

            // Cleared last, so the check above trips on any later call.
            this.target = null;
        }
    }
}
