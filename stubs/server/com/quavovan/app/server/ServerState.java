package com.quavovan.app.server;

import com.google.gson.Gson;
import com.quavovan.app.data.entity.AdInfoEntity;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.entity.MercyShowInfoEntity;
import com.quavovan.app.data.entity.SysMessageEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.pay.GivingEntity;
import com.quavovan.app.data.entity.pay.PayOrder;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogEntity;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the backend stand-in knows, in memory: the seed read from seed.json at start and all
 * that requests stored since (accounts, posts, likes, follows, messages, wallets, orders...).
 * One instance per ApiServer; nothing is written to disk except uploaded files.
 */
public class ServerState {

    /** The seed file, relative to the project base dir (where Maven runs). */
    public static final String SEED_PATH = "stubs/server/seed.json";
    /** System property naming another seed file. */
    public static final String PROPERTY_SEED = "api.seed";

    /** Shape of seed.json. */
    static class Seed {
        ClientConfigEntity clientConfig;
        List<ChannelEntity> channels = new ArrayList<>();
        List<SeedUser> users = new ArrayList<>();
        List<PostEntity> posts = new ArrayList<>();
        List<Long> auditPostIds = new ArrayList<>();
        List<SeedTask> tasks = new ArrayList<>();
        List<SeedReward> signInRewards = new ArrayList<>();
        Map<Integer, ShareSceneInfoEntity> shareScenes = new HashMap<>();
        Map<Integer, List<String>> carouselTexts = new HashMap<>();
        List<SysMessageEntity> notices = new ArrayList<>();
        List<AdInfoEntity> adInfos = new ArrayList<>();
        double exchangeRate;
        List<Long> withdrawFirstList = new ArrayList<>();
        List<Long> withdrawFixList = new ArrayList<>();
        long boxIntervalMs;
        Map<Integer, SeedReward> boxRewards = new HashMap<>();
        long newerRewardMoney;
        long newerOtherRewardMoney;
        SeedReward inviteReward;
        long masterOfferCoin;
        List<String> apprenticeTips = new ArrayList<>();
        String mercyTipsImg1;
        String mercyTipsImg2;
        MercyShowInfoEntity mercyShow;
        long recordDuration;
        List<Integer> postUnlockPrices = new ArrayList<>();
    }

    static class SeedUser extends UserInfoEntity {
        String password;
        long coin;
        long money;
        long chatPrice;
    }

    /** A task plus the user action that counts towards it. */
    static class SeedTask extends TaskEntity {
        String action;
    }

    static class SeedReward {
        int rewardType;
        int rewardCount;
    }

    /** An account and what belongs to it. */
    static class User {
        UserInfoEntity info;
        String password;
        String token;
        String thirdKey;
        String inviteCode;
        String presetMasterCode;
        String wechatCode;
        /** Photo URL sent for real-person verification. */
        String realityAuth;
        long masterUid;
        final List<long[]> apprentices = new ArrayList<>(); // {uid, createTime, offerCoin}
        long apprenticeMoney;
        long coin;
        long money;
        /** Coins a private message to this user costs the sender (0: free). */
        long chatPrice;
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> blacks = new LinkedHashSet<>();
        int newerStep = 3;
        LocalDate lastSignIn;
        int signInStreak;
        final Map<String, Integer> taskCounts = new HashMap<>();
        final Set<String> taskRewarded = new HashSet<>();
        final Map<Integer, Long> boxNextTime = new HashMap<>();
        final List<WalletChangeLogEntity> walletLogs = new ArrayList<>();
        final List<InteractMsgEntity> interactMsgs = new ArrayList<>();
        int readInteractCount;
        String longitude;
        String latitude;
        long lastActiveTime;
        /** Calls of account/refreshLastActiveTime (the app's keep-alive). */
        int activeRefreshes;
        int illegalPosts;
    }

    /** A chat message as sent. */
    public static class ChatMessage {
        public String msgId;
        public long conversationId;
        public long fromUid;
        public long toUid;
        public int chatMsgType;
        public String content;
        public int unlockPrice;
        public String resourceJson;
        public long createTime;
    }

    /** A report as filed. */
    public static class Report {
        public long uid;
        public long relatedId;
        public int reportType;
        public int reason;
        public String reasonStr;
        public String content;
        public long createTime;
    }

