/*
 * Binds the views of the post screen onto a PostActivity and wires three of them to its click
 * handlers, then undoes all of that on unbind. bind() creates an InnerUnbinder, whose constructor
 * looks up every view by resource id, stores it in the matching activity field, and attaches
 * debounced listeners to the image, sync-check and anonymous containers. The unbinder keeps its
 * own references to those three clickable views. When unbind() runs, it nulls every activity field
 * and detaches each listener, and it also runs the superclass binder's work first.
 */
package com.quavovan.app.ui.activity.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Extends the base toolbar binder so the views bound by the superclass are handled before the
 * post-specific ones.
 */
public class PostActivity$$ViewBinder<T extends PostActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every view lookup happens in this constructor call, so a missing required view fails
        // here rather than later.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target and the clickable views for as long as the binding lives.
     */
    protected static class InnerUnbinder<T extends PostActivity>
            extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Kept only so unbind() can remove the listener set on this view; the same applies to the
         * two fields below.
         */
        private View imageView2131820720;

        private View checkView2131820810;

        private View anonymousView2131820812;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The superclass binds its own views first, so those activity fields are already set
            // when the lookups below run.
            super(target, finder, source);

            target.vgPublish = finder
                    .findRequiredViewAsType(source, R.id.rl_publish, "field 'vgPublish'",
                            ViewGroup.class);
            target.tvPublish = finder
                    .findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'",
                            TextView.class);
            target.etContent = finder
                    .findRequiredViewAsType(source, R.id.et_content, "field 'etContent'",
                            EditText.class);
            // The description string names both the field and the handler, and it is used in the
            // error raised when the id is absent from the layout.
            View view = finder.findRequiredView(source, R.id.image,
                    "field 'mImageView' and method 'onClickImageView'");
            target.mImageView = (RoundedImageView) finder.castView(view, R.id.image, "field 'mImageView'");
            // The view is saved here because unbind() needs it to clear the listener after
            // target.mImageView has been nulled.
            imageView2131820720 = view;
            // DebouncingOnClickListener drops clicks that come in rapid succession, so a double
            // tap does not call the handler twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickImageView();
                }
            });

            target.mImageFlagView = finder
                    .findRequiredViewAsType(source, R.id.image_flag, "field 'mImageFlagView'",
                            ImageView.class);
            target.spPrice = finder
                    .findRequiredViewAsType(source, R.id.sp_price, "field 'spPrice'",
                            Spinner.class);
            target.tvPriceTip = finder
                    .findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'",
                            TextView.class);
            target.vgTaskInfo = finder
                    .findRequiredViewAsType(source, R.id.vg_task_info, "field 'vgTaskInfo'",
                            ViewGroup.class);
            target.tvTaskTitle = finder
                    .findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'",
                            TextView.class);
            target.tvTaskDesc = finder
                    .findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'",
                            TextView.class);
            // The local view variable is reused; each clickable view is copied to its own field
            // before the variable is reassigned.
            view = finder
                    .findRequiredView(source, R.id.vg_check, "field 'vgCheck' and method 'onClickCheck'");
            target.vgCheck = (ViewGroup) finder.castView(view, R.id.vg_check, "field 'vgCheck'");
            checkView2131820810 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickCheck();
                }
            });

            target.ivCheckFlag = finder
                    .findRequiredViewAsType(source, R.id.iv_check_flag, "field 'ivCheckFlag'",
                            ImageView.class);
            view = finder.findRequiredView(source, R.id.vg_anonymous,
                    "field 'vgAnonymous' and method 'onClickAnonymous'");
            target.vgAnonymous = (ViewGroup) finder.castView(view, R.id.vg_anonymous, "field 'vgAnonymous'");
            anonymousView2131820812 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickAnonymous();
                }
            });

            target.ivAnonymousFlag = finder
                    .findRequiredViewAsType(source, R.id.iv_anonymous_flag, "field 'ivAnonymousFlag'",
                            ImageView.class);
            target.vgRoomList = finder
                    .findRequiredViewAsType(source, R.id.vg_room_list, "field 'vgRoomList'",
                            ViewGroup.class);
            target.gvRoomList = finder
                    .findRequiredViewAsType(source, R.id.gv_room_list, "field 'gvRoomList'",
                            GridView.class);
        }

        @Override
        public void unbind() {
            // The target is captured before super.unbind(), so the clearing below does not depend
            // on what the superclass leaves in this.target.
            PostActivity target = this.target;

            super.unbind();

            target.vgPublish = null;
            target.tvPublish = null;
            target.etContent = null;
            target.mImageView = null;
            target.mImageFlagView = null;
            target.spPrice = null;
            target.tvPriceTip = null;
            target.vgTaskInfo = null;
            target.tvTaskTitle = null;
            target.tvTaskDesc = null;
            target.vgCheck = null;
            target.ivCheckFlag = null;
            target.vgAnonymous = null;
            target.ivAnonymousFlag = null;
            target.vgRoomList = null;
            target.gvRoomList = null;

            // Removing the listeners matters because each anonymous listener holds the activity
            // through the captured target, and the view could otherwise keep the activity
            // reachable.
            imageView2131820720.setOnClickListener(null);
            imageView2131820720 = null;
            checkView2131820810.setOnClickListener(null);
            checkView2131820810 = null;
            anonymousView2131820812.setOnClickListener(null);
            anonymousView2131820812 = null;
        }
    }
}
