package com.quavovan.app.cache;

import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.UserInfo;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.RefreshInteractMsgUnreadCountEvent;
import com.quavovan.app.event.RefreshSysMsgUnreadCountEvent;
import com.quavovan.app.event.remind.AllMessageRemindEvent;
import com.quavovan.app.event.remind.IfNeedShowMineTipEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.BoxLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SystemLogic;
import com.quavovan.app.preference.PrefUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * In-memory state of the logged-in user that several screens share: unread system and
 * interaction message counts, the "Mine" tab red points (sign-in, task rewards, treasure boxes),
 * the audit post list handed to the audit screen and the WeChat login flag.
 */
public class UserCacheManager {

    private static final String LOG_TAG = "[UserCacheManager] ";

    /**
     * checkSysMsgUnreadCount asks the server at most once per this many ms.
     */
    private static final long SYS_MSG_CHECK_INTERVAL = 60 * 1000;

    private static final int BOX_TYPE_APPRENTICE = 1;
    private static final int BOX_TYPE_TASK = 2;

    private static UserCacheManager INSTANCE;

    /**
     * Posts loaded for the audit screen, handed over from the recommend tab.
     */
    public List<PostEntity> userAuditPostList;

    /**
     * Set while a WeChat login is under way, so the WeChat callback is taken as a login.
     */
    public boolean isWeixinLoginProcessing = false;

    /**
     * Unknown until the login result says otherwise, so no sign-in red point is shown before.
     */
    private boolean hasDoneSignIn = true;
    private boolean hasTaskRewardable = false;
    private boolean isTaskBoxAvailable = false;
    private boolean isApprenticeBoxAvailable = false;

    private int sysMsgUnreadCount = 0;
    private int interactMsgUnreadCount = 0;
    private long lastSysMsgCheckTime = 0;

    private SystemLogic mSystemLogic;
    private BoxLogic mBoxLogic;

