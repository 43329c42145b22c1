/*
 * Wraps the app's account and social REST calls in callback-style methods. Most methods pass an
 * observable from mRestClient to addSubscription with the caller's LogicCallback. Some wrap that
 * callback first to patch data, post EventBus events or persist results. Phone login, third-party
 * login, registration and user-info refresh all run through handleLoginResult, which stores the
 * Account, saves its uid, binds push and posts a LoginEvent. Profile edits build a map of the
 * ACCOUNT_PROFILE_NAME_* keys and go through updateAccount, which sends them as JSON and mirrors
 * the same keys into the local Account. Follow-list paging keeps a per-type cursor in
 * mFollowContext.
 */
package com.quavovan.app.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.UserManager;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.UserInfo;
import com.quavovan.app.data.entity.AccountBankEntity;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.AccountSimpleEntity;
import com.quavovan.app.data.entity.AddressResultEntity;
import com.quavovan.app.data.entity.BindWechatStatusEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.MercyInfoEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.apprentice.AccountGetInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeBaseInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoListEntity;
import com.quavovan.app.data.entity.apprentice.CheckIsCanInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.newer.IsMobileUsedResultEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.FollowEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RegisterEvent;
import com.quavovan.app.event.UpdateAccountEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.presenter.ADPresenter;
import com.quavovan.app.push.PushManager;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.MiscUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance keeps its own follow-list cursors, so paging state lasts only as long as the
 * instance used for loadFollowList.
 */
public class UserLogic extends BaseLogic {

    /**
     * Prefix for the Logger output written when the post-login location lookup returns an address.
     */
    private static final String LOG_TAG = "[UserLogic] ";

    /**
     * Keys shared by the JSON bodies sent to the server and by the local mirroring in
     * updateAccount. A key outside this set is still sent, but it is not written to the local
     * Account.
     */
    private static final String ACCOUNT_PROFILE_NAME_AVATAR_URL = "avatarUrl";
    private static final String ACCOUNT_PROFILE_NAME_BIRTHDAY = "birthday";
    private static final String ACCOUNT_PROFILE_NAME_CITY = "city";
    private static final String ACCOUNT_PROFILE_NAME_PROVINCE = "province";
    private static final String ACCOUNT_PROFILE_NAME_NICK_NAME = "nickName";
    private static final String ACCOUNT_PROFILE_NAME_SEX = "sex";
    private static final String ACCOUNT_PROFILE_NAME_WECHAT = "wechat";
    private static final String ACCOUNT_PROFILE_NAME_SIGN = "sign";
    private static final String ACCOUNT_PROFILE_NAME_SCHOOL = "school";

    /**
     * Type codes accepted by loadFollowList and used as keys of mFollowContext. 1 pages
     * getUserFollows and 2 pages getUserFollowers; any other value sends no request.
     */
    public static final int FOLLOW_TYPE_FOLLOW = 1;
    public static final int FOLLOW_TYPE_FOLLOWER = 2;
    /**
     * Paging cursor per follow type, taken from the context field of the last page received. A
     * missing entry reads as null, which requests the first page. A reset clears the entries of
     * all types at once.
     */
    private Map<Integer, String> mFollowContext = new HashMap<>();
    /**
     *    签到存储的 sharedPreference 键，退出登录时清零
     **/
    private static final String KEY_LAST_SIGN_IN_TIME = "last_sign_in_time";

    /**
     * Uploads the image file in updateBackgroundImg before the server is told about it.
     */
    private FileUploadLogic mFileUploadLogic;
    /**
     * Turns AccountDataEntity responses into Account rows inside handleLoginResult.
     */
    private AccountMapper accountMapper = new AccountMapper();


    /**
     * The upload helper is resolved once, from LogicFactory with the same context, when the
     * instance is built.
     */
    public UserLogic(Context context) {
        super(context);
        this.mFileUploadLogic = LogicFactory.getFileUploadLogic(context);
    }


    /**
     * Passes the server result straight to the caller; like the other one-line wrappers, success
     * and error delivery are left to addSubscription.
     */
    public void getMercyInfo(LogicCallback<MercyInfoEntity> callback){

        addSubscription(mRestClient.userMyMercy(),callback);
    }


    public void checkIfMobileUsed(String mobile, LogicCallback<IsMobileUsedResultEntity> callback) {
        addSubscription(mRestClient.checkIfMobileUsed(mobile),callback);
    }

    public void setInviteCode(String inviteCode, LogicCallback<AccountInputInviteCodeResultEntity> callback) {
        addSubscription(mRestClient.accountInputInviteCode(inviteCode),callback);
    }


