/*
 * Shows a full-screen, non-focusable popup over the activity's content that guides the user
 * through an invite flow one step at a time. The constructor inflates the layout, binds the views,
 * applies the starting step and then builds the PopupWindow. updateViewByStep can be called again
 * later to switch which section is visible. Both buttons report to the single
 * ActionListener.next(), so the caller decides what the next step is and applies it.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.util.AndroidUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

public class CallInviteGuideDialog {
    /**
     * Step codes understood by updateViewByStep; any other value leaves every section hidden.
     */
    public static final int STEP_SHOW_INVITE_PAGE = 0X0001;
    public static final int STEP_PUBLISH_INVITE = 0X0002;
    public static final int STEP_LOADING = 100;
    @BindView(R.id.ll_invite)
    ViewGroup viewGroupInvite;
    @BindView(R.id.btn_publish)
    Button buttonPublish;
    @BindView(R.id.iv_arrow1)
    ImageView imageViewArrow1;
    @BindView(R.id.rl_loading)
    ViewGroup viewGroupLoading;
    @BindView(R.id.iv_loading)
    ImageView imageViewLoading;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private PopupWindow popupWindow;
    private View mContentView;

    public CallInviteGuideDialog(Activity activity, int step, ActionListener actionListener) {
        this.mActivity = activity;
        this.actionListener = actionListener;
        mInflater = LayoutInflater.from(mActivity);
        mContentView = mInflater.inflate(R.layout.view_call_invite_guide, null);
        // Binding has to happen before updateViewByStep, which dereferences the bound fields.
        ButterKnife.bind(this, mContentView);
        updateViewByStep(step);
        // MATCH_PARENT in both directions makes the popup cover the whole anchor area; it still
        // takes touches but not focus.
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false); //不需要获得焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Hides every section and stops the spinner first, so only the chosen step's views remain;
     * e.g. going from STEP_LOADING to STEP_PUBLISH_INVITE clears the rotation and shows only
     * ll_invite.
     */
    public void updateViewByStep(int step) {
        buttonPublish.setVisibility(View.GONE);
        viewGroupInvite.setVisibility(View.GONE);
        imageViewArrow1.setVisibility(View.GONE);
        viewGroupLoading.setVisibility(View.GONE);
        imageViewLoading.clearAnimation();

        switch (step) {
            case STEP_SHOW_INVITE_PAGE:
                buttonPublish.setVisibility(View.VISIBLE);
                imageViewArrow1.setVisibility(View.VISIBLE);
                break;
            case STEP_PUBLISH_INVITE:
                viewGroupInvite.setVisibility(View.VISIBLE);
                break;
            case STEP_LOADING:
                viewGroupLoading.setVisibility(View.VISIBLE);
                imageViewLoading.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate));
                break;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showSync() {
        // Delays show() by 100 ms on the main thread; the returned subscription is not stored, so
        // this pending show cannot be cancelled from here.
        Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                show();
            }
        });
    }


    public void show() {
        // Anchored to the activity's content view with zero offsets and no gravity, so the popup
        // starts at the top-left corner.
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick({R.id.btn_publish})
    void gotoInvite() {
        // actionListener is used without a null check, so the constructor must receive a non-null
        // listener.
        actionListener.next();
    }

    @OnClick({R.id.btn_publish_invite})
    void publishInvite() {
        actionListener.next();
    }

    private ActionListener actionListener;

    public interface ActionListener {
        void next();
    }
}
