/*
 * Connects the activity's layout views to its fields and click handlers, and undoes that work on
 * unbind. bind returns an InnerUnbinder, and its constructor does all the binding after the parent
 * binder has run. It looks up each required view by id in source, stores it on the target, and
 * gives five views a debouncing click listener that calls the matching target method. Those five
 * views are kept in the unbinder's own fields so unbind can detach their listeners. unbind nulls
 * every target field the constructor set.
 */
package com.quavovan.app.ui.activity.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.WaveView;

/**
 * Extends the base activity's binder, so the parent's binding always runs first through the super
 * call in InnerUnbinder.
 */
public class PostAudioSaveActivity$$ViewBinder<T extends PostAudioSaveActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final
    T target, Object source) {
        // All binding happens inside the InnerUnbinder constructor, so the returned object is both
        // the result of binding and the handle that later undoes it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PostAudioSaveActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * Holds the text-generation view only so unbind can remove its listener; unlike the other
         * four clickable views, no target field is set for it.
         */
        private View tvGenTextView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The parent binding runs before any of this activity's views are looked up.
            super(target, finder, source);

            // Each findRequiredViewAsType looks the id up in source and casts it to the given
            // class; the quoted description names the field in the error raised when the view is
            // absent.
            target.vgPublish = finder.findRequiredViewAsType (source, R.id.rl_publish, "field 'vgPublish'", ViewGroup.class);
            target.tvPublish = finder.findRequiredViewAsType (source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
            target.mContentView = finder.findRequiredViewAsType (source, R.id.content, "field 'mContentView'", EditText.class);
            target.vgTitleContainer = finder.findRequiredViewAsType (source, R.id.vg_title_container, "field 'vgTitleContainer'", ViewGroup.class);
            target.etTitle = finder.findRequiredViewAsType (source, R.id.et_title, "field 'etTitle'", EditText.class);
            target.ivImgSelect = finder.findRequiredViewAsType (source, R.id.iv_img_select, "field 'ivImgSelect'", ImageView.class);
            // A view that is both a field and a click target is found once, cast into the field,
            // then remembered in this unbinder so unbind can clear its listener.
            View iv_img_close = finder.findRequiredView(source, R.id.iv_img_close, "field 'ivImgClose' and method 'onClickImgClose'");
            target.ivImgClose = finder.castView(iv_img_close, R.id.iv_img_close, "field 'ivImgClose'");
            ivImgCloseView = iv_img_close;
            // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
            // calls onClickImgClose once.
            iv_img_close.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(android.view.View view) {
                    target.onClickImgClose();
                }

            });
            View iv_img_add = finder.findRequiredView(source, R.id.iv_img_add, "field 'ivImgAdd' and method 'onClickImgAdd'");
            target.ivImgAdd = finder.castView(iv_img_add, R.id.iv_img_add, "field 'ivImgAdd'");
            ivImgAddView = iv_img_add;
            iv_img_add.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(android.view.View view) {
                    target.onClickImgAdd();
                }
            });
            target.waveView = finder.findRequiredViewAsType (source, R.id.sv_wave, "field 'waveView'", WaveView.class);
            View iv_play = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
            target.ivPlay = finder.castView(iv_play, R.id.iv_play, "field 'ivPlay'");
            ivPlayView = iv_play;
            iv_play.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(android.view.View view) {
                    target.onClickPlay();
                }
            });
            View tv_channel = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClickChannel'");
            target.tvChannel = finder.castView(tv_channel, R.id.tv_channel, "field 'tvChannel'");
            tvChannelView = tv_channel;
            tv_channel.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(android.view.View view) {
                    target.onClickChannel();
                }
            });
            target.tvContentLimit = finder.findRequiredViewAsType (source, R.id.tv_content_limit, "field 'tvContentLimit'", TextView.class);
            target.rvVoiceStyle = finder.findRequiredViewAsType (source, R.id.rv_voice_style, "field 'rvVoiceStyle'", RecyclerView.class);
            target.tvAnonymousStatus = finder.findRequiredViewAsType (source, R.id.tv_anonymous_status, "field 'tvAnonymousStatus'", TextView.class);
            target.swAnonymous = finder.findRequiredViewAsType (source, R.id.switch_anonymous, "field 'swAnonymous'", Switch.class);
            target.tvLocation = finder.findRequiredViewAsType (source, R.id.tv_location, "field 'tvLocation'", TextView.class);
            target.swShowLocation = finder.findRequiredViewAsType (source, R.id.switch_show_location, "field 'swShowLocation'", Switch.class);
            // Only the method is bound here; the activity has no field for this view.
            View tv_gen_text = finder.findRequiredView(source, R.id.tv_gen_text, "method 'onClickGenText'");
            tvGenTextView = tv_gen_text;
            tv_gen_text.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(android.view.View view) {
                    target.onClickGenText();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so the nulling below still
            // reaches the same activity instance.
            T target = this.target;
            super.unbind();
            // After unbind, any use of these view fields on the activity sees null.
            target.vgPublish = null;
            target.tvPublish = null;
            target.mContentView = null;
            target.vgTitleContainer = null;
            target.etTitle = null;
            target.ivImgSelect = null;
            target.ivImgClose = null;
            target.ivImgAdd = null;
            target.waveView = null;
            target.ivPlay = null;
            target.tvChannel = null;
            target.tvContentLimit = null;
            target.rvVoiceStyle = null;
            target.tvAnonymousStatus = null;
            target.swAnonymous = null;
            target.tvLocation = null;
            target.swShowLocation = null;
            // Each listener is removed before its reference is dropped, because each anonymous
            // listener holds the target activity.
            ivImgCloseView.setOnClickListener(null);
            ivImgCloseView = null;
            ivImgAddView.setOnClickListener(null);
            ivImgAddView = null;
            ivPlayView.setOnClickListener(null);
            ivPlayView = null;
            tvChannelView.setOnClickListener(null);
            tvChannelView = null;
            tvGenTextView.setOnClickListener(null);
            tvGenTextView = null;
        }
        /**
         * These four fields are written in the constructor and read in unbind, like tvGenTextView
         * above.
         */
        private View ivImgCloseView;
        private View ivImgAddView;
        private View ivPlayView;
        private View tvChannelView;

    }
}