    /**
     * Uses a different endpoint from getInviteCode, with the same result type.
     */
    public void getPresetMasterInviteCode(LogicCallback<AccountGetInviteCodeResultEntity> callback) {
        addSubscription(mRestClient.accountGetPresetMasterInviteCode(),callback);

    }
    /**
     * 用来获取 当前用户的邀请码
     */
    public void getInviteCode(LogicCallback<AccountGetInviteCodeResultEntity> callback) {
        addSubscription(mRestClient.accountGetInviteCode(),callback);

    }

    public void checkIsCanInputInviteCode(LogicCallback<CheckIsCanInputInviteCodeResultEntity> callback) {
        addSubscription(mRestClient.checkIsCanInputInviteCode(),callback);

    }

    public void getApprenticeBaseInfo(LogicCallback<ApprenticeBaseInfoEntity> callback) {
        addSubscription(mRestClient.userApprenticeInfos(),callback);
    }

    /**
     * limit is the page size and context the cursor, both sent unchanged. Unlike loadFollowList,
     * no cursor is stored here, so the caller has to carry it from one page to the next.
     */
    public void getApprentices(int limit, String context, LogicCallback<ApprenticeInfoListEntity> callback) {
        addSubscription(mRestClient.getUserApprentices(limit,context),callback);
    }