    public static synchronized UserCacheManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserCacheManager();
        }
        return INSTANCE;
    }

    private UserCacheManager() {
        EventBus.getDefault().register(this);
    }

    private SystemLogic getSystemLogic() {
        if (mSystemLogic == null) {
            mSystemLogic = LogicFactory.getSystemLogic(MyApplication.getContext());
        }
        return mSystemLogic;
    }

    private BoxLogic getBoxLogic() {
        if (mBoxLogic == null) {
            mBoxLogic = LogicFactory.getBoxLogic(MyApplication.getContext());
        }
        return mBoxLogic;
    }

    //=======   Mine tab red points   ======

    public void setHasDoneSignIn(boolean hasDoneSignIn) {
        this.hasDoneSignIn = hasDoneSignIn;
        notifyMineTip();
    }

    public void setHasTaskRewardable(boolean hasTaskRewardable) {
        this.hasTaskRewardable = hasTaskRewardable;
        notifyMineTip();
    }

    public void checkIsTaskBoxAvailable() {
        getBoxLogic().getActiveRemainTime(BOX_TYPE_TASK, new LogicCallback<BoxInfoEntity>() {
            @Override
            public void onFinish(BoxInfoEntity result) {
                isTaskBoxAvailable = isBoxAvailable(result);
                notifyMineTip();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d2(LOG_TAG, "[checkIsTaskBoxAvailable] error=" + errorMsg);
            }
        });
    }

    public void checkIsApprenticeBoxAvailable() {
        getBoxLogic().getActiveRemainTime(BOX_TYPE_APPRENTICE, new LogicCallback<BoxInfoEntity>() {
            @Override
            public void onFinish(BoxInfoEntity result) {
                isApprenticeBoxAvailable = isBoxAvailable(result);
                notifyMineTip();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d2(LOG_TAG, "[checkIsApprenticeBoxAvailable] error=" + errorMsg);
            }
        });
    }

    /**
     * A box can be opened when it is shown and its countdown has run out.
     */
    private static boolean isBoxAvailable(BoxInfoEntity box) {
        return box != null && box.isShowBox == 1 && box.nextActiveRemainTime <= 0;
    }

    /**
     * Task point: not signed in today, a task reward waiting, or the task box ready.
     */
    public boolean needShowMineTaskTip() {
        return !hasDoneSignIn || hasTaskRewardable || isTaskBoxAvailable;
    }

    public boolean needShowMineApprenticeTip() {
        return isApprenticeBoxAvailable;
    }

    private void notifyMineTip() {
        EventBus.getDefault().post(new IfNeedShowMineTipEvent(needShowMineTaskTip() || needShowMineApprenticeTip()));
    }

    //=======   location   ======

    /**
     * City and district of the last address the server resolved for the user, e.g. "City
     * District"; the province stands in for a missing city. Empty when none is known.
     */
    public String getLocationInfo() {
        String province = PrefUtil.getString("location_province", "");
        String city = PrefUtil.getString("location_city", "");
        String district = PrefUtil.getString("location_district", "");
        String first = StringUtils.isNotEmpty(city) ? city : StringUtils.ensureNotEmpty(province);
        if (StringUtils.isNotEmpty(district) && !district.equals(first)) {
            return StringUtils.isEmpty(first) ? district : first + " " + district;
        }
        return first;
    }

    //=======   unread messages   ======

    /**
     * Starts a server check of the unread counts unless one ran less than a minute ago or nobody
     * is logged in. Returns whether a check was started.
     */
    public boolean checkSysMsgUnreadCount(long uid) {
        if (uid <= 0) {
            return false;
        }
        if (System.currentTimeMillis() - lastSysMsgCheckTime < SYS_MSG_CHECK_INTERVAL) {
            return false;
        }
        checkSysMsgUnreadCountImmediately(uid);
        return true;
    }

    /**
     * Asks the server for the unread counts since the user's stored system message context, then
     * posts AllMessageRemindEvent.
     */
    public void checkSysMsgUnreadCountImmediately(long uid) {
        if (uid <= 0) {
            return;
        }
        lastSysMsgCheckTime = System.currentTimeMillis();
        UserInfo userInfo = RepositoryFactory.createUserInfoRepository().get(uid);
        String context = StringUtils.ensureNotEmpty(userInfo.getSysMsgContext());
        getSystemLogic().getSysMsgUnreadCount(context, new LogicCallback<SysMessageUnreadCountEntity>() {
            @Override
            public void onFinish(SysMessageUnreadCountEntity result) {
                if (result == null) {
                    return;
                }
                sysMsgUnreadCount = result.unreadSystemNotificationCount;
                interactMsgUnreadCount = result.unreadInteractCount;
                EventBus.getDefault().post(new AllMessageRemindEvent());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d2(LOG_TAG, "[checkSysMsgUnreadCount] error=" + errorMsg);
            }
        });
    }

    /**
     * Unread system plus interaction messages.
     */
    public int getTotalMsgUnreadCount() {
        return sysMsgUnreadCount + interactMsgUnreadCount;
    }

    public void onEvent(RefreshSysMsgUnreadCountEvent event) {
        sysMsgUnreadCount = event.count;
        EventBus.getDefault().post(new AllMessageRemindEvent());
    }

    public void onEvent(RefreshInteractMsgUnreadCountEvent event) {
        interactMsgUnreadCount = event.count;
        EventBus.getDefault().post(new AllMessageRemindEvent());
    }

    //=======   lifecycle   ======

    /**
     * Forgets everything that belonged to the user who logged out.
     */
    public void onLogout() {
        userAuditPostList = null;
        isWeixinLoginProcessing = false;
        hasDoneSignIn = true;
        hasTaskRewardable = false;
        isTaskBoxAvailable = false;
        isApprenticeBoxAvailable = false;
        sysMsgUnreadCount = 0;
        interactMsgUnreadCount = 0;
        lastSysMsgCheckTime = 0;
    }

    /**
     * Drops pending requests when the home screen goes away; new ones use fresh logic objects.
     */
    public void onDestroy() {
        if (mSystemLogic != null) {
            mSystemLogic.unsubscribe();
            mSystemLogic = null;
        }
        if (mBoxLogic != null) {
            mBoxLogic.unsubscribe();
            mBoxLogic = null;
        }
    }
}
