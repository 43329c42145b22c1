/*
 * Registers the account endpoints on the shared ApiServer router, each as a handler that reads
 * parameters through Request, reads and changes the in-memory users in ServerState and returns an
 * entity for the server to wrap in its JSON envelope. The sms endpoint stores a six-digit code
 * under "mobile:codeType" without sending it anywhere, and register and resetPass check that code
 * and remove it once it matches. Register and both login paths end in accountData, which gives the
 * user a token that stays the same until logout clears it. Invite codes, the newer process and
 * daily sign-in keep their progress on the User record and pay rewards through ServerState's
 * wallet and reward calls.
 */
package com.quavovan.app.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.AddressEntity;
import com.quavovan.app.data.entity.AddressResultEntity;
import com.quavovan.app.data.entity.BindWechatStatusEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.data.entity.TokenInfoEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.apprentice.AccountGetInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.CheckIsCanInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.newer.IsMobileUsedResultEntity;
import com.quavovan.app.data.entity.task.SignInDayEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.server.ApiServer.ApiException;
import com.quavovan.app.server.ApiServer.Request;
import com.quavovan.app.server.ServerState.User;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Backend stand-in, account area: SMS codes, register, login (phone or third party), token,
 * profile, location, WeChat binding, invite codes, newer process and daily sign-in.
 */
class AccountApi {

    static final int STATUS_MOBILE_USED = -2001;
    static final int STATUS_BAD_SMS_CODE = -2002;
    static final int STATUS_BAD_LOGIN = -2003;
    static final int STATUS_NO_ACCOUNT = -2004;
    static final int STATUS_REFUSED = -2005;

    static final int SMS_REGISTER = 1;
    static final int SMS_PASSWORD = 2;

    private static final long TOKEN_LIFE = TimeUnit.DAYS.toMillis(30);
    private static final long INVITE_CODE_DAYS = 7;

    private final ApiServer api;
    private final ServerState state;
    private final SecureRandom random = new SecureRandom();

    AccountApi(ApiServer api) {
        this.api = api;
        this.state = api.state;
    }