    public void finishNewerProcessStep(int currentStepId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountFinishNewerProcessStep(currentStepId),callback);
    }

    public void bindWechat(String token, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountBindWechat(token),callback);
    }

    public void getBindWechatStatus(LogicCallback<BindWechatStatusEntity> callback){
        addSubscription(mRestClient.accountBindWechatStatus(),callback);

    }

    /**
     * Longitude comes before latitude in this signature, and handleLoginResult calls it in that
     * order.
     */
    public void setLocation(String longitude, String latitude, LogicCallback<AddressResultEntity> callback) {
        addSubscription(mRestClient.accountSetLocation(longitude,latitude),callback);
    }

    /**
     * Marked deprecated, but it still sends the request when called.
     */
    @Deprecated
    public void unlockWechat(long uid,LogicCallback<StatusEntity> callback){
        addSubscription(mRestClient.unlockWechat(uid),callback);
    }

    public void submitInviterDno(Long dno, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.submitInviterDno(dno),callback);
    }


    /**
     * The uid checks of isLogin, isUserSelf, loadLocalAccount and updateLocalAccount all read this
     * value.
     */
    public long getLocalUid() {
        return AuthManager.getLoginedUserUid(mContext);
    }


    /**
     * Any uid above zero counts as logged in, so a stored 0 reads as logged out. isLogined asks
     * the auth manager instead.
     */
    public boolean isLogin(){
        return getLocalUid() > 0;
    }

    public void getUidByDNo(long dNo,LogicCallback<UserSimpleInfoEntity> callback){

        addSubscription(mRestClient.getUidByDNo(dNo),callback);
    }


    /**
     * A plain equality test against the current local uid, so when no one is logged in the result
     * depends on the non-positive value getLocalUid returns.
     */
    public boolean isUserSelf(long uid){
        return uid == getLocalUid();
    }


    /**
     * 通过 uid 获取用户信息
     */
    public void getUserInfo(long userId, LogicCallback<UserInfoResultEntity> callback){

        addSubscription(mRestClient.userInfo(userId),callback);
    }


    /**
     * The argument order changes on the way out: the client call takes realName, name, account,
     * mobile. Swapping two strings here would send them under the wrong fields without any error.
     */
    public void bindZhifubao(String account, String name, String realName, String mobile, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.saveAccountBank(realName,name,account,mobile),callback);
    }

    public void loadAccountBank( LogicCallback<AccountBankEntity> callback) {
        addSubscription(mRestClient.getAccountBank(),callback);
    }

    /**
     * Relies on a non-null response on success, because the wrapper writes into it before passing
     * it on.
     */
    public void getSimpleInfo(final long uid, final String topic, final LogicCallback<AccountSimpleEntity> callback){

        addSubscription(mRestClient.getUserSimpleInfoByUid(uid),
                new LogicCallback<AccountSimpleEntity>() {
                    @Override
                    public void onFinish(AccountSimpleEntity data) {
                        // Overwrites any uid and topic sent by the server with the values the
                        // request was made for, so the caller can match the reply to its request.
                        data.uid = uid;
                        data.topic = topic;
                        // callback may be null; the request is still sent and the result is then
                        // dropped.
                        if(callback!=null) {
                            callback.onFinish(data);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if(callback!=null) {
                            callback.onError(errCode,errMsg);
                        }
                    }
                });
    }

    /**
     * Does nothing, not even an error callback, when isLogin is false. callback must be non-null,
     * since both paths call it directly.
     */
    public void updateFollowStatus(final long uid, final boolean aFollow,
                                   final LogicCallback<UserFollowResultEntity> callback) {
        if (!isLogin()) {
            return;
        }
        LogicCallback<UserFollowResultEntity> lc = new LogicCallback<UserFollowResultEntity>() {
            @Override
            public void onFinish(UserFollowResultEntity data) {
                // The FollowEvent is posted before the caller is notified, so EventBus subscribers
                // see the new follow state first.
                FollowEvent event = new FollowEvent();
                event.setFollowedUserUid(uid);
                event.setFollowedUser(aFollow);
                EventBus.getDefault().post(event);
                callback.onFinish(data);
                // Only a follow is reported as an analytics event; an unfollow is not.
                if (aFollow) {
                    /**
                     * 关注动作有埋点
                     */
                    ReportUtil.reportEvent(mContext, "user_follow_action");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        };
        // The flag chooses between the add and cancel endpoints; both share the same result
        // handling in lc.
        if (aFollow) {
            addSubscription(mRestClient.addUserFollow(uid), lc);
        } else {
            addSubscription(mRestClient.cancelUserFollow(uid), lc);
        }
    }

    /**
     * A uid of 0 or below, or a null callback, sends nothing and never calls back.
     */
    public void isFollowedUser(long uid, final LogicCallback<Boolean> callback) {
        if(uid<=0||callback==null) {
            return;
        }
        addSubscription(mRestClient.getFollowStatus(uid), new LogicCallback<List<Boolean>>() {
            @Override
            public void onFinish(List<Boolean> data) {
                // The server replies with a list. Only its first element is used, and a null or
                // empty list produces no callback at all.
                if(data!=null&& !data.isEmpty()) {
                    callback.onFinish(data.get(0));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }


    /**
     * 批量查看用户的关注状态用
     */
    public void getGroupFollowStatus(List<Long> uids, LogicCallback<List<Boolean>> callback) {
        // Null or empty input sends nothing and never calls back.
        if (uids == null || uids.size() == 0) {
            return;
        }
        // Joins the uids with commas, so [12, 34] is sent as "12,34"; the list of booleans from
        // the server is passed through unchanged.
        String uidsString = StringUtils.join(uids, ",");
        addSubscription(mRestClient.getGroupFollowStatus(uidsString), callback);
    }

    public void setVoiceSign(String url, long duration, final LogicCallback<MediaFile> callback) {
        // Sends the voice sign url together with its duration. The empty success result goes to
        // onVoiceSigned, and errors go to callback.
        addSubscription(mRestClient.accountSetVoiceSign(url, duration), new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                onVoiceSigned(data);
            }

            public void onVoiceSigned(EmptyDataEntity data) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }


    public void reportUser(long uid, int obj_type, String obj_id, String reason, LogicCallback<StatusEntity> callback) {
        // Passes 0 as the third client argument, between obj_type and obj_id; the other values go
        // through unchanged.
        addSubscription(mRestClient.report(uid, obj_type, 0, obj_id, reason), callback);
    }


    /**
     * Pages are 20 entries. reset clears the cursors of both types, not only followType, and asks
     * for the first page with a null context; otherwise the stored cursor of followType continues
     * from the last page. Example: loadFollowList(1, true, cb) sends null, the reply's context
     * "c1" is stored under 1, and loadFollowList(1, false, cb) then sends "c1".
     */
    public void loadFollowList(final int followType, boolean reset, final LogicCallback<FollowListEntity> callback) {
        String context;
        if (reset) {
            mFollowContext.clear();
            context = null;
        } else {
            context = mFollowContext.get(followType);
        }
        LogicCallback<FollowListEntity> lc = new LogicCallback<FollowListEntity>() {
            @Override
            public void onFinish(FollowListEntity data) {
                // The next cursor is stored before the page is handed on. An error leaves the old
                // cursor in place, so the same page can be requested again.
                mFollowContext.put(followType, data.context);
                callback.onFinish(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        };

        // Any followType other than 1 or 2 falls through both cases, so nothing is sent and
        // callback is never called.
        switch (followType) {
            case FOLLOW_TYPE_FOLLOW:
                addSubscription(mRestClient.getUserFollows(20, context), lc);
                break;
            case FOLLOW_TYPE_FOLLOWER:
                addSubscription(mRestClient.getUserFollowers(20, context), lc);
                break;
        }
    }


    /**
     * 用来与服务器同步更新账户的信息
     */

    public void updateAccount(final Map<String,Object> profile,final LogicCallback<UserInfoEntity> callback){
        // A null profile sends nothing and never calls back. The map is serialized with org.json,
        // so its values must be types JSONObject can represent, such as String, Integer and Long.
        if(profile==null) {
            return;
        }
        JSONObject json = new JSONObject(profile);
        // Of the server reply, only its status field is used. Every other field handed back to the
        // caller comes from the local Account after the sent keys have been copied into it.
        addSubscription(mRestClient.updateAccount(json.toString()),new LogicCallback<UserInfoEntity>() {
            @Override
            public void onFinish(UserInfoEntity data) {
                onAccountUpdated(data);
            }

            public void onAccountUpdated(UserInfoEntity data){
                // Needs a logged-in user with a stored Account, because the loop below writes into
                // it without a null check.
                Account localAccount = loadLocalAccount();

                String[] names =  profile.keySet().toArray(new String[]{});

                // Each key matching a known name goes to its setter, and unknown keys are skipped
                // locally. The casts need birthday as a Long and sex as an Integer, which
                // updateBirthday and updateSex supply; an int sex is autoboxed to Integer when put
                // in the map.
                for(String name:names){
                   Object value =  profile.get(name);

                    if(name.equals(ACCOUNT_PROFILE_NAME_AVATAR_URL)){
                        localAccount.setAvatarUrl(value.toString());
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_BIRTHDAY)){
                        localAccount.setBirthday((Long) value);
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_CITY)){
                        localAccount.setCity(value.toString());
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_PROVINCE)){
                        localAccount.setProvince(value.toString());
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_NICK_NAME)){
                        localAccount.setNickName(value.toString());
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_SEX)){
                        localAccount.setSex((Integer) value);
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_WECHAT)){
                        localAccount.setWechat(value.toString());
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_SIGN)){
                        localAccount.setSign(value.toString());
                    }else if(name.equals(ACCOUNT_PROFILE_NAME_SCHOOL)){
                        localAccount.setSchool(value.toString());
                    }
                }

                // status comes from the server reply and becomes 0 when absent; isImperfectAccount
                // reads 0 as an account whose basic profile is not filled in.
                Integer age = data.status;
                localAccount.setStatus(age==null?0:age);

                /**
                 * 更新本地数据库
                 */
                RepositoryFactory.createAccountRepository().insertOrUpdate(localAccount);

                // Built from the saved Account, so fields not present in profile carry their
                // previously stored values.
                UserInfoEntity newInfo = new UserInfoEntity();
                newInfo.city = localAccount.getCity();
                newInfo.avatarUrl = localAccount.getAvatarUrl();
                newInfo.birthday = localAccount.getBirthday();
                newInfo.mobile = localAccount.getMobile();
                newInfo.sign = localAccount.getSign();

                newInfo.dNo = localAccount.getDNo();
                newInfo.sex = localAccount.getSex();
                newInfo.userName = localAccount.getUserName();
                newInfo.nickName = localAccount.getNickName();
                newInfo.uid = localAccount.getUid();
                newInfo.sign = localAccount.getSign();
                newInfo.status = localAccount.getStatus();
                newInfo.birthday = localAccount.getBirthday();
                newInfo.province = localAccount.getProvince();
                newInfo.city = localAccount.getCity();
                newInfo.wechat = localAccount.getWechat();
                newInfo.school = localAccount.getSchool();

                // UpdateAccountEvent subscribers receive the same object as the caller, and they
                // receive it first.
                postUpdateBusEvent(newInfo);
                callback.onFinish(newInfo);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Unlike updateAccount, this sends the map without touching the local Account and passes the
     * server result straight to callback. A null profile sends nothing.
     */
    public void completeRegister(final Map<String,Object> profile, LogicCallback<EmptyDataEntity> callback) {
        if(profile==null) {
            return;
        }
        JSONObject json = new JSONObject(profile);
        addSubscription(mRestClient.accountCompleteRegister(json.toString()), callback);
    }

    /**
     * Delegates with directModify set to false, so every field is validated.
     */
    public void completeRegister(String nickName, int sex, String avatar, String area,String city,
                                 LogicCallback<EmptyDataEntity> callback) {
        completeRegister(false,nickName,sex,avatar,area,city,callback);
    }

    /**
     * With directModify false, fields are checked in the order avatar, nickname, sex, then city
     * and area. The first failure is reported with code -1 and a localized message, and a sex of
     * -1 counts as unset. With directModify true, nothing is checked and the values are sent as
     * given.
     */
    public void completeRegister(boolean directModify,String nickName, int sex, String avatar, String area,String city, LogicCallback<EmptyDataEntity> callback) {
        if(!directModify && TextUtils.isEmpty(avatar)){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_avatar));
            return;
        }else if(!directModify && TextUtils.isEmpty(nickName)){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_nickname));
            return;
        }else if(!directModify && sex==-1){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_sex));
            return;
        }else if(!directModify && (TextUtils.isEmpty(city) || TextUtils.isEmpty(area))){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_city));
            return;
        }
        Map<String,Object> profile = new HashMap<>();
        // The keys reuse the profile names of updateAccount, with area stored under province.
        profile.put(ACCOUNT_PROFILE_NAME_SEX,sex);
        profile.put(ACCOUNT_PROFILE_NAME_PROVINCE,area);
        profile.put(ACCOUNT_PROFILE_NAME_CITY,city);
        profile.put(ACCOUNT_PROFILE_NAME_AVATAR_URL,avatar);
        profile.put(ACCOUNT_PROFILE_NAME_NICK_NAME,nickName);
        completeRegister(profile,callback);

    }


    /**
     * 修改地区
     *
     * @param area          省级
     * @param city          市级
     */
    public void updateCity(String area, String city, LogicCallback<UserInfoEntity> callback) {
        // Nothing is checked here. area is sent as province, and both values are mirrored locally
        // after success.
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_PROVINCE,area);
        profile.put(ACCOUNT_PROFILE_NAME_CITY,city);
        updateAccount(profile,callback);
    }

    /**
     * 修改账户信息(头像/昵称/性别/地区)
     *
     * @param nickName      昵称
     * @param area          地区
     * @param city          城市
     */
    public void updateAccount(String nickName, int sex, String avatar,String area, String city, LogicCallback<UserInfoEntity> callback) {

        // Same checks, order and error code as completeRegister without directModify. The result
        // then goes through updateAccount, so the local Account is updated and UpdateAccountEvent
        // is posted as well.
        if(TextUtils.isEmpty(avatar)){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_avatar));
            return;
        }else if(TextUtils.isEmpty(nickName)){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_nickname));
            return;
        }else if(sex==-1){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_sex));
            return;
        }else if(TextUtils.isEmpty(city) || TextUtils.isEmpty(area)){
            callback.onError(-1,mContext.getString(R.string.register_input_empty_city));
            return;
        }
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_SEX,sex);
        profile.put(ACCOUNT_PROFILE_NAME_PROVINCE,area);
        profile.put(ACCOUNT_PROFILE_NAME_CITY,city);
        profile.put(ACCOUNT_PROFILE_NAME_AVATAR_URL,avatar);
        profile.put(ACCOUNT_PROFILE_NAME_NICK_NAME,nickName);
        updateAccount(profile,callback);
    }


    /**
     * 修改昵称
     */
    public void updateNickName(String nickName, LogicCallback<UserInfoEntity> callback) {
        // Sends only the nickname key; the other locally stored fields are kept and returned
        // unchanged.
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_NICK_NAME,nickName);
        updateAccount(profile,callback);

    }

    /**
     * 修改性别
     */
    public void updateSex(int sex, LogicCallback<UserInfoEntity> callback) {
        // sex is autoboxed to Integer here, which is the type updateAccount casts it to when
        // mirroring.
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_SEX,sex);
        updateAccount(profile,callback);
    }

    /**
     * 修改学校
     *
     * @param school 学校名
     */
    public void updateSchool(String school, LogicCallback<UserInfoEntity> callback) {
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_SCHOOL,school);
        updateAccount(profile,callback);
    }



    /**
     * 修改生日
     *
     * @param ts       date timestamp
     */
    public void updateBirthday(Long ts, LogicCallback<UserInfoEntity> callback) {
        // A null timestamp, or one later than System.currentTimeMillis, is rejected with code -1.
        // For example, now plus one day fails, while 0 passes and is sent. The comparison is
        // against milliseconds, so the value must use that unit.
        if (ts == null || ts > System.currentTimeMillis()) {
            callback.onError(-1, mContext.getString(R.string.user_logic_birthday_error));
            return;
        }
        Map<String,Object> profile = new HashMap<>();
        // Stored as a Long, matching the cast in updateAccount's local copy.
        profile.put(ACCOUNT_PROFILE_NAME_BIRTHDAY,ts);
        updateAccount(profile,callback);
    }

    /**
     * 修改微信
     */
    public void updateWechat(String wechat, LogicCallback<UserInfoEntity> callback) {
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_WECHAT,wechat);
        updateAccount(profile,callback);
    }


    public void updateAvatarUrl(String avatarUrl,LogicCallback<UserInfoEntity> callback) {
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_AVATAR_URL,avatarUrl);
        updateAccount(profile,callback);
    }

    /**
     * Uses the "sign" key, so the new signature is mirrored through Account.setSign.
     */
    public void updateSignature(String signature, LogicCallback<UserInfoEntity> callback) {
        Map<String,Object> profile = new HashMap<>();
        profile.put(ACCOUNT_PROFILE_NAME_SIGN,signature);
        updateAccount(profile,callback);
    }

    /**
     * Wraps the rebuilt info in an UpdateAccountEvent on the default EventBus.
     */
    private void postUpdateBusEvent(UserInfoEntity userInfo) {
        UpdateAccountEvent event = new UpdateAccountEvent(userInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * 修改用户背景图
     */
    public void updateBackgroundImg(String path, final LogicCallback<String> callback) {
        // A null path or a null callback sends nothing. The background is set only after the
        // upload succeeds; the string returned by the upload is sent to setBackgroundImg and is
        // also what the caller receives. A failure in either step arrives at onError.
        if ((path == null) || callback == null) {
            return;
        }

        mFileUploadLogic.uploadPhoto(path, new LogicCallback<String>() {
            @Override
            public void onFinish(final String data) {
                addSubscription(mRestClient.setBackgroundImg(data), new LogicCallback<Void>() {
                    @Override
                    public void onFinish(Void aVoid) {
                        callback.onFinish(data);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Returns without calling back when no local Account is stored. On success it unbinds push,
     * resets the stored uid and sign-in time, clears ADPresenter, posts LogoutEvent, calls back
     * and only then clears UserManager's account, so the callback and the LogoutEvent subscribers
     * run before UserManager.clearAccount.
     */
    public void logout(final LogicCallback<Boolean> callback) {
        Account account = loadLocalAccount();

        if (account == null) {
            return;
        }

        addSubscription(mRestClient.logout(), new LogicCallback<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                onLoggedOut(data);
            }

            public void onLoggedOut(Boolean data) {

                PushManager.getInstance(mContext).unBind();

                clearAccountPreference();
                ADPresenter.clear();
                EventBus.getDefault().post(new LogoutEvent());
                callback.onFinish(data);

                UserManager.getInstance().clearAccount();

            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
                // On error the preferences are reset as well, so the local uid is cleared even
                // when the server call fails, while push binding and the other state stay as they
                // were.
                clearAccountPreference();
            }
        });
    }

    /**
     * 通过QQ 登录，注册 本App
     */
    public void loginByQQ(String openId, String token, String captcha, LogicCallback<AccountDataEntity> callback) {

        // Sends a null code, the open id and the token under the "qq" type.
        loginByThird(null, openId, token, "qq", captcha, callback);
    }

    public void loginByWechat(String wechatCode, String captcha, LogicCallback<AccountDataEntity> callback) {

        // Only the code is sent for this type; both id fields are null.
        loginByThird(wechatCode, null, null, "wechat", captcha, callback);
    }


    /**
     * On success the account is stored through handleLoginResult before callback runs, so callback
     * can read it with loadLocalAccount. A reply flagged fromReg with accountInfo present is also
     * reported as a registration, tagged with type.
     */
    private void loginByThird(String wechatCode, String qqOpenId, String qqToken, final String type, String captcha, final LogicCallback<AccountDataEntity> callback) {
        addSubscription(mRestClient.thirdLogin(wechatCode, qqOpenId, qqToken, type, captcha), new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity data) {
                onThirdLogin(data);
            }

            public void onThirdLogin(AccountDataEntity data) {
                handleLoginResult(data);

                callback.onFinish(data);

                if(data.fromReg && data.accountInfo!=null){
                    ReportUtil.reportRegister(type,data.accountInfo.dNo,data.accountInfo.nickName);
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Requires more than 4 characters: "abcd" fails and "abcde" passes. It is only reached after
     * the emptiness check, so password is non-null here.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * Adds two local validation outcomes to the usual callback. They fire before any request is
     * made, while server errors still go to onError.
     */
    public interface PhoneLoginCallback extends LogicCallback<AccountDataEntity> {
        void onPhoneError(String msg);

        void onPasswordError(String msg);
    }

    /**
     * 用户名（手机号） 密码  登录
     */
    public void loginByPhone(final String userName, final String password, final PhoneLoginCallback callback) {
        // Only emptiness is checked here; the name is sent exactly as typed.
        if (TextUtils.isEmpty(userName)) {
            callback.onPhoneError(mContext.getString(R.string.error_invalid_telephone));
            return;
        }

        // TextUtils.isEmpty also covers null, so isPasswordValid is only reached with a non-null
        // string.
        if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            callback.onPasswordError(mContext.getString(R.string.error_invalid_password));
            return;
        }


        addSubscription(mRestClient.login(userName, password), new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity data) {
                onPhoneLogin(data);
            }

            public void onPhoneLogin(AccountDataEntity data) {
                handleLoginResult(data);
                callback.onFinish(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }




    /**
     * Shared by phone login, third-party login, register and refreshUserInfo. The Account row is
     * saved and the uid stored before push binding and LoginEvent, so anything triggered by
     * LoginEvent runs after both writes.
     */
    private void handleLoginResult(@NonNull AccountDataEntity accountData) {

        /**
         * 保存 账户信息
         */
        Account account = accountMapper.transform(accountData);
        RepositoryFactory.createAccountRepository().insertOrUpdate(account);

        // Stores the uid under "extra_uid"; clearAccountPreference and clearLocalLoginInfo reset
        // that key to 0.
        saveAccountUid(account.getUid());

        PushManager.getInstance(mContext).bind(account.getUid());

        EventBus.getDefault().post(new LoginEvent());

        // The last known coordinates are read as strings from the default shared preferences, and
        // both must be non-empty before they are parsed.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String latitude = pref.getString("header_latitude", "");
        String longitude = pref.getString("header_longitude", "");

        // 登录之后设置位置信息
        if (StringUtils.isNotEmpty(latitude)
                && StringUtils.isNotEmpty(longitude)) {
            double dLatitude = MiscUtil.parseDouble(latitude);
            double dLongitude = MiscUtil.parseDouble(longitude);

            // When both values parse to 0, nothing is sent; one non-zero axis is enough to send
            // them. Longitude is passed first, matching setLocation's signature.
            if (dLatitude != 0d || dLongitude != 0d) {
                setLocation(longitude, latitude, new LogicCallback<AddressResultEntity>() {
                    @Override
                    public void onFinish(AddressResultEntity data) {
                        onAddressResult(data);
                    }

                    // The resolved province, city and district are cached through PrefUtil. A
                    // failed lookup is ignored and does not affect the login.
                    public void onAddressResult(AddressResultEntity data) {
                        if (data != null && data.addressInfo != null) {
                            Logger.d2(LOG_TAG, "[handleLoginResult] addressInfo =" + data.addressInfo.toString());
                            PrefUtil.setString("location_province", data.addressInfo.province);
                            PrefUtil.setString("location_city", data.addressInfo.city);
                            PrefUtil.setString("location_district", data.addressInfo.district);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                });

            }
        }


        /**
         * 记录是否今天进行了签到的检查。
         */
        UserCacheManager.getInstance().setHasDoneSignIn(accountData.signIn);

        /**
         * 重新检查一下是否可以显示 任务盒子。
         */
        UserCacheManager.getInstance().checkIsTaskBoxAvailable();

        UserCacheManager.getInstance().checkIsApprenticeBoxAvailable();

        // Analytics only: one event for accounts with a master, one for accounts with at least one
        // apprentice, and a third when both are true.
        if(accountData.hasMaster){
            ReportUtil.reportEvent(mContext,"student_landing_counts");
        }

        if(accountData.accountInfo!=null && accountData.accountInfo.apprenticeCount>0){
            ReportUtil.reportEvent(mContext,"master_landing_counts");

            if(accountData.hasMaster){
                ReportUtil.reportEvent(mContext,"master_student_landing");
            }
        }
    }

    /**
     * Uses a cached code when one exists.
     */
    public void checkOrGetInviteCode(long uid, LogicCallback<String> callback) {
        checkOrGetInviteCode(uid,false,callback);
    }

    /**
     * Unless forceGet is set, a cached invite code for uid is returned without a request.
     * Otherwise the server is asked for the current user's code, and the reply is stored on the
     * UserInfo for the given uid, so uid should be the logged-in user. A reply without a code
     * gives onFinish(null) and leaves the cache unchanged.
     */
    public void checkOrGetInviteCode(final long uid,boolean forceGet, final LogicCallback<String> callback) {

        UserInfo cachedUserInfo = RepositoryFactory.createUserInfoRepository().get(uid);
        if(cachedUserInfo==null){

            // A fresh record for uid exists only in memory here; it reaches the repository only
            // once a code arrives.
            cachedUserInfo = new UserInfo();
            cachedUserInfo.setUid(uid);
        }

        if(!StringUtils.isEmpty(cachedUserInfo.getInviteCode()) && !forceGet){
            if(callback!=null){
                callback.onFinish(cachedUserInfo.getInviteCode());
            }

            return;
        }


        // Copied into a final local because cachedUserInfo is reassigned above and the anonymous
        // callback below reads it.
        final UserInfo finalCachedUserInfo = cachedUserInfo;
        getInviteCode(new LogicCallback<AccountGetInviteCodeResultEntity>(){
            @Override
            public void onFinish(AccountGetInviteCodeResultEntity data) {
                onInviteCodeResult(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(callback!=null){
                    callback.onError(errCode, errMsg);
                }
            }

            public void onInviteCodeResult(AccountGetInviteCodeResultEntity data) {
                if(data!=null && StringUtils.isNotEmpty(data.inviteCode)){
                    finalCachedUserInfo.setInviteCode(data.inviteCode);
                    RepositoryFactory.createUserInfoRepository().insertOrUpdate(finalCachedUserInfo);
                    if(callback!=null){
                        callback.onFinish(data.inviteCode);
                    }
                }else if(callback!=null){
                    callback.onFinish(null);
                }
            }
        });
    }


    /**
     * Sends an empty string as the fifth client argument. On success, handleLoginResult stores the
     * new account and callback then receives loadLocalAccount(), which is null if no positive uid
     * is found or the lookup throws. A RegisterEvent with step 1 and nextStep 2 is posted after
     * the callback.
     */
    public void register(String mobile, String password, String smsCode, String loginToken,final LogicCallback<Account> callback) {
        addSubscription(mRestClient.register(mobile, password, smsCode, loginToken,""), new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity data) {
                onRegistered(data);
            }

            public void onRegistered(AccountDataEntity data) {
                handleLoginResult(data);
                callback.onFinish(loadLocalAccount());
                RegisterEvent event = new RegisterEvent();
                event.nextStep = 2;
                event.step = 1;
                EventBus.getDefault().post(event);


                if(data.fromReg && data.accountInfo!=null){
                    ReportUtil.reportRegister(null,data.accountInfo.dNo,data.accountInfo.nickName);
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }


    /**
     * Relies on the auth manager's own check, not on the uid test used by isLogin.
     */
    public boolean isLogined(){
        return AuthManager.isLogined(mContext);
    }


    public void resetPassword(String mobile, String mobileCaptcha, String password, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.resetPassword(mobile, mobileCaptcha, password), callback);
    }


    public void bindMobile(String mobile, String mobileCaptcha, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.bindMobile(mobile, mobileCaptcha), callback);
    }


    /**
     * 从网络同步 登录用户信息
     */
    public void refreshUserInfo(final LogicCallback<Account> callback) {

        // Reruns the whole login handling on the account tied to the current token, including push
        // binding and LoginEvent, and then returns the stored Account. callback may be null.
        addSubscription(mRestClient.getUserInfoByToken(), new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity data) {
                onRefreshed(data);
            }

            public void onRefreshed(AccountDataEntity data){
                handleLoginResult(data);
                if (callback != null) {
                    callback.onFinish(loadLocalAccount());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Returns null when no positive uid is stored, or when the repository lookup throws; the
     * exception is printed and not rethrown.
     */
    public Account loadLocalAccount() {
        Long uid = getLocalUid();

        if (uid > 0) {
            try {
                return RepositoryFactory.createAccountRepository().getByUid(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes only while a positive uid is stored. Repository failures are printed and not
     * rethrown.
     */
    public void updateLocalAccount(Account account) {
        long uid = getLocalUid();
        if (uid > 0) {
            try {
                RepositoryFactory.createAccountRepository().update(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing account counts as imperfect. Otherwise the account is imperfect when its status is
     * 0, which updateAccount also stores when the server sends no status.
     */
    public boolean isImperfectAccount() {
        boolean imperfect = true;
        Account account = loadLocalAccount();
        if (account == null) {
            return imperfect;
        }

        imperfect = account.getStatus() == 0;//基本资料没填

        return imperfect;
    }

    /**
     * Returns false when no account is stored, so a logged-out user is never asked to bind a
     * mobile. Otherwise it returns true exactly when the stored mobile is empty.
     */
    public boolean isShouldBindMobile() {
        Account account = loadLocalAccount();

        if (account == null) {
            return false;
        }

        return StringUtils.isEmpty(account.getMobile());
    }

    /**
     * Resets the stored uid to 0, the same write clearAccountPreference makes, but leaves the last
     * sign-in time as it is.
     */
    public static void clearLocalLoginInfo() {
        PreferenceUtils.putLong("extra_uid", 0);
    }

    public static void saveAccountUid(long uid) {
        PreferenceUtils.putLong("extra_uid", uid);
    }

    /**
     * Static, so an Account can be persisted without a UserLogic instance.
     */
    public static void saveLocalAccount(Account account) {
        RepositoryFactory.createAccountRepository().insertOrUpdate(account);
    }

    private void saveDefaultChannelId(long defaultChannelId) {
        PreferenceUtils.putLong("extra_channel_id", defaultChannelId);
    }

    /**
     * Runs on both successful and failed logout. It resets the uid and the last sign-in time to 0
     * but leaves the Account row in the repository.
     */
    public static void clearAccountPreference() {

        PreferenceUtils.putLong("extra_uid", 0);

        PreferenceUtils.putLong(KEY_LAST_SIGN_IN_TIME,0);
    }

}
