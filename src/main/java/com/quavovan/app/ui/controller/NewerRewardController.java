/*
 * Drives a new-user reward flow on the home screen through a shared singleton that must be bound
 * to a HomeActivity with init before the no-argument getInstance returns it. A one-time swipe-up
 * tip banner appears after enough qualifying page scrolls on first app start. Server step messages
 * pass a version check and become NewerProcessInfoEntity objects, and curStep then picks one of
 * four dialogs: login (2), confirm (3), share (4) or complete (5). Each dialog reports its result
 * through UserLogic.finishNewerProcessStep and clears the current step. Per-step done flags then
 * keep a dialog from reappearing for the rest of the process.
 */
package com.quavovan.app.ui.controller;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.message.entity.NewerProcessMsg;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.dialog.NewerRewardCompleteDialog;
import com.quavovan.app.ui.dialog.NewerRewardLoginDialog;
import com.quavovan.app.ui.helper.ReportPostLogHelper;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.AppUtil;
import com.quavovan.app.util.MoneyUtil;
import com.quavovan.app.util.ViewUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NewerRewardController {

    private static final String LOG_TAG = "[NewerRewardController] ";

    /**
     * Created eagerly, so the object exists before init runs and keeps its flags and counters
     * across activities.
     */
    private static NewerRewardController instance = new NewerRewardController();

    /**
     * The activity every dialog, report and navigation call uses; replaced on each init.
     */
    private HomeActivity mContext;

    private ViewGroup vgNewerTipsContianer;
    private ViewGroup vgTipsContainer;

    private UserLogic mUserLogic;

    /**
     * Step number from the last accepted process info; 0 means no step is pending, and
     * showCurStepDialog acts only on 2 to 5.
     */
    private int curStep = 0;
    /**
     * Entity for curStep, passed to the step dialogs for reward amounts; nulled together with
     * curStep.
     */
    private NewerProcessInfoEntity curInfo = null;

    /**
     * Read once per init and compared with each message's lowest version.
     */
    private String localVersion = null;

    private boolean hasDoneShowTips = true;
    private boolean hasDoneRegister = false;
    private boolean hasDoneComfirm = false;
    private boolean hasDoneShare = false;
    private boolean hasDoneComplete = false;


    /**
     * Set once the tip banner has been shown or ruled out, and persisted under "newer_reward_tips"
     * so later launches skip it.
     */
    private boolean hasShowTips = false;
    private boolean hasInited = false;

    /**
     * Counts qualifying slide events before the tip banner shows; it never resets, so the banner
     * appears at most once per process.
     */
    private int mPageScrollCounter = 0;

    /**
     * Five-second auto-close timer for the tip banner; disposed in checkOnDestroy and
     * closeTipsDialog.
     */
    private Disposable mShowTipsScript = null;
    /**
     * True while a step from 2 to 5 is active; page scrolls then neither count nor show the tip.
     */
    private boolean isProcessing = false;

    private NewerRewardLoginDialog mLoginDialog = null;
    /**
     * Counts suppressed login requests; the first request is swallowed and only a later one shows
     * the dialog.
     */
    private int mReqLoginCounter = 0;

    /**
     * Set when the login dialog is first shown and never cleared, so it appears at most once per
     * process.
     */
    private boolean hasShowLoginDialog = false;

    private NewerRewardCompleteDialog mCompleteDialog = null;

    private TDialog mConfirmDialog = null;
    private TDialog mShareDialog = null;
    private View viewShareDialog = null;

    /**
     * Snapshot of the share card, taken on the first share and reused for later platforms until
     * init switches activity.
     */
    private Bitmap bmShareRedpack = null;

    /**
     * Returns null until init has run at least once, so callers that cannot supply an activity
     * must handle the null.
     */
    @Nullable
    public static NewerRewardController getInstance() {
        if (!instance.hasInited) {
            return null;
        }

        return instance;
    }

    /**
     * Binds the shared instance to this activity and container before returning it; safe to call
     * again on a new activity.
     */
    public static NewerRewardController getInstance(@NonNull HomeActivity context, @NonNull ViewGroup vgNewerTipsContianer) {
        instance.init(context, vgNewerTipsContianer);

        return instance;
    }

    private NewerRewardController() {

    }

    /**
     * When the activity changes, the cached dialogs, share view and bitmap are dropped because
     * they were built against the old activity's views and fragment manager. An unchanged activity
     * keeps them. The tip flag is reloaded from preferences on every call, and hasInited is set
     * last so getInstance() only exposes a bound instance.
     */
    public void init(@NonNull HomeActivity context, @NonNull ViewGroup vgNewerTipsContianer) {
        if (mContext != context) {
            mLoginDialog = null;
            mCompleteDialog = null;
            mConfirmDialog = null;
            mShareDialog = null;
            viewShareDialog = null;
            bmShareRedpack = null;
        }
        mContext = context;
        mUserLogic = LogicFactory.getUserLogic(mContext);

        localVersion = AppUtil.getLocalVersionName(mContext);

        this.vgNewerTipsContianer = vgNewerTipsContianer;
        this.vgTipsContainer = (ViewGroup)vgNewerTipsContianer.findViewById(R.id.vg_tips_container);

        initTipsView();

        hasShowTips = PrefUtil.getBoolean("newer_reward_tips", false);

        hasInited = true;
    }

    /**
     * Closes the tip banner on an upward swipe longer than 200 px: a press at y=600 released at
     * y=350 moves 250 px and closes it, while a release at y=450 moves only 150 px and does not. A
     * press at exactly y=0 is treated as no press. Returning true consumes every touch, so views
     * under the container never get them.
     */
    private void initTipsView() {
        vgTipsContainer.setOnTouchListener(new View.OnTouchListener() {

            private float touchStartY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()& MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();

                        break;

                    case MotionEvent.ACTION_UP:
                        final float touchEndY = event.getY();

                        if (touchStartY > 0 && touchEndY < touchStartY) {
                            if (Math.abs(touchEndY - touchStartY) > 200) {
                                closeTipsDialog();
                            }
                        }

                        touchStartY = 0;

                        break;
                }

                return true;
            }
        });
    }

    /**
     * Re-shows a dialog that was deferred because HomeActivity was not in the foreground when the
     * step arrived; step 1 passes this check but showCurStepDialog ignores it.
     */
    public void checkOnResume() {
        if (curStep > 0 && curStep <= 5) {
            showCurStepDialog();
        }
    }

    public void checkOnPause() {

    }

    /**
     * Stops the pending auto-close timer so it cannot fire after the activity is destroyed.
     */
    public void checkOnDestroy() {
        if (mShowTipsScript != null && !mShowTipsScript.isDisposed()) {
            mShowTipsScript.dispose();
            mShowTipsScript = null;
        }
    }

    /**
     * onPageScroll调用
     */
    public void checkOnPageScroll(@NonNull final String behaviorType) {
        Logger.d2(LOG_TAG, "[checkOnPageScroll] mPageScrollCounter=" + mPageScrollCounter + ", behaviorType=" + behaviorType);

        // Any path that rules the tip out sets the flag in memory and in preferences, so the
        // checks below run only until the first decision.
        if (hasShowTips) {
            return;
        }

        if (!ActionRouter.getInstance().isAppFirstStart()) {
            hasShowTips = true;
            PrefUtil.setBoolean("newer_reward_tips", true);
            return;
        }

        // Only the slide-5 behavior type can trigger the tip; any other type ends the chance
        // permanently.
        if (!ReportPostLogHelper.BHV_slide_5.equals(behaviorType)) {
            hasShowTips = true;
            PrefUtil.setBoolean("newer_reward_tips", true);
            return;
        }

        // While a reward step is active the event is ignored without counting toward the
        // threshold.
        if (isProcessing) {
            return;
        }

        // Calls one to ten only increment the counter to 10; the eleventh qualifying call reaches
        // showTipsDialog.
        if (mPageScrollCounter < 10) {
            mPageScrollCounter++;
            return;
        }

        showTipsDialog();

        hasShowTips = true;
        PrefUtil.setBoolean("newer_reward_tips", true);
    }

    /**
     * Clearing curStep to 0 also lets the next message with the same step pass the duplicate check
     * in handleProcessInfo.
     */
    private void resetCurStep() {
        curStep = 0;
        curInfo = null;
        isProcessing = false;
    }

    /**
     * Dialogs are shown only while HomeActivity is in the foreground, since they are built on its
     * fragment manager and views.
     */
    private boolean allowShowDialog() {
        return AppUtil.isActivityForeground(mContext, HomeActivity.class.getName());
    }

    /**
     * Accepts the message when the local version is equal to or newer than cmpVersion, i.e.
     * compareVersion returns 0 or more.
     */
    private boolean isVersionValid(String cmpVersion) {
        return AppUtil.compareVersion(localVersion, cmpVersion) >= 0;
    }

    /**
     * A positive local uid counts as logged in; zero or negative counts as logged out.
     */
    private boolean isUserLogined() {
        return mContext.getLocalUid() > 0;
    }

    /**
     * The banner closes after five seconds unless a swipe closes it first, and the show is
     * reported once per call.
     */
    public void showTipsDialog() {
        Logger.d2(LOG_TAG, "[showTipsDialog]");
        vgNewerTipsContianer.setVisibility(View.VISIBLE);

        mShowTipsScript = RxUtil.createTimer(5, TimeUnit.SECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                closeTipsDialog();
            }
        });

        ReportUtil.reportEvent(mContext, "guide_first_show");
    }

    /**
     * Safe to call when the timer already fired or was never started, as both the swipe and the
     * timer route through here.
     */
    private void closeTipsDialog() {
        vgNewerTipsContianer.setVisibility(View.GONE);

        RxUtil.destroyDisposable(mShowTipsScript);
    }

    /**
     * A step equal to the current one is dropped, so a repeated message does not reopen its
     * dialog. The new step is stored before the foreground check so checkOnResume can show it
     * later. Steps 2 to 5 mark the process as running, and any other value clears that mark.
     */
    public void handleProcessInfo(@NonNull NewerProcessInfoEntity procInfo) {
        Logger.d2(LOG_TAG, "[handleProcessInfo] procInfo=" + procInfo.toString());

        if (curStep == procInfo.curStep) {
            Logger.d2(LOG_TAG, "[handleProcessInfo] ignore process due to step=" + curStep);
            return;
        }

        curStep = procInfo.curStep;
        curInfo = procInfo;

        if (curStep >= 2 && curStep <= 5) {
            isProcessing = true;
        } else {
            isProcessing = false;
        }

        if (!allowShowDialog()) {
            return;
        }

        showCurStepDialog();
    }

    public boolean isRunningProcess() {
        return isProcessing;
    }

    /**
     * Marks the process as running once registration finishes, which also stops page scrolls from
     * counting toward the tip.
     */
    public void checkOnRegisterComplete() {
        isProcessing = true;
    }

    public void handleProcessMsg(NewerProcessMsg msg) {
        Logger.d2(LOG_TAG, "[handleProcessMsg] msg=" + msg.toString());

        // Messages needing a newer app version are dropped before they can change curStep.
        if (!isVersionValid(msg.lowestVersion)) {
            Logger.d2(LOG_TAG, "[handleProcessMsg] local version is not valid!");
            return;
        }

        final NewerProcessInfoEntity procInfo = msg.toEntity();
        handleProcessInfo(procInfo);
    }

    /**
     * Any exception thrown while building or showing a dialog is reported instead of propagating
     * to the lifecycle or message caller.
     */
    private void showCurStepDialog() {
        try {
            if (curStep == 2) {
                showLoginDialog(curInfo);
            } else if (curStep == 3) {
                showConfirmDialog(curInfo);
            } else if (curStep == 4) {
                showShareDialog(curInfo);
            } else if (curStep == 5) {
                showCompleteDialog(curInfo);
            }
        } catch (Exception e) {
            ReportUtil.reportThrowable(mContext, e);
        }
    }

    /**
     * Skipped when the user is already logged in, the dialog has been shown once, or registration
     * finished. The first request only bumps the counter and resets the step, so the same step 2
     * can arrive again and reach the dialog. An existing hidden dialog is re-shown without setting
     * the flag or reporting.
     */
    public void showLoginDialog(NewerProcessInfoEntity procInfo) {
        if (isUserLogined() || hasShowLoginDialog || hasDoneRegister) {
            return;
        }

        if (mReqLoginCounter < 1) {
            mReqLoginCounter++;

            resetCurStep();
            return;
        }

        if (mLoginDialog != null && !mLoginDialog.isShowing()) {
            mLoginDialog.show(procInfo.rewardMoney);

            return;
        }

        if (mLoginDialog == null) {
            mLoginDialog = new NewerRewardLoginDialog(mContext, new NewerRewardLoginDialog.ActionListener() {
                @Override
                public void doAction() {
                    // If ActionRouter refuses the action, the dialog stays open and the counter is
                    // kept.
                    if (!ActionRouter.getInstance().checkIfAllowAction(mContext)) {
                        return;
                    }

                    Navigator.getInstance().gotoLogin(mContext);
                    mLoginDialog.hide();

                    // Resetting the counter means a later login request is swallowed once again
                    // before the dialog can show.
                    mReqLoginCounter = 0;
                }

                @Override
                public void onClose() {
                    // Closing reports step -1, the value every close path in this class sends,
                    // then clears the step.
                    mUserLogic.finishNewerProcessStep(-1, null);

                    resetCurStep();

                    mReqLoginCounter = 0;

                    ReportUtil.reportEvent(mContext, "mission_hongbao_login_close");
                }
            });
        }

        if (mLoginDialog != null && !mLoginDialog.isShowing()) {
            mLoginDialog.show(procInfo.rewardMoney);

            hasShowLoginDialog = true;

            ReportUtil.reportEvent(mContext, "mission_hongbao_login_show");
        }
    }

    /**
     * Acts only while the login step is current; it marks registration done, so showLoginDialog
     * returns early from then on.
     */
    public void handleLoginEvent(LoginEvent event) {
        if (hasDoneRegister || curStep != 2) {
            return;
        }

        resetCurStep();
        hasDoneRegister = true;

        if (mLoginDialog != null) {
            mLoginDialog.hide();
        }
    }

    /**
     * Requires a logged-in user and runs at most until the dialog has been dismissed once.
     */
    public void showCompleteDialog(NewerProcessInfoEntity procInfo) {
        if (!isUserLogined() || hasDoneComplete) {
            return;
        }

        if (mCompleteDialog == null) {
            mCompleteDialog = new NewerRewardCompleteDialog(mContext, new NewerRewardCompleteDialog.ActionListener() {
                @Override
                public void doAction() {
                    Navigator.getInstance().gotoTaskList(mContext);

                    ReportUtil.reportEvent(mContext, "mission_hongbao_success_mission_click");

                    mCompleteDialog.hide();
                }

                @Override
                public void onClose() {
                    ReportUtil.reportEvent(mContext, "mission_hongbao_success_close");
                }

                // Every dismissal, whether by the action button or a close, reports step 5, marks
                // the flow complete and opens sign-in on the activity.
                @Override
                public void onDismiss() {
                    mUserLogic.finishNewerProcessStep(5, null);

                    resetCurStep();

                    hasDoneComplete = true;

                    mContext.showSignIn();
                }
            });
        }

        // The dialog object is reused, so each call only passes the current reward amount to show.
        mCompleteDialog.show(procInfo.rewardMoney);
        ReportUtil.reportEvent(mContext, "mission_hongbao_success_show");
    }

    /**
     * The view and reward text are built only on the first call; later calls show the cached
     * dialog with the amount from that first entity.
     */
    public void showConfirmDialog(NewerProcessInfoEntity procInfo) {
        if (hasDoneComfirm) {
            return;
        }

        if (mConfirmDialog == null) {
            final View viewConfirm = mContext.getLayoutInflater().inflate(R.layout.dialog_voice_newer_reward_confirm, null);

            final TextView tvRewardMoney = (TextView)viewConfirm.findViewById(R.id.tv_money);
            tvRewardMoney.setText(MoneyUtil.formatMoney(procInfo.rewardMoney));

            mConfirmDialog = new TDialog.Builder(mContext.getSupportFragmentManager())
                    .setDialogView(viewConfirm)
                    .setWidth(AndroidUtil.dipToPx(mContext, 270))
                    .setHeight(AndroidUtil.dipToPx(mContext, 340))
                    .setGravity(Gravity.CENTER)
                    .addOnClickListener(new int[] {R.id.vg_close, R.id.iv_confirm})
                    .setOnViewClickListener(new OnViewClickListener(){
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            switch (view.getId()) {
                                case R.id.iv_confirm:
                                    // Confirm and close both reset the step before dismissing, so
                                    // the dismiss listener below sees curStep != 3 and does not
                                    // report a second time.
                                    mUserLogic.finishNewerProcessStep(3, null);

                                    resetCurStep();

                                    tDialog.dismiss();

                                    ReportUtil.reportEvent(mContext, "mission_hongbao_get_click");

                                    break;

                                case R.id.vg_close:
                                    mUserLogic.finishNewerProcessStep(-1, null);

                                    resetCurStep();

                                    tDialog.dismiss();

                                    ReportUtil.reportEvent(mContext, "mission_hongbao_get_close");

                                    break;
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Any dismissal, including back or an outside touch, ends the confirm
                            // step for good. Only a dismissal that did not pass through the
                            // buttons still has curStep 3 and reports -1 here.
                            hasDoneComfirm = true;

                            if (curStep == 3) {
                                mUserLogic.finishNewerProcessStep(-1, null);

                                resetCurStep();
                            }
                        }
                    })
                    .create();
        }

        mConfirmDialog.show();

        ReportUtil.reportEvent(mContext, "mission_hongbao_get_show");
    }

    /**
     * Needs a stored local account to fill in the avatar and nickname; without one the step stays
     * pending.
     */
    public void showShareDialog(NewerProcessInfoEntity procInfo) {
        if (hasDoneShare) {
            return;
        }

        final Account localAcnt = mUserLogic.loadLocalAccount();
        if (localAcnt == null) {
            Logger.d2(LOG_TAG, "[showShareDialog] local user info is null!");
            return;
        }

        // Avatar, nickname and otherRewardMoney are bound only when the dialog is first built and
        // stay unchanged on later shows.
        if (mShareDialog == null) {
            viewShareDialog = mContext.getLayoutInflater().inflate(R.layout.dialog_voice_newer_reward_share, null);

            final ImageView ivAvatar = (ImageView)viewShareDialog.findViewById(R.id.iv_share_avatar);
            ImageViewUtils.displayAvatra80(localAcnt.getAvatarUrl(), ivAvatar);
            final TextView tvNickName = (TextView)viewShareDialog.findViewById(R.id.tv_share_nickname);
            tvNickName.setText(mContext.getString(R.string.newer_share_title, localAcnt.getNickName()));

            final TextView tvRewardMoney = (TextView)viewShareDialog.findViewById(R.id.tv_share_money);
            tvRewardMoney.setText(MoneyUtil.formatMoney(procInfo.otherRewardMoney));

            mShareDialog = new TDialog.Builder(mContext.getSupportFragmentManager())
                    .setDialogView(viewShareDialog)
                    .setScreenWidthAspect(mContext, 1.0f)
                    .setScreenHeightAspect(mContext, 1.0f)
                    .addOnClickListener(new int[]{R.id.vg_share_wechat, R.id.vg_share_wechat_circle, R.id.vg_share_qq, R.id.vg_share_qzone, R.id.vg_main, R.id.tv_close})
                    .setOnViewClickListener(new OnViewClickListener(){
                        @Override
                        public void onViewClick(BindViewHolder builder, View view, TDialog tDialog) {
                            switch (view.getId()) {
                                case R.id.vg_share_wechat:
                                    // Each platform button shares the card image, reports step 4
                                    // and dismisses. Only WeChat and QQ also send a platform
                                    // report event.
                                    shareRedpack(SHARE_MEDIA.WEIXIN);

                                    mUserLogic.finishNewerProcessStep(4, null);

                                    ReportUtil.reportEvent(mContext, "mission_hongbao_share_wechat");

                                    tDialog.dismiss();

                                    break;

                                case R.id.vg_share_wechat_circle:
                                    shareRedpack(SHARE_MEDIA.WEIXIN_CIRCLE);

                                    mUserLogic.finishNewerProcessStep(4, null);

                                    tDialog.dismiss();

                                    break;

                                case R.id.vg_share_qq:
                                    shareRedpack(SHARE_MEDIA.QQ);

                                    mUserLogic.finishNewerProcessStep(4, null);

                                    ReportUtil.reportEvent(mContext, "mission_hongbao_share_qq");

                                    tDialog.dismiss();

                                    break;

                                case R.id.vg_share_qzone:
                                    shareRedpack(SHARE_MEDIA.QZONE);

                                    mUserLogic.finishNewerProcessStep(4, null);

                                    tDialog.dismiss();

                                    break;

                                // A tap on the main area counts as closing: it reports step -1
                                // like the close button, but sends no report event.
                                case R.id.vg_main:
                                    mUserLogic.finishNewerProcessStep(-1, null);

                                    resetCurStep();

                                    tDialog.dismiss();

                                    break;

                                case R.id.tv_close:
                                    mUserLogic.finishNewerProcessStep(-1, null);

                                    resetCurStep();

                                    tDialog.dismiss();

                                    ReportUtil.reportEvent(mContext, "mission_hongbao_share_close");

                                    break;
                            }
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Runs on every dismissal, so one share or close ends the share step and
                        // the dialog is not offered again.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hasDoneShare = true;

                            resetCurStep();
                        }
                    })
                    .create();
        }

        mShareDialog.show();

        ReportUtil.reportEvent(mContext, "mission_hongbao_share_show");
    }

    /**
     * Captures the vg_share part of the share dialog as a bitmap on first use, so the image
     * matches what the dialog displayed. It returns without sharing if the share view was never
     * built.
     */
    private void shareRedpack(SHARE_MEDIA platform) {
        if (viewShareDialog == null) {
            Logger.d2(LOG_TAG, "[shareRedpack] bmShareRedpack is null!");
            return;
        }

        if (bmShareRedpack == null) {
            bmShareRedpack = ViewUtil.convertViewToBitmap(viewShareDialog.findViewById(R.id.vg_share));
        }

        ReportUtil.reportEvent(mContext, "share");

        ShareAction shareAction = new ShareAction(mContext).setPlatform(platform)
                                                            .withMedia(new UMImage(mContext, bmShareRedpack))
                                                            .setCallback(new UMShareListener() {

                                                                @Override
                                                                public void onStart(SHARE_MEDIA platform) {
                                                                    Logger.d2(LOG_TAG, "[shareRedpack] onStart");
                                                                }

                                                                @Override
                                                                public void onResult(SHARE_MEDIA platform) {
                                                                    Logger.d2(LOG_TAG, "[shareRedpack] onResult");

                                                                    // The click handler usually dismisses first, so this
                                                                    // dismiss only runs if the dialog is still on screen
                                                                    // when the share result comes back.
                                                                    if (mShareDialog != null && mShareDialog.isShowing()) {
                                                                        mShareDialog.dismiss();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                                                    Logger.d2(LOG_TAG, "[shareRedpack] onError=" + t.getMessage());
                                                                }

                                                                @Override
                                                                public void onCancel(SHARE_MEDIA platform) {
                                                                    Logger.d2(LOG_TAG, "[shareRedpack] onCancel");
                                                                }
                                                            });

        shareAction.share();
    }
}
