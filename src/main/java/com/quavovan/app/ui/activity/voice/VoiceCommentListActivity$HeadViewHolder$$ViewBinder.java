/*
 * Binds the header layout's views into a HeadViewHolder. Six fields are filled from the source
 * view, and the channel and report labels get debounced click listeners that call the holder's
 * onClickChannel and onClickReport. The unbinder keeps the target and the two clickable views.
 * unbind clears all of them and sets the target to null at the end, so a second call fails.
 */
package com.quavovan.app.ui.activity.voice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class VoiceCommentListActivity$HeadViewHolder$$ViewBinder<T extends VoiceCommentListActivity.HeadViewHolder> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends VoiceCommentListActivity.HeadViewHolder> implements Unbinder {
		private View view2131820823;
		private View view2131821390;
		protected T target;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// Bind views to target
			target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
			// The channel label is both a field and a click target, so it is looked up once and
			// that same instance is cast and given the listener.
			view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClickChannel'");
			target.tvChannel = (TextView) finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
			view2131820823 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickChannel();
				}
			});
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
			target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
			view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClickReport'");
			target.tvReport = (TextView) finder.castView(view, R.id.tv_report, "field 'tvReport'");
			view2131821390 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickReport();
				}
			});
			// viewBottomSupport is bound as a plain View, with no type cast.
			target.viewBottomSupport = finder.findRequiredView(source, R.id.view_bottom_support, "field 'viewBottomSupport'");
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A null target means unbind has already run, so a second call stops here with an
			// exception before it touches the cleared fields.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.tvNickname = null;
			target.tvChannel = null;
			target.tvTitle = null;
			target.tvContent = null;
			target.tvReport = null;
			target.viewBottomSupport = null;

			view2131820823.setOnClickListener(null);
			view2131820823 = null;
			view2131821390.setOnClickListener(null);
			view2131821390 = null;

			this.target = null;
		}
	}
}
