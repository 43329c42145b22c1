/*
 * Shows a full-screen popup offering four kinds of post and forwards each button tap to the
 * ActionListener given at construction. The constructor inflates the layout, binds clicks through
 * PostPublishDialog$$ViewBinder and builds the PopupWindow. show and hide then drive that window,
 * and a tap on vg_action_container dismisses it.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.util.AndroidUtil;

public class PostPublishDialog {

    private Activity mActivity;
    private View mContentView;
    private PopupWindow popupWindow;

    private ActionListener mActionListener;

    public PostPublishDialog(Activity activity, ActionListener listener) {
        this.mActivity = activity;
        this.mActionListener = listener;

        mContentView = LayoutInflater.from(this.mActivity).inflate(R.layout.dialog_post_publish, null);
        // The generated binder calls the @OnClick methods directly from the same package, so they
        // cannot be made private.
        ButterKnife.bind(this, mContentView);

        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        // Position 0,0 with NO_GRAVITY at full size covers the whole window that the content view
        // belongs to.
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick(R.id.vg_action_container)
    void doHide() {
        if (isShowing()) {
            hide();
        }
    }

    /**
     * The post buttons only notify the listener; the popup stays open until the caller hides it or
     * vg_action_container is tapped. With a null listener the tap does nothing.
     */
    @OnClick(R.id.btn_post_image)
    void doPostImage() {
        if (mActionListener != null) {
            mActionListener.doPostImage();
        }
    }

    @OnClick(R.id.btn_post_video)
    void doPostVideo() {
        if (mActionListener != null) {
            mActionListener.doPostVideo();
        }
    }

    @OnClick(R.id.btn_post_voice)
    void doPostVoice() {
        if (mActionListener != null) {
            mActionListener.doPostVoice();
        }
    }

    @OnClick(R.id.btn_post_poster)
    void doPostPoster() {
        if (mActionListener != null) {
            mActionListener.doPostPoster();
        }
    }

    public interface ActionListener {

        void doPostImage();
        void doPostVideo();
        void doPostVoice();
        void doPostPoster();

    }
}