    void register() {
        api.route("POST", "api/sms", false, this::sendSms);
        api.route("POST", "api/isMobileUsed", false, r -> {
            IsMobileUsedResultEntity result = new IsMobileUsedResultEntity();
            result.isMobileUsed = state.userByMobile(r.need("mobile")) != null;
            return result;
        });
        api.route("POST", "register", false, this::registerAccount);
        api.route("POST", "login", false, this::login);
        api.route("POST", "thirdLogin", false, this::thirdLogin);
        api.route("POST", "account/resetPass", false, r -> {
            User user = state.userByMobile(r.need("mobile"));
            if (user == null) {
                throw new ApiException(STATUS_NO_ACCOUNT, "mobile not registered");
            }
            useSmsCode(r.need("mobile"), SMS_PASSWORD, r.need("code"));
            user.password = r.need("password");
            return new EmptyDataEntity();
        });
        api.route("POST", "account/getUserInfoByToken", true, r -> accountData(r.user, false));
        api.route("POST", "logout", true, r -> {
            r.user.token = null;
            return Boolean.TRUE;
        });
        api.route("POST", "account/update", true, r -> {
            applyProfile(r.user, r.need("accountJson"));
            state.countTask(r.user, "editProfile");
            return state.userInfo(r.user, r.user);
        });
        api.route("POST", "account/completeRegister", true, r -> {
            applyProfile(r.user, r.need("accountJson"));
            r.user.info.status = 1;
            return new EmptyDataEntity();
        });
        api.route("POST", "account/setLocation", true, r -> {
            r.user.longitude = r.need("longitude");
            r.user.latitude = r.need("latitude");
            // No geocoding here: the address is the one in the user's profile.
            AddressResultEntity result = new AddressResultEntity();
            result.addressInfo = new AddressEntity();
            result.addressInfo.province = r.user.info.province;
            result.addressInfo.city = r.user.info.city;
            return result;
        });
        api.route("POST", "account/refreshLastActiveTime", true, r -> {
            r.user.activeRefreshes++;
            return new EmptyDataEntity();
        });
        api.route("POST", "account/setVoiceSign", true, r -> {
            r.user.info.voiceSignUrl = r.need("voiceSignUrl");
            r.user.info.voiceSignDuration = Long.parseLong(r.need("voiceSignDuration"));
            return new EmptyDataEntity();
        });
        api.route("POST", "account/submitRealityAuth", true, r -> {
            r.user.realityAuth = r.need("authInfo");
            return new EmptyDataEntity();
        });
        api.route("POST", "account/bindWechat", true, r -> {
            String code = wechatOpenId(r.need("code"));
            for (User other : state.users.values()) {
                if (other != r.user && code.equals(other.wechatCode)) {
                    throw new ApiException(STATUS_REFUSED, "this WeChat is bound to another account");
                }
            }
            r.user.wechatCode = code;
            state.countTask(r.user, "bindWechat");
            return new EmptyDataEntity();
        });
        api.route("POST", "account/bindWechatStatus", true, r -> {
            BindWechatStatusEntity result = new BindWechatStatusEntity();
            result.bindWechatStatus = r.user.wechatCode != null ? 1 : 0;
            return result;
        });
        api.route("POST", "account/getInviteCode", true, r -> inviteCode(r.user.inviteCode));
        api.route("POST", "account/getPresetMasterInviteCode", true, r -> inviteCode(r.user.masterUid == 0 ? r.user.presetMasterCode : null));
        api.route("POST", "account/isCanInputInviteCode", true, r -> {
            CheckIsCanInputInviteCodeResultEntity result = new CheckIsCanInputInviteCodeResultEntity();
            result.hasMaster = r.user.masterUid != 0;
            result.canInputInviteCode = !result.hasMaster && canStillInputCode(r.user);
            return result;
        });
        api.route("POST", "account/inputInviteCode", true, this::inputInviteCode);
        api.route("POST", "account/finishNewerProcessStep", true, r -> {
            int step = (int) r.lng("step", 0);
            if (step == -1 || step >= 5) {
                if (step == 5 && r.user.newerStep == 5) {
                    state.changeWallet(r.user, 0, state.seed.newerRewardMoney, "newer reward");
                }
                r.user.newerStep = 0;
            } else if (step >= 2 && step >= r.user.newerStep - 1) {
                r.user.newerStep = step + 1;
            }
            return new EmptyDataEntity();
        });
        api.route("POST", "account/signInInfo", true, r -> signInInfo(r.user));
        api.route("POST", "account/signIn", true, this::signIn);
    }

    //======= SMS, register, login