    final Gson gson = new Gson();
    final Seed seed;
    final Map<Long, ChannelEntity> channels = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, PostEntity> posts = new LinkedHashMap<>();
    final Set<Long> deletedPosts = new HashSet<>();
    final Map<Long, Set<Long>> likes = new HashMap<>();
    final Set<String> sawPosts = new HashSet<>();
    final Map<String, Set<Long>> feedHanded = new HashMap<>(); // device (or uid) -> posts the recommend feed gave it
    final Set<Long> pendingAudit = new LinkedHashSet<>();
    final Map<Long, Map<Long, Integer>> auditVotes = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    final List<ChatMessage> messages = new ArrayList<>();
    final Map<String, Long> conversations = new HashMap<>();
    final Map<String, PayOrder> orders = new LinkedHashMap<>();
    final Map<String, GivingEntity> givings = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, long[]> rewardTokens = new HashMap<>(); // token -> {uid, rewardType, rewardCount}
    final Map<String, Integer> deviceNewerSteps = new HashMap<>();
    String lastSmsCode;
    long nextUid = 10000;
    long nextPostId = 1;
    long nextId = 1;

    ServerState() throws IOException {
        String path = System.getProperty(PROPERTY_SEED);
        File file = new File(path != null && !path.isEmpty() ? path : SEED_PATH);
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        long now = System.currentTimeMillis();
        for (ChannelEntity channel : seed.channels) {
            channel.createTime = now;
            channel.lastUpdateTime = now;
            channels.put(channel.id, channel);
        }
        for (SeedUser seedUser : seed.users) {
            User user = new User();
            user.info = gson.fromJson(gson.toJson(seedUser), UserInfoEntity.class);
            user.info.createTime = now - seedUser.createTime * 60000L;
            user.info.dNo = user.info.uid;
            user.info.status = 1;
            user.password = seedUser.password;
            user.coin = seedUser.coin;
            user.money = seedUser.money;
            user.chatPrice = seedUser.chatPrice;
            user.newerStep = 0;
            user.inviteCode = inviteCodeOf(user.info.uid);
            users.put(user.info.uid, user);
            nextUid = Math.max(nextUid, user.info.uid + 1);
        }
        // Seed posts are given in age order; createTime holds minutes before the start.
        for (PostEntity post : seed.posts) {
            post.createTime = now - post.createTime * 60000L;
            posts.put(post.postId, post);
            nextPostId = Math.max(nextPostId, post.postId + 1);
        }
        pendingAudit.addAll(seed.auditPostIds);
    }

    static String inviteCodeOf(long uid) {
        return Long.toString(uid * 7 + 100000, 36).toUpperCase();
    }

    long newId() {
        return nextId++;
    }

