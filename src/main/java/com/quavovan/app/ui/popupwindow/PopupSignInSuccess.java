/*
 * Dialog fragment announcing a reward after a sign-in, a task or a share. show and showForShare
 * store a SignInEntity before adding the fragment, and onCreateView draws the icon, title and
 * amount from it. onResume starts a two-second timer that dismisses the dialog, and onPause
 * disposes it. Every dismissal runs through the overridden dismiss, which tells the registered
 * ActionListener.
 */
package com.quavovan.app.ui.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.util.MoneyUtil;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PopupSignInSuccess extends DialogFragment {

    @BindView(R.id.iv_reward_icon)
    ImageView ivRewardIcon;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_reward_count)
    TextView tvRewardCount;


    private ActionListener mListener;
    private ActionListener mActionListener;

    /**
     * Set only by show. onCreateView treats null as a fragment created without show and closes at
     * once.
     */
    private SignInEntity signInEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Made again by the framework (rotation, process restore) without show: it closes.
        if (signInEntity == null) {
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_sign_in_success, container);

        ButterKnife.bind(this, view);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // A rewardType of 1 selects the coin image. Any other value selects the other image.
        ivRewardIcon.setImageResource(signInEntity.rewardType == 1 ? R.drawable.sign_in_success_coin : R.drawable.sign_in_success_redpag);

        // The default title depends on isSignIn. A non-empty title replaces it, for example the
        // title set by showForShare.
        tvTitle.setText((signInEntity.isSignIn ? "签到成功" : "任务完成"));
        if (StringUtils.isNotEmpty(signInEntity.title)) {
            tvTitle.setText(signInEntity.title);
        }

        // Type 1 puts rewardCount into the coin string as it is. Any other type passes it through
        // MoneyUtil.formatMoney first. The chosen string is then rendered as HTML.
        tvRewardCount.setText(Html.fromHtml(signInEntity.rewardType == 1 ? getString(R.string.sing_in_success_reward_coin, signInEntity.rewardCount) : getString(R.string.sing_in_success_reward_redpag, MoneyUtil.formatMoney(signInEntity.rewardCount))));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window win = getDialog().getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.animationDialog);
        }

        // A new two-second timer starts on each resume. If the dialog is paused and resumed, the
        // countdown restarts from two seconds.
        subscription = RxUtil.createTimer(2, TimeUnit.SECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer is disposed on pause so it cannot call dismiss after the dialog has left the
        // foreground.
        RxUtil.destroyDisposable(subscription);
    }

    @OnClick(R.id.main)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.content)
    public void onClickContent() {
    }


    public void show(FragmentActivity activity, SignInEntity entity) {
        // Stored before show, because onCreateView runs after the fragment is added and needs the
        // entity.
        signInEntity = entity;

        show(activity.getSupportFragmentManager(), "option");
    }

    public void showForShare(FragmentActivity activity, RewardInfoEntity rewardInfoEntity) {
        SignInEntity entity = new SignInEntity();
        entity.rewardType = rewardInfoEntity.rewardType;
        // The (int) cast drops any fractional part, or any bits that do not fit in an int, from
        // the reward count.
        entity.rewardCount = (int) rewardInfoEntity.rewardCount;
        entity.title = "分享成功";
        show(activity, entity);
    }
    /**
     * Handle to the running auto-dismiss timer. It is replaced in each onResume.
     */
    private Disposable subscription;

    /**
     * Sets the listener that the dismiss override calls, not the separate mListener field.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mActionListener != null) {
            mActionListener.onDismiss();
        }
    }

    /**
     * Implemented by the caller to react when the dialog closes, whether the user closed it or the
     * timer did.
     */
    public interface ActionListener {
        public void onDismiss();
    }
}
