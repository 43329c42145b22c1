/*
 * Task screen: a RecyclerView of section titles and task rows under a header that holds the
 * sign-in day list and a timed reward box, plus a scrolling notice bar. onCreate wires the adapter
 * and header, then loads notices, sign-in info and box status once, while onResume reloads the
 * task list. The task list's success callback opens a task requested by intent extra and may
 * insert an invite-code row. A task row either navigates by jumpPage or claims its reward. The box
 * counts down once per second; when opened, it stores a token that a later ShareSuccessEvent
 * trades for a share reward.
 */
package com.quavovan.app.ui.activity.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.clientapi.DouHuaClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.data.entity.apprentice.CheckIsCanInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.SignInDayEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.data.entity.wallet.WalletRewardInfoEntity;
import com.quavovan.app.event.BoxOpenEvent;
import com.quavovan.app.event.ShareSuccessEvent;
import com.quavovan.app.event.apprentice.InputInviteCodeSuccessEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.BoxLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SystemLogic;
import com.quavovan.app.logic.TaskLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.task.SignInAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.ui.popupwindow.PopupRewardSuccess;
import com.quavovan.app.ui.popupwindow.PopupSignInSuccess;
import com.quavovan.app.ui.view.custom.CycleBroadcastView;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.WXAuth;
import com.quavovan.app.vo.SignInDayVO;

import de.greenrobot.event.EventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 任务页
 */
@NeedLogin
public class TaskListActivity extends BaseToolbarSwipBackActivity {

    /**
     * View types for the two kinds of rows. TaskVO sets one of them, and TaskListAdapter maps each
     * to its own layout.
     */
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_TASK = 2;

    @BindView(R.id.cbv_notify)
    CycleBroadcastView cbvNotify;
    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;

    private TaskListActivity mActivity;
    private TaskListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: section title rows and task rows in display order.
     * loadTaskList rebuilds it, and checkApprenticeTask and the invite-code event edit it in
     * place.
     */
    private List<TaskVO> taskList;

    private WXAuth mWXAuth;
    /**
     * Set only after a successful bind in doBindWechat; from then on bindWechat refuses to start
     * another authorization.
     */
    private boolean isBindWechat = false;

    private HeadViewHolder headViewHolder;

    private SystemLogic mSystemLogic;
    private UserLogic mUserLogic;
    private TaskLogic mTaskLogic;
    private BoxLogic mBoxLogic;
    private WalletLogic mWalletLogic;

    /**
     * The invite-code row currently inserted into taskList, or null. It is kept so the same object
     * can be found again by identity when re-inserted or removed.
     */
    private TaskVO apprenticeInputCodeTask = null;
    /**
     * Task id from the extra_show_task_id intent extra, 0 when absent. handleShowTask consumes it
     * once and resets it to 0.
     */
    private long mShowTaskId;