    User userByToken(String token, long uid) {
        User user = users.get(uid);
        return user != null && token != null && token.equals(user.token) ? user : null;
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.info.mobile)) {
                return user;
            }
        }
        return null;
    }

    User userByInviteCode(String code) {
        for (User user : users.values()) {
            if (user.inviteCode.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    boolean isLive(PostEntity post) {
        return post != null && !deletedPosts.contains(post.postId) && !post.illegal;
    }

    List<PostEntity> livePosts() {
        List<PostEntity> list = new ArrayList<>();
        for (PostEntity post : posts.values()) {
            if (isLive(post)) {
                list.add(post);
            }
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** Adds count to the user's progress on every task counting action. */
    void countTask(User user, String action) {
        if (user == null) {
            return;
        }
        for (SeedTask task : seed.tasks) {
            if (action.equals(task.action)) {
                String key = taskKey(task);
                user.taskCounts.merge(key, 1, Integer::sum);
            }
        }
    }

    /** Daily tasks count per day, the others once. */
    static String taskKey(TaskEntity task) {
        return task.taskType == TaskEntity.TASK_TYPE_DAILY ? task.id + "@" + LocalDate.now() : String.valueOf(task.id);
    }

    void notifyUser(long toUid, User from, int type, String content, String rightShow) {
        notifyUser(toUid, from, type, content, rightShow, 0);
    }

    /** A notice about the post postId opens it; one without a post (a follow) opens the sender's page. */
    void notifyUser(long toUid, User from, int type, String content, String rightShow, long postId) {
        User to = users.get(toUid);
        if (to == null || from == null || toUid == from.info.uid) {
            return;
        }
        InteractMsgEntity msg = new InteractMsgEntity();
        msg.fromUid = from.info.uid;
        msg.fromNickName = from.info.nickName;
        msg.fromAvatarUrl = from.info.avatarUrl;
        msg.fromMercy = from.info.mercy;
        msg.type = type;
        msg.content = content;
        msg.rightShow = rightShow;
        msg.clickTo = postId > 0 ? "postdetailpage" : "follow";
        msg.clickParams = postId > 0 ? "{\"postId\":" + postId + "}" : null;
        msg.createTime = System.currentTimeMillis();
        to.interactMsgs.add(0, msg);
    }

    void changeWallet(User user, long coin, long money, String source) {
        user.coin += coin;
        user.money += money;
        WalletChangeLogEntity log = new WalletChangeLogEntity();
        log.sourceDesc = source;
        StringBuilder detail = new StringBuilder();
        if (coin != 0) {
            detail.append(coin > 0 ? "+" : "").append(coin).append(" coins");
        }
        if (money != 0) {
            detail.append(detail.length() > 0 ? " " : "").append(money > 0 ? "+" : "-")
                    .append(String.format("%.2f", Math.abs(money) / 100.0));
        }
        log.changeDetail = detail.toString();
        log.changeDetailColor = coin < 0 || money < 0 ? "#999999" : "#FF5A5A";
        user.walletLogs.add(0, log);
    }

    /** rewardType 1 coins, 2 money in cents. */
    void reward(User user, int rewardType, long count, String source) {
        if (rewardType == TaskEntity.REWARD_TYPE_COIN) {
            changeWallet(user, count, 0, source);
        } else {
            changeWallet(user, 0, count, source);
        }
    }

    /** 0 none, 1 viewer follows user, 2 user follows viewer, 3 both. */
    int relationship(User user, User viewer) {
        if (viewer == null || viewer == user) {
            return 0;
        }
        return (viewer.follows.contains(user.info.uid) ? 1 : 0) + (user.follows.contains(viewer.info.uid) ? 2 : 0);
    }

    /** The user's profile with its counts; the mobile number only for the user himself. */
    UserInfoEntity userInfo(User user, User viewer) {
        UserInfoEntity info = gson.fromJson(gson.toJson(user.info), UserInfoEntity.class);
        if (viewer != user) {
            info.mobile = null;
            info.userName = null;
        }
        info.followsCount = user.follows.size();
        int followers = 0;
        for (User other : users.values()) {
            if (other.follows.contains(user.info.uid)) {
                followers++;
            }
        }
        info.followersCount = followers;
        int postCount = 0;
        int replyCount = 0;
        for (PostEntity post : livePosts()) {
            if (post.uid == user.info.uid) {
                if (post.parentPostId > 0) {
                    replyCount++;
                } else {
                    postCount++;
                }
            }
        }
        int likes = 0;
        int liked = 0;
        for (Map.Entry<Long, Set<Long>> entry : this.likes.entrySet()) {
            if (entry.getValue().contains(user.info.uid)) {
                likes++;
            }
            PostEntity post = posts.get(entry.getKey());
            if (post != null && post.uid == user.info.uid) {
                liked += entry.getValue().size();
            }
        }
        info.postCount = postCount;
        info.replyPostCount = replyCount;
        info.likedCount = liked;
        info.likesCount = likes;
        info.likeCount = likes;
        info.apprenticeCount = user.apprentices.size();
        info.relationship = relationship(user, viewer);
        info.online = System.currentTimeMillis() - user.lastActiveTime < 5 * 60000L;
        return info;
    }

    /** A copy of the post as the viewer sees it: current author profile, counts, own like and follow. */
    PostEntity postView(PostEntity post, User viewer) {
        PostEntity view = gson.fromJson(gson.toJson(post), PostEntity.class);
        User author = users.get(post.uid);
        if (author != null) {
            view.nickName = author.info.nickName;
            view.avatarUrl = author.info.avatarUrl;
            view.mercy = author.info.mercy;
        }
        ChannelEntity channel = channels.get(post.channelId);
        view.channelTitle = channel == null ? null : channel.title;
        Set<Long> likers = likes.getOrDefault(post.postId, Collections.emptySet());
        view.likedCount = likers.size();
        view.anonymous = post.isAnonymous == 1;
        view.voteRetDistribution = null;
        long replies = 0;
        for (PostEntity other : posts.values()) {
            if (other.parentPostId == post.postId && isLive(other)) {
                replies++;
            }
        }
        view.cmtCount = replies;
        if (viewer != null) {
            view.hasLiked = likers.contains(viewer.info.uid);
            view.followedPoster = viewer.follows.contains(post.uid);
            view.hasSetSaw = sawPosts.contains(viewer.info.uid + ":" + post.postId);
        }
        view.subPosts = null;
        return view;
    }
}