    private Object sendSms(Request r) throws ApiException {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "bad mobile number");
        }
        int codeType = (int) r.lng("codeType", SMS_REGISTER);
        boolean used = state.userByMobile(mobile) != null;
        if (codeType == SMS_REGISTER && used) {
            throw new ApiException(STATUS_MOBILE_USED, "mobile already registered");
        }
        if (codeType == SMS_PASSWORD && !used) {
            throw new ApiException(STATUS_NO_ACCOUNT, "mobile not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(mobile + ":" + codeType, code);
        state.lastSmsCode = code;
        return new EmptyDataEntity();
    }

    private void useSmsCode(String mobile, int codeType, String code) throws ApiException {
        String key = mobile + ":" + codeType;
        if (!code.equals(state.smsCodes.get(key))) {
            throw new ApiException(STATUS_BAD_SMS_CODE, "wrong SMS code");
        }
        state.smsCodes.remove(key);
    }

    private Object registerAccount(Request r) throws ApiException {
        String mobile = r.need("mobile");
        String password = r.need("password");
        if (state.userByMobile(mobile) != null) {
            throw new ApiException(STATUS_MOBILE_USED, "mobile already registered");
        }
        if (password.length() < 6) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "password too short");
        }
        useSmsCode(mobile, SMS_REGISTER, r.need("code"));
        User user = newUser();
        user.info.mobile = mobile;
        user.info.userName = mobile;
        user.info.nickName = "user" + mobile.substring(mobile.length() - 4);
        user.password = password;
        user.presetMasterCode = r.str("inviteCode");
        // An install through an invite link comes with the inviter's code as its channel.
        String channel = r.str("marketChannel");
        if (user.presetMasterCode == null && channel != null && state.userByInviteCode(channel) != null) {
            user.presetMasterCode = channel;
        }
        return accountData(user, true);
    }

    /**
     * A small PNG picture stored as a served file; its URL names the host "localhost", not the
     * app's API host, as a platform's avatar comes from the platform's own host.
     */
    private String thirdAvatar(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, (x * 4) << 16 | (y * 4) << 8 | 0x80);
            }
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return api.storeFile(name, out.toByteArray()).replace("://127.0.0.1:", "://localhost:");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private Object login(Request r) throws ApiException {
        User user = state.userByMobile(r.need("mobile"));
        if (user == null || user.password == null || !user.password.equals(r.need("password"))) {
            throw new ApiException(STATUS_BAD_LOGIN, "wrong mobile or password");
        }
        return accountData(user, false);
    }

    /** The account is found by login type and the WeChat code or QQ openId; a new one is made on first use. */
    private Object thirdLogin(Request r) throws ApiException {
        String type = r.need("loginType");
        String id = "qq".equals(type) ? r.need("openId") : wechatOpenId(r.need("code"));
        if ("qq".equals(type)) {
            r.need("accessToken");
        } else if (!"wechat".equals(type)) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "unknown loginType");
        }
        String key = type + ":" + id;
        for (User user : state.users.values()) {
            if (key.equals(user.thirdKey)) {
                return accountData(user, false);
            }
        }
        User user = newUser();
        user.thirdKey = key;
        user.info.status = 0;
        if ("wechat".equals(type)) {
            user.wechatCode = id;
        }
        // The profile the platform hands over: its nickname and its avatar, a picture on the
        // platform's own host (served here), which the app uploads to ours.
        user.info.nickName = type + "_" + user.info.uid;
        user.info.avatarUrl = thirdAvatar(type + "-avatar.png");
        return accountData(user, true);
    }

    /** WeChat's code exchange: the WeChat stand-in's code carries the openid before the '.'. */
    private static String wechatOpenId(String code) {
        int dot = code.indexOf('.');
        return dot > 0 ? code.substring(0, dot) : code;
    }

    private User newUser() {
        User user = new User();
        user.info = new UserInfoEntity();
        user.info.uid = state.nextUid++;
        user.info.dNo = user.info.uid;
        user.info.sex = -1;
        user.info.status = 1;
        user.info.createTime = System.currentTimeMillis();
        user.inviteCode = ServerState.inviteCodeOf(user.info.uid);
        state.users.put(user.info.uid, user);
        return user;
    }

    /** Logs the user in; the token stays the same until logout. */
    private AccountDataEntity accountData(User user, boolean fromReg) {
        if (user.token == null) {
            user.token = UUID.randomUUID().toString().replace("-", "");
        }
        AccountDataEntity data = new AccountDataEntity();
        data.accountInfo = state.userInfo(user, user);
        data.tokenInfo = new TokenInfoEntity();
        data.tokenInfo.token = user.token;
        data.tokenInfo.tokenExpireTime = System.currentTimeMillis() + TOKEN_LIFE;
        data.fromReg = fromReg;
        data.signIn = LocalDate.now().equals(user.lastSignIn);
        data.hasMaster = user.masterUid != 0;
        data.defaultChannelId = state.channels.isEmpty() ? 0 : state.channels.keySet().iterator().next();
        return data;
    }

    private void applyProfile(User user, String json) throws ApiException {
        JsonObject changes;
        try {
            changes = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "bad accountJson");
        }
        UserInfoEntity info = user.info;
        for (String key : changes.keySet()) {
            String value = changes.get(key).isJsonNull() ? null : changes.get(key).getAsString();
            switch (key) {
                case "avatarUrl": info.avatarUrl = value; break;
                case "nickName":
                    if (value == null || value.trim().isEmpty()) {
                        throw new ApiException(ApiServer.STATUS_BAD_PARAM, "nickname must not be empty");
                    }
                    info.nickName = value.trim();
                    break;
                case "sex": info.sex = Integer.parseInt(value); break;
                case "birthday": info.birthday = value == null ? null : Long.valueOf(value); break;
                case "province": info.province = value; break;
                case "city": info.city = value; break;
                case "sign": info.sign = value; break;
                case "wechat": info.wechat = value; break;
                case "school": info.school = value; break;
                default: break;
            }
        }
    }

    //======= invite codes

    private static AccountGetInviteCodeResultEntity inviteCode(String code) {
        AccountGetInviteCodeResultEntity result = new AccountGetInviteCodeResultEntity();
        result.inviteCode = code;
        return result;
    }

    private static boolean canStillInputCode(User user) {
        return System.currentTimeMillis() - user.info.createTime < TimeUnit.DAYS.toMillis(INVITE_CODE_DAYS);
    }

    /** Makes the code's owner the user's master: the user gets the invite reward, the master the offer coins. */
    private Object inputInviteCode(Request r) throws ApiException {
        User master = state.userByInviteCode(r.need("inviteCode"));
        if (master == null || master == r.user) {
            throw new ApiException(STATUS_REFUSED, "invalid invite code");
        }
        if (r.user.masterUid != 0 || !canStillInputCode(r.user)) {
            throw new ApiException(STATUS_REFUSED, "an invite code can no longer be entered");
        }
        r.user.masterUid = master.info.uid;
        long offer = state.seed.masterOfferCoin;
        master.apprentices.add(0, new long[]{r.user.info.uid, System.currentTimeMillis(), offer});
        state.changeWallet(master, offer, 0, "new apprentice");
        master.apprenticeMoney += offer;
        state.countTask(master, "apprentice");
        AccountInputInviteCodeResultEntity result = new AccountInputInviteCodeResultEntity();
        ServerState.SeedReward reward = state.seed.inviteReward;
        if (reward != null) {
            state.reward(r.user, reward.rewardType, reward.rewardCount, "invite code reward");
            result.rewardInfo = new RewardInfoEntity();
            result.rewardInfo.rewardType = reward.rewardType;
            result.rewardInfo.rewardCount = reward.rewardCount;
        }
        return result;
    }

    //======= sign-in

    /** Streak length counting today, or 0 when the streak is broken. */
    private static int streak(User user) {
        LocalDate today = LocalDate.now();
        if (user.lastSignIn == null || user.lastSignIn.isBefore(today.minusDays(1))) {
            return 0;
        }
        return user.signInStreak;
    }

    private SignInInfoResultEntity signInInfo(User user) {
        SignInInfoResultEntity result = new SignInInfoResultEntity();
        result.currDaySignIn = LocalDate.now().equals(user.lastSignIn);
        result.dayInfos = new ArrayList<>();
        int days = state.seed.signInRewards.size();
        int done = days == 0 ? 0 : (streak(user) - 1) % days + 1;
        if (!result.currDaySignIn && done == days) {
            done = 0;
        }
        for (int i = 0; i < days; i++) {
            ServerState.SeedReward reward = state.seed.signInRewards.get(i);
            SignInDayEntity day = new SignInDayEntity();
            day.day = i; // zero-based: the app shows day + 1
            day.rewardType = reward.rewardType;
            day.rewardCount = reward.rewardCount;
            day.receivedReward = i < done && streak(user) > 0;
            day.rewardCountTips = reward.rewardType == 1 ? String.valueOf(reward.rewardCount)
                    : String.format("%.2f", reward.rewardCount / 100.0);
            result.dayInfos.add(day);
        }
        return result;
    }

    private Object signIn(Request r) throws ApiException {
        User user = r.user;
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastSignIn)) {
            throw new ApiException(STATUS_REFUSED, "already signed in today");
        }
        if (state.seed.signInRewards.isEmpty()) {
            throw new ApiException(ApiServer.STATUS_FAILED, "sign-in is closed");
        }
        user.signInStreak = streak(user) + 1;
        user.lastSignIn = today;
        ServerState.SeedReward reward = state.seed.signInRewards.get((user.signInStreak - 1) % state.seed.signInRewards.size());
        state.reward(user, reward.rewardType, reward.rewardCount, "sign-in day " + user.signInStreak);
        state.countTask(user, "signIn");
        SignInEntity result = new SignInEntity();
        result.isSignIn = true;
        result.title = "Day " + user.signInStreak;
        result.rewardType = reward.rewardType;
        result.rewardCount = reward.rewardCount;
        return result;
    }
}