    private PopupRewardSuccess mShareSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);

        setTitle("任务");

        mActivity = this;
        mShowTaskId = getIntent().getLongExtra("extra_show_task_id", 0);
        mTaskLogic = new TaskLogic(mActivity);
        mSystemLogic = LogicFactory.getSystemLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mBoxLogic = LogicFactory.getBoxLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);

        taskList = new ArrayList<>();
        mAdapter = new TaskListAdapter(taskList);
        // The header is inflated without a parent and handed to the adapter. HeadViewHolder binds
        // its views, so it must exist before loadSignInInfo and checkBoxStatus use it below.
        View headerView = getLayoutInflater().inflate(R.layout.layout_task_head, null, false);
        headViewHolder = new HeadViewHolder(headerView);
        mAdapter.setHeaderView(headerView);
        rvTaskList.setAdapter(mAdapter);
        rvTaskList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is read as an index into taskList. The adapter holds one header view
                // ahead of the data, so its own row index is position + 1, as used for
                // notifyItemChanged below.
                TaskVO taskVO = taskList.get(position);
                switch (view.getId()) {
                    case R.id.ll_simple_content:
                        // Toggles the expanded description; convert reads showDesc to show ll_desc
                        // and to rotate the arrow.
                        taskVO.showDesc = !taskVO.showDesc;
                        mAdapter.notifyItemChanged(position + 1);
                        break;
                    case R.id.iv_do_task:
                        // Status 0 (the go image) navigates by jumpPage, status 1 (the receive
                        // image) claims the reward, and status 2 or any other value does nothing.
                        switch (taskVO.taskEntity.finishStatus) {
                            case 0:
                                // jumpPage picks the destination. A value with no branch navigates
                                // nowhere but still sends the mission_goto report. Pages 8 to 11
                                // all open the share-scene creator, each with a different scene
                                // argument.
                                if (taskVO.taskEntity.jumpPage == 1) {
                                    Navigator.getInstance().gotoAccountSetting(mActivity);
                                } else if (taskVO.taskEntity.jumpPage == 2) {
                                    bindWechat();
                                } else if (taskVO.taskEntity.jumpPage == 3) {
                                    Navigator.getInstance().gotoWebPage(mActivity, taskVO.taskEntity.title, taskVO.taskEntity.jumpUrl);
                                } else if (taskVO.taskEntity.jumpPage == 4) {
                                    DouHuaClientApi.getInstance().handlePreUri(mActivity, taskVO.taskEntity.jumpUrl);
                                } else if (taskVO.taskEntity.jumpPage == 5) {
                                    Navigator.getInstance().gotoHome(mActivity, false);
                                } else if (taskVO.taskEntity.jumpPage == 6) {
                                    Navigator.getInstance().gotoApprenticeList(mActivity);
                                } else if (taskVO.taskEntity.jumpPage == 7) {
                                    Navigator.getInstance().gotoPostChannelAudio(mActivity);
                                } else if (taskVO.taskEntity.jumpPage == 8) {
                                    Navigator.getInstance().gotoShareSceneCreate(mActivity, 3, null);
                                } else if (taskVO.taskEntity.jumpPage == 9) {
                                    Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, null);
                                } else if (taskVO.taskEntity.jumpPage == 10) {
                                    Navigator.getInstance().gotoShareSceneCreate(mActivity, 4, null);
                                } else if (taskVO.taskEntity.jumpPage == 11) {
                                    Navigator.getInstance().gotoShareSceneCreate(mActivity, 2, null);
                                } else if (taskVO.taskEntity.jumpPage == 1002) {
                                    Navigator.getInstance().gotoApprenticeInputCode(mActivity);
                                }
                                ReportUtil.reportEvent(mActivity, "mission_goto");
                                break;
                            case 1:
                                getTaskReward(taskVO.taskEntity);
                                break;
                            case 2:
                                break;

                        }
                        break;
                }
            }
        });
        // These three loads run once per creation. The task list is loaded in onResume instead, so
        // it refreshes each time the screen returns to the front.
        loadNotifyInfo();
        loadSignInInfo();
        checkBoxStatus();

        ReportUtil.reportEvent(this, "mission_show");
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadTaskList();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Publishes whether a reward is waiting. The flag becomes true if any task of type 1 or 2
        // has finishStatus 1, and false otherwise, including when the list is empty.
        boolean hasNewReward = false;
        if (taskList != null && taskList.size() > 0) {
            for (TaskVO taskVO : taskList) {
                TaskEntity taskEntity = taskVO.taskEntity;
                if (taskEntity != null
                        && (taskEntity.taskType == 1 || taskEntity.taskType == 2)
                        && taskEntity.finishStatus == 1) {
                    UserCacheManager.getInstance().setHasTaskRewardable(true);
                    hasNewReward = true;
                    break;
                }
            }
        }
        if (!hasNewReward) {
            UserCacheManager.getInstance().setHasTaskRewardable(false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        // The countdown is disposed before super.onDestroy so its per-second callback stops
        // updating the header once the activity is gone.
        RxUtil.destroyDisposable(scriptBoxTimer);
        super.onDestroy();
    }

    private void bindWechat() {
        // Each guard ends the flow with a login redirect or a toast: no logged-in user, a debug
        // build, an account already bound on this screen, or WeChat not installed. Only after all
        // four pass does authorization start, with mWXAuth created on first use.
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        if (MyApplication.getApplication().isDebug()) {
            ToastUtils.showToast("debug版本不支持绑定微信");
            return;
        }
        if (isBindWechat) {
            ToastUtils.showToast("已绑定");
            return;
        }
        if (mWXAuth == null) {
            mWXAuth = WXAuth.getInstance(this);
        }
        if (!mWXAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }
        mWXAuth.auth(this, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] result) {
                // The first element of the result is taken as the auth code and sent to the
                // server. An auth failure is silently ignored.
                String wechatCode = result[0];
                doBindWechat(wechatCode);
            }

            @Override
            public void onAuthFailure() {

            }
        });
    }

    private void doBindWechat(String wechatAuthCode) {
        mUserLogic.bindWechat(wechatAuthCode, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity entity) {
                // The task list is reloaded so task statuses are refreshed from the server after
                // binding.
                isBindWechat = true;
                loadTaskList();
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                ToastUtils.showToast(statusReason);
            }
        });
    }

    private void loadTaskList() {
        mTaskLogic.myTasks(new LogicCallback<MyTaskListResultEntity>() {
            @Override
            public void onFinish(MyTaskListResultEntity result) {
                // Rebuilds the list from scratch. It adds a title and the built-in task from
                // createApprenticeTask1, then a title followed by every type 1 task, then a title
                // followed by every type 2 task; tasks of other types are not shown. For example,
                // server types [2, 1, 2] give title, built-in, title, the type 1 task, title, two
                // type 2 tasks: seven rows.
                taskList.clear();
                taskList.add(new TaskVO("收徒任务"));
                taskList.add(new TaskVO(TaskEntity.createApprenticeTask1()));

                taskList.add(new TaskVO("新手任务"));
                for (TaskEntity taskEntity : result.myTasks) {
                    if (taskEntity.taskType == 1) {
                        taskList.add(new TaskVO(taskEntity));
                    }
                }

                taskList.add(new TaskVO("日常任务"));
                for (TaskEntity taskEntity : result.myTasks) {
                    if (taskEntity.taskType == 2) {
                        taskList.add(new TaskVO(taskEntity));
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Both steps need the fresh list: handleShowTask searches it, and
                // checkApprenticeTask inserts into it at index 2.
                handleShowTask();
                checkApprenticeTask();
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                ToastUtils.showToast(statusReason);
            }
        });
    }

    private void checkApprenticeTask() {
        mUserLogic.checkIsCanInputInviteCode(new LogicCallback<CheckIsCanInputInviteCodeResultEntity>() {
            @Override
            public void onFinish(CheckIsCanInputInviteCodeResultEntity entity) {
                if (entity.canInputInviteCode) {
                    // Drops the previously inserted row if it is still listed, so it never appears
                    // twice. List.remove compares with equals, which TaskVO does not override, so
                    // the match is by identity.
                    taskList.remove(apprenticeInputCodeTask);
                    apprenticeInputCodeTask = new TaskVO(TaskEntity.createApprenticeTask2());
                    // Index 2 is just after the first title and the built-in apprentice task, so
                    // the new row joins that section. The size check skips insertion unless the
                    // list already holds more than those two rows.
                    if (taskList.size() > 2) {
                        taskList.add(2, apprenticeInputCodeTask);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String statusReason) {

            }
        });
    }

    private void handleShowTask() {
        if (mShowTaskId <= 0) {
            return;
        }
        TaskEntity showTask = null;
        // Scans every row, so if several tasks share the id, the last one wins. Only a match with
        // id 12 opens anything: its title and jumpUrl go to the web page.
        for (TaskVO taskVO : taskList) {
            if (taskVO.taskEntity != null && taskVO.taskEntity.id == mShowTaskId) {
                showTask = taskVO.taskEntity;
            }
        }
        if (showTask != null && showTask.id == 12) {
            String url = showTask.jumpUrl;
            // When the API debug flag is set and the URL is non-empty, ?env=test is appended to
            // the URL text.
            if (StringUtils.isNotEmpty(url) && ApiLogic.isApiDebug) {
                url += "?env=test";
            }
            Navigator.getInstance().gotoWebPage(mActivity, showTask.title, url);
        }
        // Cleared even when nothing matched, so later reloads, which run on every onResume, never
        // act on the extra again.
        mShowTaskId = 0;
    }

    private void loadNotifyInfo() {
        // Requests carousel texts with argument 2. A non-empty list shows and starts the notice
        // bar; a null or empty result stops and hides it. Errors are only logged, leaving the bar
        // as it was.
        mSystemLogic.getCarouselTexts(2, new LogicCallback<CarouselTextListEntity>() {
            @Override
            public void onFinish(CarouselTextListEntity result) {
                if (result != null && result.list != null && !result.list.isEmpty()) {
                    cbvNotify.setVisibility(View.VISIBLE);
                    cbvNotify.startShow(result.list);
                } else {
                    cbvNotify.stop();
                    cbvNotify.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                Logger.d2(LOG_TAG, "[loadNotifyInfo] error=" + StringUtils.ensureNotEmpty(statusReason));
            }
        });
    }

    private void loadSignInInfo() {
        mTaskLogic.signInInfo(new LogicCallback<SignInInfoResultEntity>() {
            @Override
            public void onFinish(SignInInfoResultEntity result) {
                headViewHolder.update(result);
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                ToastUtils.showToast(statusReason);
            }
        });
    }

    /**
     * Redirects to login when no user is logged in. The loading dialog shown below is hidden in
     * both callbacks.
     */
    private void signIn() {
        UserLogic userLogic = LogicFactory.getUserLogic(mActivity);
        if (!userLogic.isLogin()) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        showLoadingDialog();
        mTaskLogic.signIn(new LogicCallback<SignInEntity>() {
            @Override
            public void onFinish(SignInEntity signInEntity) {

                new PopupSignInSuccess().show(mActivity,signInEntity);

                loadSignInInfo();
                ReportUtil.reportEvent(mActivity, "check_in");
                // Stores today's date, as formatted by DateUtil, under show_sign_in_latest_date,
                // writing only when the stored value differs.
                String today = DateUtil.formatDate(new Date());
                String latestDate = PreferenceUtils.getString("show_sign_in_latest_date", "");
                if (!today.equals(latestDate)) {
                    PreferenceUtils.putString("show_sign_in_latest_date", today);
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                ToastUtils.showToast(statusReason);
                hideLoadingDialog();
            }
        });
    }

    private void getTaskReward(final TaskEntity taskEntity) {
        showLoadingDialog();
        mTaskLogic.getTaskReward(taskEntity.id, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                // The claim call returns no data, so the popup is fed a SignInEntity built from
                // the task's own rewardType and rewardCount, with isSignIn set to false.
                SignInEntity fakeReward = new SignInEntity();
                fakeReward.rewardType = taskEntity.rewardType;
                fakeReward.rewardCount = taskEntity.rewardCount;
                fakeReward.isSignIn = false;
                new PopupSignInSuccess().show(mActivity, fakeReward);

                // Reloading lets the row show its new status from the server.
                loadTaskList();
                ReportUtil.reportEvent(mActivity, "mission_cashing_prize");
                hideLoadingDialog();
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                ToastUtils.showToast(statusReason);
                hideLoadingDialog();
            }
        });
    }

    /**
     * One row of the task list: a section title when built from a String, a task when built from a
     * TaskEntity. The constructor sets itemType, which getItemType returns so the adapter can pick
     * the layout; the other field stays null.
     */
    public class TaskVO implements MultiItemEntity {
        public String title;

        public TaskEntity taskEntity;

        /**
         * Whether the row's description is expanded. It starts false and is flipped by tapping
         * ll_simple_content.
         */
        public boolean showDesc;

        public TaskVO(String title) {
            this.title = title;
            this.itemType = ITEM_TYPE_TITLE;
        }

        public TaskVO(TaskEntity taskEntity) {
            this.taskEntity = taskEntity;
            this.itemType = ITEM_TYPE_TASK;
        }

        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * Holds the list header's views: the horizontal sign-in day list and button, and the reward
     * box with its countdown. It uses the activity's isBoxAvailable, openBox and signIn, so it
     * needs its enclosing instance.
     */
    public class HeadViewHolder {
        @BindView(R.id.rv_day_list)
        RecyclerView rvDayList;
        @BindView(R.id.rl_sign_in)
        ViewGroup vgSignIn;
        @BindView(R.id.tv_sign_in)
        TextView tvSignIn;
        @BindView(R.id.vg_box)
        ViewGroup vgBox;
        @BindView(R.id.iv_box)
        ImageView ivBox;
        @BindView(R.id.vg_time_left)
        ViewGroup vgTimeLeft;
        @BindView(R.id.tv_box_time)
        TextView tvBoxTime;

        /**
         * Starts true, so a tap on the sign-in button does nothing until update reports today's
         * status from the server.
         */
        private boolean isSignIn = true;

        private List<SignInDayVO> mData;
        private SignInAdapter mAdapter;

        public HeadViewHolder(View headView) {
            ButterKnife.bind(this, headView);

            mData = new ArrayList<>();
            mAdapter = new SignInAdapter(mData, false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvDayList.setLayoutManager(layoutManager);
            rvDayList.setAdapter(mAdapter);

            // Box clicks go through RxUtil.setupClicks with 2L rather than the Butter Knife click
            // binding used for the sign-in button.
            RxUtil.setupClicks(vgBox, 2L, new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    onClickBox();
                }
            });
        }

        public void update(SignInInfoResultEntity signInInfoResult) {
            // Replaces the day list with one SignInDayVO per entry in dayInfos. It then sets the
            // sign-in flag, button background and label from currDaySignIn.
            mData.clear();
            for (SignInDayEntity signInDayEntity : signInInfoResult.dayInfos) {
                mData.add(new SignInDayVO(signInDayEntity));
            }
            mAdapter.notifyDataSetChanged();

            isSignIn = signInInfoResult.currDaySignIn;
            vgSignIn.setBackgroundResource(signInInfoResult.currDaySignIn ? R.drawable.btn_sign_in_signed : R.drawable.btn_sign_in);
            tvSignIn.setText(signInInfoResult.currDaySignIn ? "已签到" : "签到");
        }

        /**
         * When the box is available, it shows the enabled box and hides the countdown. Otherwise
         * it shows the gray box with empty countdown text, which the timer then fills each second.
         */
        public void updateBox(boolean isAvailable) {
            if (isAvailable) {
                vgBox.setBackgroundResource(R.drawable.box_open_bg);
                ivBox.setImageResource(R.drawable.box_enable);
                vgTimeLeft.setVisibility(View.GONE);
            } else {
                vgBox.setBackgroundResource(R.drawable.box_open_bg_gray);
                ivBox.setImageResource(R.drawable.box_disable);
                vgTimeLeft.setVisibility(View.VISIBLE);
                tvBoxTime.setText("");
            }
        }

        public void onClickBox() {
            // A tap before the countdown ends only shows a toast. Otherwise the box is opened and
            // the click reported.
            if (!isBoxAvailable) {
                ToastUtils.showToast("暂时还不能领取");
                return;
            }
            openBox();
            ReportUtil.reportEvent(mActivity, "awardbox_click");
        }

        @OnClick(R.id.rl_sign_in)
        public void onClickSignIn() {
            // Signs in only while today's sign-in is not yet recorded.
            if (!isSignIn) {
                signIn();
            }
        }
    }

    //region 宝箱

    private boolean isBoxAvailable = false;
    /**
     * Per-second countdown started by startBoxTimer and disposed by resetBoxTimer and onDestroy.
     */
    private Disposable scriptBoxTimer;
    /**
     * Whole seconds left until the box opens; 0 when the box is available.
     */
    private long boxLeftTime = 0;

    public void checkBoxStatus() {
        // Asks for the box's remaining time with argument 2, the same value openBox and
        // BoxOpenEvent use.
        mBoxLogic.getActiveRemainTime(2, new LogicCallback<BoxInfoEntity>() {
            @Override
            public void onFinish(BoxInfoEntity boxInfoEntity) {
                checkBoxTimer(boxInfoEntity);
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                ToastUtils.showToast(statusReason);
            }
        });
    }

    private void checkBoxTimer(BoxInfoEntity boxInfoEntity) {
        // A remaining time of zero or less means the box can be opened now.
        isBoxAvailable = (boxInfoEntity.nextActiveRemainTime <= 0);

        headViewHolder.updateBox(isBoxAvailable);

        if (isBoxAvailable) {
            resetBoxTimer();
        } else {
            // Milliseconds to whole seconds, rounded up: 90500 becomes 91. Anything from 1 to
            // 1000 gives 1, so a countdown always starts.
            boxLeftTime = (boxInfoEntity.nextActiveRemainTime + 999) / 1000;
            startBoxTimer();
        }
    }

    private void resetBoxTimer() {
        RxUtil.destroyDisposable(scriptBoxTimer);
        boxLeftTime = 0;
    }

    private void startBoxTimer() {
        // Only a positive count starts a timer; anything else is logged and skipped.
        if (boxLeftTime <= 0) {
            Logger.d2(LOG_TAG, "[startBoxTimer] skip due to no left time. boxLeftTime=" + boxLeftTime);
            return;
        }
        scriptBoxTimer = RxUtil.createInterval(1, TimeUnit.SECONDS,
                new Consumer<Long>() {
                    @Override
                    public void accept(Long o) {
                        // Each tick takes one second off and shows the rest through
                        // TimeUtils.getClockTime. The tick that finds 0 ends the countdown by
                        // disposing the timer and marking the box available. For example,
                        // boxLeftTime 2 shows 1, then 0, and the third tick enables the box.
                        if (boxLeftTime <= 0) {
                            resetBoxTimer();
                            isBoxAvailable = true;
                            headViewHolder.updateBox(isBoxAvailable);
                            return;
                        }
                        boxLeftTime--;
                        headViewHolder.tvBoxTime.setText(TimeUtils.getClockTime((int) boxLeftTime));
                    }
                });
    }

    /**
     * Token from the last openBox response. The reward dialog passes it to the share flow, and a
     * ShareSuccessEvent carrying the same text in extraInfo claims the share reward.
     */
    private String receiveRewardToken;

    private void openBox() {
        showLoadingDialog("正在打开宝箱");
        mBoxLogic.openBox(2, new LogicCallback<BoxInfoEntity>() {
            @Override
            public void onFinish(BoxInfoEntity entity) {
                hideLoadingDialog();

                // Stored first, so the dialog's share button sends the token from this opening.
                receiveRewardToken = entity.receiveRewardToken;

                if (entity.rewardInfo != null) {
                    if (mBoxRewardSuccessDialog == null) {
                        mBoxRewardSuccessDialog = new BoxRewardSuccessDialog();
                    }
                    mBoxRewardSuccessDialog.showReward(entity.rewardInfo);
                }
                // The response carries the next remaining time, so the box view and countdown
                // restart from it. The event lets other subscribers follow the same box state.
                checkBoxTimer(entity);
                EventBus.getDefault().post(new BoxOpenEvent(2, entity.nextActiveRemainTime));
            }

            @Override
            public void onError(int statusCode, String statusReason) {
                hideLoadingDialog();
                ToastUtils.showToast(statusReason);
            }
        });
    }

    /**
     * Full-screen popup shown after a box opens, with the coin reward, a share button and a close
     * button. Its views are bound from popup_box_reward_success.
     */
    class BoxRewardSuccessDialog {
        @BindView(R.id.tv_money)
        TextView tvMoney;

        private View contentView;
        private CommonPopupWindow popupWindow;

        public BoxRewardSuccessDialog() {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_box_reward_success, null);
            popupWindow = new CommonPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
            ButterKnife.bind(this, contentView);
        }

        public void showReward(RewardInfoEntity rewardInfoEntity) {
            // rewardCount goes through %d, so 50 shows as +50金币.
            tvMoney.setText(String.format("+%d金币", rewardInfoEntity.rewardCount));
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        }

        @OnClick(R.id.iv_share)
        public void onClickShare() {
            // Opens the share-scene creator with argument 1 and the stored receiveRewardToken,
            // then closes the popup.
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, receiveRewardToken);
            popupWindow.dismiss();
        }

        @OnClick(R.id.iv_close)
        public void hide() {
            popupWindow.dismiss();

            ReportUtil.reportEvent(mActivity, "awardbox_close");
        }
    }

    private BoxRewardSuccessDialog mBoxRewardSuccessDialog;

    //endregion 宝箱

    //region 分享成功后领取奖励

    public void onEvent(InputInviteCodeSuccessEvent event) {
        // Removes the invite-code row only if the object at index 2 is still that same row. A
        // reload that already dropped it, or a list too short, leaves the list untouched.
        if (apprenticeInputCodeTask != null && taskList.size() > 2 && apprenticeInputCodeTask == taskList.get(2)) {
            taskList.remove(2);
            mAdapter.notifyDataSetChanged();
            apprenticeInputCodeTask = null;
        }
    }

    private void showShareSuccessDialog(RewardInfoEntity rewardInfoEntity) {

        // The popup is created once, with an auto-dismiss delay of 60 * 1000 and an empty dismiss
        // listener, then reused for every later share reward.
        if (mShareSuccessDialog == null) {
            mShareSuccessDialog = new PopupRewardSuccess(mActivity);
            mShareSuccessDialog.setAutoDismissDelay(60 * 1000);
            mShareSuccessDialog.setActionListener(new PopupRewardSuccess.ActionListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        mShareSuccessDialog.showForShare(rewardInfoEntity);
    }

    public void onEvent(ShareSuccessEvent event) {
        // Only a share whose extraInfo equals the token from the last box opening claims a reward;
        // other shares are ignored. The dialog appears only when the response holds reward info,
        // and the report is sent as soon as the claim is requested.
        if (StringUtils.isNotEmpty(event.extraInfo) && event.extraInfo.equals(receiveRewardToken)) {
            mWalletLogic.receiveRewardByToken(receiveRewardToken, new LogicCallback<WalletRewardInfoEntity>() {
                @Override
                public void onFinish(WalletRewardInfoEntity walletRewardInfoEntity) {
                    if (walletRewardInfoEntity != null && walletRewardInfoEntity.rewardInfo != null) {
                        showShareSuccessDialog(walletRewardInfoEntity.rewardInfo);
                    }
                }

                @Override
                public void onError(int statusCode, String statusReason) {
                    ToastUtils.showToast(statusReason);
                }
            });

            ReportUtil.reportEvent(mActivity, "awardbox_share");
        }
    }

    //endregion 分享成功后领取奖励

    public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskVO, BaseViewHolder> {

        /**
         * Title pattern for tasks with a target: Read with 2 of 5 done becomes Read(2/5).
         */
        private final String TITLE_FORMAT = "%s(%d/%d)";

        public TaskListAdapter(List<TaskVO> data) {
            super(data);

            // Each item type is tied to its layout, and TaskVO.getItemType decides which one a row
            // uses.
            addItemType(ITEM_TYPE_TITLE, R.layout.layout_task_section_head);
            addItemType(ITEM_TYPE_TASK, R.layout.layout_task_cell);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskVO item) {
            switch (item.getItemType()) {
                case ITEM_TYPE_TITLE:
                    helper.setText(R.id.tv_title, item.title);
                    break;
                case ITEM_TYPE_TASK:
                    TaskEntity taskEntity = item.taskEntity;
                    // Coin rewards are drawn in yellow and others in red. The action image is
                    // always made visible before its picture is chosen.
                    helper.setText(R.id.tv_title, getTitle(taskEntity))
                            .setText(R.id.tv_desc, taskEntity.description)
                            .setText(R.id.tv_reward_count, taskEntity.getRewardInfo())
                            .setTextColor(R.id.tv_reward_count, getResources().getColor(taskEntity.isRewardCoin() ? R.color.yellow_FF9900 : R.color.red_FF3333))
                            .setVisible(R.id.iv_do_task, true);
                    int res = getTaskBtnImgRes(helper, taskEntity);
                    // A result of 0 means no static image was chosen: either the animated image
                    // was just loaded, or finishStatus had none of the three known values. In both
                    // cases the image view keeps what it already had.
                    if (res > 0) {
                        helper.setImageResource(R.id.iv_do_task, res);
                    }
                    helper.addOnClickListener(R.id.ll_simple_content)
                            .addOnClickListener(R.id.iv_do_task)
                            .setVisible(R.id.ll_desc, item.showDesc);
                    ImageView arrowView = helper.getView(R.id.iv_pull_up);
                    // Arrow rotation is 0 when the description is expanded and 180 when collapsed.
                    arrowView.setRotation(item.showDesc ? 0 : 180);
                    break;
            }
        }

        private int getTaskBtnImgRes(BaseViewHolder helper, TaskEntity taskEntity) {
            int result = 0;
            // A task of type 1001 with id 1 gets an animated image loaded by GlideUtils instead of
            // a status image.
            if (taskEntity.taskType == 1001
                    && taskEntity.id == 1L) {
                ImageView iv = helper.getView(R.id.iv_do_task);
                GlideUtils.loadGifImage(mContext, iv, R.drawable.task_btn_apprentice);
            } else {
                switch (taskEntity.finishStatus) {
                    case 0:
                        result = R.drawable.task_btn_go;
                        break;
                    case 1:
                        result = R.drawable.task_btn_receive;
                        break;
                    case 2:
                        result = R.drawable.task_btn_finished;
                        break;
                }
            }
            return result;
        }

        private String getTitle(TaskEntity taskEntity) {
            // Without a positive targetNum only the title is shown; ensureNotEmpty is applied to
            // the title in both branches.
            if (taskEntity.targetNum <= 0) {
                return StringUtils.ensureNotEmpty(taskEntity.title);
            } else {
                return String.format(TITLE_FORMAT, StringUtils.ensureNotEmpty(taskEntity.title), taskEntity.finishCount, taskEntity.targetNum);
            }
        }
    }
}
