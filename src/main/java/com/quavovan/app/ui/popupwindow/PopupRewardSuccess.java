/*
 * Shows a full-screen reward popup for a sign-in, a task or a share, and closes it by itself after
 * a delay. The constructor inflates the layout, wraps it in a CommonPopupWindow and binds the
 * views, so show can be called straight away. show fills the icon, title and reward text from a
 * SignInEntity, displays the window over the activity's content view and starts the timer. dismiss
 * can be reached from the timer, a tap or a caller; it hides the window, notifies the listener and
 * disposes the timer.
 */
package com.quavovan.app.ui.popupwindow;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.MoneyUtil;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PopupRewardSuccess  {

    private Activity mActivity;
    private View mContentView;
    private CommonPopupWindow popupWindow;
    @BindView(R.id.iv_reward_icon) ImageView ivRewardIcon;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_reward_count) TextView tvRewardCount;
    /**
     * Milliseconds before the popup closes itself. setAutoDismissDelay keeps this at 2000 or more,
     * so a request for 500 still gives 2000, while 5000 gives 5000.
     */
    private long autoDismissDelay = 2000;
    private Disposable subscription;
    private ActionListener mActionListener;

    public PopupRewardSuccess(Activity context) {
        mActivity = context;
        mContentView = LayoutInflater.from(mActivity).inflate( R.layout.popup_reward_success, null );

        popupWindow = new CommonPopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT );

        popupWindow.setType(2);
        popupWindow.setAnimationStyle( R.style.animationDialog );

        ButterKnife.bind(this,mContentView);
    }

    @OnClick(R.id.vg_main) public void onClickClose() {
        dismiss();
    }
    public boolean isShowing(){
        return popupWindow.isShowing();
    }
    public void dismiss() {
        popupWindow.dismiss();
        if (null != mActionListener) {
            mActionListener.onDismiss();
        }
        afterDismiss();
    }

    public void setAutoDismissDelay(long millis) {
        autoDismissDelay = Math.max(2000, millis);
    }

    private void afterShow() {
        // Disposes any timer left over from an earlier show first, so showing again restarts the
        // countdown instead of running two timers at once.
        RxUtil.destroyDisposable(subscription);
        subscription = RxUtil.createTimer(autoDismissDelay, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                dismiss();
            }
        });
    }

    private void afterDismiss() {
        RxUtil.destroyDisposable(subscription);
    }

    public void show(SignInEntity entity) {
        // rewardType 1 selects the coin icon and coin text; any other value selects the red packet
        // icon and a money-formatted amount.
        int drawableRes = entity.rewardType == 1 ? R.drawable.sign_in_success_coin : R.drawable.sign_in_success_redpag;
        ivRewardIcon.setImageResource(drawableRes);
        // A non-empty entity.title replaces the default title chosen here.
        tvTitle.setText(entity.isSignIn ? "签到成功" : "任务完成");
        if (StringUtils.isNotEmpty(entity.title)) {
            tvTitle.setText(entity.title);
        }
        String html = entity.rewardType == 1
                ? mActivity.getString(R.string.sing_in_success_reward_coin, entity.rewardCount)
                : mActivity.getString(R.string.sing_in_success_reward_redpag, MoneyUtil.formatMoney(entity.rewardCount));
        tvRewardCount.setText( Html.fromHtml(html));
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        afterShow();
    }

    public void showForShare(RewardInfoEntity info){
        SignInEntity entity = new SignInEntity();
        entity.rewardType = info.rewardType;
        entity.rewardCount = (int)info.rewardCount;
        // This fixed title fills the title slot, so show uses it in place of the default sign-in
        // or task title.
        entity.title = "分享成功";
        show(entity);
    }

    public void setActionListener(ActionListener listener){
        this.mActionListener = listener;
    }
    public interface ActionListener{
        void onDismiss();
    }
}
