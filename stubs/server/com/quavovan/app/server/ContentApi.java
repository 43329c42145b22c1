package com.quavovan.app.server;

import com.quavovan.app.data.entity.AdInfoEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.BlackListResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.PostUnlockPricesResultEntity;
import com.quavovan.app.data.entity.SysMessageEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;
import com.quavovan.app.server.ApiServer.ApiException;
import com.quavovan.app.server.ApiServer.Request;
import com.quavovan.app.server.ServerState.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Backend stand-in, content area: channels, posts and replies, likes, plays, shares, the community
 * audit and reports, user pages, follows, the black list, chat messages and notifications.
 */
class ContentApi {

    static final int STATUS_NO_POST = -3001;
    static final int STATUS_NOT_ALLOWED = -3002;
    static final int STATUS_BLOCKED = -3003;
    /** Too few coins to message a user who charges for private messages (the app reacts to it). */
    static final int STATUS_COIN_NOT_ENOUGH = -5003;
    /** Publishing refused (the app reacts to it). */
    static final int STATUS_PUBLISH_FORBIDDEN = -10011;

    /** Votes after which an audited post is decided, and illegal posts after which publishing stops. */
    static final int AUDIT_VOTES = 3;
    static final int ILLEGAL_LIMIT = 3;
    static final int AUDIT_PASS = 1;

    static final int MSG_LIKE = 1;
    static final int MSG_REPLY = 2;
    static final int MSG_FOLLOW = 3;
    static final int MSG_INVITE = 4;
    static final int MSG_SHARE = 5;

    private final ApiServer api;
    private final ServerState state;

    ContentApi(ApiServer api) {
        this.api = api;
        this.state = api.state;
    }

    void register() {
        // channels
        api.route("GET", "api/channels", false, r -> {
            ChannelListResultEntity result = new ChannelListResultEntity();
            result.channels = new ArrayList<>();
            Map<Long, Long> since = timestamps(r.str("timestamps"));
            for (ChannelEntity channel : state.channels.values()) {
                ChannelEntity view = state.gson.fromJson(state.gson.toJson(channel), ChannelEntity.class);
                ChannelNumEntity num = channelNum(channel, since.getOrDefault(channel.id, 0L));
                view.newestTimestamp = num.newestTimestamp;
                view.newestCount = num.newestCount;
                result.channels.add(view);
            }
            return result;
        });
        api.route("POST", "api/refreshChannelsNums", false, r -> {
            ChannelNumsResultEntity result = new ChannelNumsResultEntity();
            result.nums = new ArrayList<>();
            for (Map.Entry<Long, Long> entry : timestamps(r.str("timestamps")).entrySet()) {
                ChannelEntity channel = state.channels.get(entry.getKey());
                if (channel != null) {
                    result.nums.add(channelNum(channel, entry.getValue()));
                }
            }
            return result;
        });
        api.route("GET", "api/channelInfo", false, r -> {
            ChannelInfoResultEntity result = new ChannelInfoResultEntity();
            result.channel = channel(r.lng("channelId", 0));
            return result;
        });
        api.route("POST", "channel/{channelId}/posts", false, r -> {
            long channelId = channel(r.var("channelId")).id;
            List<PostEntity> list = new ArrayList<>();
            for (PostEntity post : state.livePosts()) {
                if (post.channelId == channelId && post.parentPostId == 0 && visible(post, r.user)) {
                    list.add(post);
                }
            }
            return postPage(list, r);
        });
        api.route("GET", "api/adInfos", false, r -> {
            AdInfoResultEntity result = new AdInfoResultEntity();
            result.adInfos = new ArrayList<>();
            long type = r.lng("type", 0);
            long channelId = r.lng("channelId", 0);
            for (AdInfoEntity ad : state.seed.adInfos) {
                if (ad.type == type && (ad.channelId == 0 || ad.channelId == channelId)) {
                    result.adInfos.add(ad);
                }
            }
            return result;
        });

        // posts
        api.route("GET", "index/recommend/v2", false, this::recommend);
        api.route("GET", "post/unlockPrices", false, r -> {
            PostUnlockPricesResultEntity result = new PostUnlockPricesResultEntity();
            result.unlockPrices = new ArrayList<>(state.seed.postUnlockPrices);
            return result;
        });
        api.route("GET", "post/{postId}", false, r -> {
            PostInfoResultEntity result = new PostInfoResultEntity();
            result.post = state.postView(post(r.var("postId")), r.user);
            return result;
        });
        api.route("POST", "post/{postId}/subPosts", false, this::subPosts);
        api.route("POST", "account/checkPubPostAuth", true, r -> {
            checkMayPublish(r.user);
            PostPublishAuthEntity result = new PostPublishAuthEntity();
            result.recordDuration = state.seed.recordDuration;
            return result;
        });
        api.route("POST", "post", true, this::addPost);
        api.route("POST", "post/{postId}/delete", true, r -> {
            PostEntity post = post(r.var("postId"));
            if (post.uid != r.uid()) {
                throw new ApiException(STATUS_NOT_ALLOWED, "not your post");
            }
            state.deletedPosts.add(post.postId);
            state.pendingAudit.remove(post.postId);
            // The app reads this answer as HttpResult<Void>: only a data value reaches its callback.
            return new EmptyDataEntity();
        });
        api.route("POST", "post/{postId}/like", true, this::like);
        api.route("POST", "post/{postId}/setSaw", true, r -> {
            state.sawPosts.add(r.uid() + ":" + post(r.var("postId")).postId);
            return new EmptyDataEntity();
        });
        api.route("POST", "post/{postId}/incrPlayedCount", false, this::played);
        api.route("POST", "post/{postId}/share", true, r -> {
            PostEntity post = post(r.var("postId"));
            post.forwardedCount++;
            state.countTask(r.user, "share");
            return new PostShareResultEntity();
        });
        api.route("POST", "post/{postId}/shareToFollower", true, r -> {
            PostEntity post = post(r.var("postId"));
            Set<Long> targets = new HashSet<>();
            if (r.lng("isPushAll", 0) == 1) {
                for (User other : state.users.values()) {
                    if (other.follows.contains(r.uid())) {
                        targets.add(other.info.uid);
                    }
                }
            } else if (r.str("targetUids") != null) {
                for (String uid : r.str("targetUids").split(",")) {
                    targets.add(Long.parseLong(uid.trim()));
                }
            }
            for (long uid : targets) {
                state.notifyUser(uid, r.user, MSG_SHARE, "shared a post with you", post.title, post.postId);
            }
            post.forwardedCount++;
            state.countTask(r.user, "share");
            return new PostShareResultEntity();
        });
        api.route("POST", "post/{postId}/inviteAnswer", true, r -> {
            PostEntity post = post(r.var("postId"));
            User to = user(r.lng("toUid", 0));
            state.notifyUser(to.info.uid, r.user, MSG_INVITE, "invites you to reply", post.title, post.postId);
            return new EmptyDataEntity();
        });
        api.route("GET", "api/hotAnswerers", false, r -> {
            Map<Long, Integer> replies = new HashMap<>();
            for (PostEntity post : state.livePosts()) {
                if (post.parentPostId > 0 && post.isAnonymous == 0) {
                    replies.merge(post.uid, 1, Integer::sum);
                }
            }
            List<Long> uids = new ArrayList<>(replies.keySet());
            uids.sort((a, b) -> replies.get(b) - replies.get(a));
            HotAnswererListResultEntity result = new HotAnswererListResultEntity();
            result.hotAnswerers = new ArrayList<>();
            for (long uid : uids.subList(0, Math.min(10, uids.size()))) {
                if (uid != r.uid() && state.users.containsKey(uid)) {
                    result.hotAnswerers.add(simpleInfo(state.users.get(uid)));
                }
            }
            return result;
        });

        // audit and reports
        api.route("POST", "postAudit/list", true, r -> {
            List<PostEntity> list = new ArrayList<>();
            for (long postId : state.pendingAudit) {
                PostEntity post = state.posts.get(postId);
                Map<Long, Integer> votes = state.auditVotes.getOrDefault(postId, Collections.emptyMap());
                if (state.isLive(post) && post.uid != r.uid() && !votes.containsKey(r.uid())) {
                    list.add(post);
                }
            }
            // PostListEntity has no setters: the same JSON fields from a map.
            Page<PostEntity> page = new Page<>(list, r);
            List<PostEntity> views = new ArrayList<>();
            for (PostEntity post : page.items) {
                views.add(state.postView(post, r.user));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", views);
            result.put("context", page.context);
            result.put("hasMore", page.hasMore);
            return result;
        });
        api.route("POST", "postAudit/vote", true, this::auditVote);
        api.route("POST", "api/report", true, r -> {
            ServerState.Report report = new ServerState.Report();
            report.uid = r.uid();
            report.relatedId = r.lng("relatiedId", 0);
            report.reportType = (int) r.lng("reportType", 0);
            report.reason = (int) r.lng("reason", 0);
            report.reasonStr = r.str("reasonStr");
            report.content = r.str("content");
            report.createTime = System.currentTimeMillis();
            if (report.reportType == 1) {
                PostEntity post = post(report.relatedId);
                post.reportTime = report.createTime;
                state.pendingAudit.add(post.postId);
            } else {
                user(report.relatedId);
            }
            state.reports.add(report);
            return Boolean.TRUE;
        });

        // users
        api.route("GET", "user/{otherUid}", false, r -> {
            User other = user(r.var("otherUid"));
            UserInfoResultEntity result = new UserInfoResultEntity();
            result.user = state.userInfo(other, r.user);
            result.relationship = result.user.relationship;
            result.mercyShow = state.seed.mercyShow;
            return result;
        });
        api.route("POST", "user/{otherUid}/publishPosts", false, r -> userPosts(r, p -> p.parentPostId == 0));
        api.route("POST", "user/{otherUid}/replyPosts", false, r -> userPosts(r, p -> p.parentPostId > 0));
        api.route("POST", "user/{otherUid}/likePosts", false, r -> {
            long uid = user(r.var("otherUid")).info.uid;
            List<PostEntity> list = new ArrayList<>();
            for (PostEntity post : state.livePosts()) {
                if (state.likes.getOrDefault(post.postId, Collections.emptySet()).contains(uid) && visible(post, r.user)) {
                    list.add(post);
                }
            }
            return postPage(list, r);
        });
        api.route("POST", "user/follow", true, r -> {
            User to = user(r.lng("toUid", 0));
            if (to == r.user) {
                throw new ApiException(STATUS_NOT_ALLOWED, "cannot follow yourself");
            }
            if (to.blacks.contains(r.uid())) {
                throw new ApiException(STATUS_BLOCKED, "you are on this user's black list");
            }
            if (r.user.follows.add(to.info.uid)) {
                state.notifyUser(to.info.uid, r.user, MSG_FOLLOW, "followed you", null);
                state.countTask(r.user, "follow");
            }
            return new UserFollowResultEntity();
        });
        api.route("POST", "user/unfollow", true, r -> {
            r.user.follows.remove(r.lng("toUid", 0));
            return new UserFollowResultEntity();
        });
        api.route("POST", "user/{uid}/followStatus", true, r -> {
            User of = user(r.var("uid"));
            List<Boolean> result = new ArrayList<>();
            for (String uid : r.need("otherUids").split(",")) {
                result.add(of.follows.contains(Long.parseLong(uid.trim())));
            }
            return result;
        });
        api.route("POST", "user/{otherUid}/follows", false, r -> {
            List<User> list = new ArrayList<>();
            for (long uid : user(r.var("otherUid")).follows) {
                list.add(state.users.get(uid));
            }
            Collections.reverse(list);
            return followList(list, r);
        });
        api.route("POST", "user/{otherUid}/followers", false, r -> {
            long uid = user(r.var("otherUid")).info.uid;
            List<User> list = new ArrayList<>();
            for (User other : state.users.values()) {
                if (other.follows.contains(uid)) {
                    list.add(other);
                }
            }
            return followList(list, r);
        });
        api.route("POST", "user/{uid}/blacklist/list", true, r -> {
            ownPath(r);
            List<UserInfoEntity> all = new ArrayList<>();
            for (long uid : r.user.blacks) {
                all.add(state.userInfo(state.users.get(uid), r.user));
            }
            Page<UserInfoEntity> page = new Page<>(all, r);
            BlackListResultEntity result = new BlackListResultEntity();
            result.list = page.items;
            result.context = page.context;
            result.hasMore = page.hasMore;
            return result;
        });
        api.route("POST", "user/{uid}/blacklist/add", true, r -> {
            ownPath(r);
            User block = user(r.lng("blockUid", 0));
            if (block == r.user) {
                throw new ApiException(STATUS_NOT_ALLOWED, "cannot block yourself");
            }
            r.user.blacks.add(block.info.uid);
            block.follows.remove(r.uid());
            return new EmptyDataEntity();
        });
        api.route("POST", "user/{uid}/blacklist/del", true, r -> {
            ownPath(r);
            r.user.blacks.remove(r.lng("blockUid", 0));
            return new EmptyDataEntity();
        });

        // chat and notifications
        api.route("POST", "message", true, this::sendMessage);
        api.route("POST", "api/notification/unread/count", true, r -> {
            long seen = r.lng("context", 0);
            SysMessageUnreadCountEntity result = new SysMessageUnreadCountEntity();
            for (SysMessageEntity notice : activeNotices()) {
                if (notice.notificationId > seen) {
                    result.unreadSystemNotificationCount++;
                }
            }
            result.unreadSystemNotificationContext = String.valueOf(seen);
            result.unreadInteractCount = r.user.interactMsgs.size() - r.user.readInteractCount;
            return result;
        });
        api.route("POST", "api/notification/unread/info", true, r -> {
            long seen = r.lng("context", 0);
            SysMessageListEntity result = new SysMessageListEntity();
            result.list = new ArrayList<>();
            long newest = seen;
            for (SysMessageEntity notice : activeNotices()) {
                if (notice.notificationId > seen) {
                    result.list.add(notice);
                    newest = Math.max(newest, notice.notificationId);
                }
            }
            result.context = String.valueOf(newest);
            return result;
        });
        api.route("POST", "notification/list", true, r -> {
            Page<InteractMsgEntity> page = new Page<>(r.user.interactMsgs, r);
            r.user.readInteractCount = r.user.interactMsgs.size();
            InteractMsgListEntity result = new InteractMsgListEntity();
            result.list = page.items;
            result.context = page.context;
            result.hasMore = page.hasMore;
            return result;
        });
    }

    //======= helpers

    /** A page of a list; the context is the offset of the next page. */
    static class Page<T> {
        final List<T> items;
        final String context;
        final boolean hasMore;

        Page(List<T> all, Request r) throws ApiException {
            int from = (int) Math.min(all.size(), Math.max(0, r.lng("context", 0)));
            int size = (int) r.lng("size", 20);
            int to = Math.min(all.size(), from + Math.max(1, size));
            items = new ArrayList<>(all.subList(from, to));
            hasMore = to < all.size();
            context = String.valueOf(to);
        }
    }

    private PostListPageEntity postPage(List<PostEntity> list, Request r) throws ApiException {
        Page<PostEntity> page = new Page<>(list, r);
        PostListPageEntity result = new PostListPageEntity();
        result.list = new ArrayList<>();
        for (PostEntity post : page.items) {
            result.list.add(withReplies(post, r.user));
        }
        result.context = page.context;
        result.hasMore = page.hasMore;
        return result;
    }

    /** The post's view with its newest replies (at most three) as subPosts. */
    private PostEntity withReplies(PostEntity post, User viewer) {
        PostEntity view = state.postView(post, viewer);
        view.subPosts = new ArrayList<>();
        for (PostEntity reply : state.livePosts()) {
            if (reply.parentPostId == post.postId && view.subPosts.size() < 3) {
                view.subPosts.add(state.postView(reply, viewer));
            }
        }
        return view;
    }

    /** The viewer's black list hides its users' posts. */
    private boolean visible(PostEntity post, User viewer) {
        return viewer == null || !viewer.blacks.contains(post.uid);
    }

    private ChannelEntity channel(long id) throws ApiException {
        ChannelEntity channel = state.channels.get(id);
        if (channel == null) {
            throw new ApiException(ApiServer.STATUS_NOT_FOUND, "no such channel");
        }
        return channel;
    }

    private PostEntity post(long id) throws ApiException {
        PostEntity post = state.posts.get(id);
        if (!state.isLive(post)) {
            throw new ApiException(STATUS_NO_POST, "the post does not exist or was deleted");
        }
        return post;
    }

    private User user(long uid) throws ApiException {
        User user = state.users.get(uid);
        if (user == null) {
            throw new ApiException(ApiServer.STATUS_NOT_FOUND, "no such user");
        }
        return user;
    }

    private static void ownPath(Request r) throws ApiException {
        if (r.var("uid") != r.uid()) {
            throw new ApiException(STATUS_NOT_ALLOWED, "not your list");
        }
    }

    private static UserSimpleInfoEntity simpleInfo(User user) {
        UserSimpleInfoEntity info = new UserSimpleInfoEntity();
        info.uid = user.info.uid;
        info.nickName = user.info.nickName;
        info.avatarUrl = user.info.avatarUrl;
        info.sign = user.info.sign;
        return info;
    }

    /** "id_timestamp,id_timestamp" as the channel tab sends it. */
    private static Map<Long, Long> timestamps(String text) {
        Map<Long, Long> map = new HashMap<>();
        if (text != null) {
            for (String item : text.split(",")) {
                String[] pair = item.split("_");
                if (pair.length == 2) {
                    map.put(Long.parseLong(pair[0].trim()), Long.parseLong(pair[1].trim()));
                }
            }
        }
        return map;
    }

    /** Newest post time of the channel and how many posts came after since. */
    private ChannelNumEntity channelNum(ChannelEntity channel, long since) {
        ChannelNumEntity num = new ChannelNumEntity();
        num.id = channel.id;
        for (PostEntity post : state.livePosts()) {
            if (post.channelId == channel.id && post.parentPostId == 0) {
                num.newestTimestamp = Math.max(num.newestTimestamp, post.createTime);
                if (post.createTime > since) {
                    num.newestCount++;
                }
            }
        }
        return num;
    }

    private Object userPosts(Request r, Predicate<PostEntity> kind) throws ApiException {
        long uid = user(r.var("otherUid")).info.uid;
        List<PostEntity> list = new ArrayList<>();
        for (PostEntity post : state.livePosts()) {
            if (post.uid == uid && kind.test(post) && (post.isAnonymous == 0 || uid == r.uid())) {
                list.add(post);
            }
        }
        return postPage(list, r);
    }

    private FollowListEntity followList(List<User> users, Request r) throws ApiException {
        Page<User> page = new Page<>(users, r);
        FollowListEntity result = new FollowListEntity();
        result.users = new ArrayList<>();
        for (User user : page.items) {
            result.users.add(state.userInfo(user, r.user));
        }
        result.context = page.context;
        result.hasMore = page.hasMore;
        return result;
    }

    private List<SysMessageEntity> activeNotices() {
        long now = System.currentTimeMillis();
        List<SysMessageEntity> list = new ArrayList<>();
        for (SysMessageEntity notice : state.seed.notices) {
            if ((notice.beginTime == 0 || notice.beginTime <= now) && (notice.endTime == 0 || now < notice.endTime)) {
                list.add(notice);
            }
        }
        return list;
    }

    //======= posts

    /**
     * Root posts, those the viewer has not seen first, newest first within each group. The feed
     * moves on: a post is given to a device (or user, without a device id) once, so a refresh,
     * also the one after a login, brings only posts not given yet (none when all were given).
     */
    private Object recommend(Request r) throws ApiException {
        long uid = r.uid();
        String device = r.str("deviceId");
        Set<Long> handed = state.feedHanded.computeIfAbsent(
                device != null ? "device:" + device : "uid:" + uid, k -> new HashSet<>());
        List<PostEntity> unseen = new ArrayList<>();
        List<PostEntity> seen = new ArrayList<>();
        for (PostEntity post : state.livePosts()) {
            if (post.parentPostId == 0 && visible(post, r.user) && !handed.contains(post.postId)) {
                (state.sawPosts.contains(uid + ":" + post.postId) ? seen : unseen).add(post);
            }
        }
        unseen.addAll(seen);
        PostListResultEntity result = new PostListResultEntity();
        result.posts = new ArrayList<>();
        for (PostEntity post : unseen.subList(0, Math.min(20, unseen.size()))) {
            handed.add(post.postId);
            result.posts.add(withReplies(post, r.user));
        }
        return result;
    }

    /** Replies to the post, newest first and paged; the three most liked as hot replies on the first page. */
    private Object subPosts(Request r) throws ApiException {
        PostEntity parent = post(r.var("postId"));
        List<PostEntity> replies = new ArrayList<>();
        for (PostEntity post : state.livePosts()) {
            if (post.parentPostId == parent.postId && visible(post, r.user)) {
                replies.add(post);
            }
        }
        PostSubListResultEntity result = new PostSubListResultEntity();
        result.newestSubPostsNode = postPage(replies, r);
        result.hotSubPosts = new ArrayList<>();
        if (r.str("context") == null) {
            List<PostEntity> hot = new ArrayList<>();
            for (PostEntity post : replies) {
                if (!state.likes.getOrDefault(post.postId, Collections.emptySet()).isEmpty()) {
                    hot.add(post);
                }
            }
            hot.sort((a, b) -> state.likes.get(b.postId).size() - state.likes.get(a.postId).size());
            for (PostEntity post : hot.subList(0, Math.min(3, hot.size()))) {
                result.hotSubPosts.add(withReplies(post, r.user));
            }
        }
        return result;
    }

    private void checkMayPublish(User user) throws ApiException {
        if (user.illegalPosts >= ILLEGAL_LIMIT) {
            throw new ApiException(STATUS_PUBLISH_FORBIDDEN, "publishing is closed for you: too many posts failed the audit");
        }
    }

    /** A new root post goes to its channel and to the community audit; a reply goes under its parent. */
    private Object addPost(Request r) throws ApiException {
        checkMayPublish(r.user);
        long rootId = r.lng("rootPostId", 0);
        long parentId = r.lng("parentPostId", 0);
        PostEntity post = new PostEntity();
        if (parentId > 0) {
            PostEntity parent = post(parentId);
            post.rootPostId = parent.rootPostId > 0 ? parent.rootPostId : parent.postId;
            post.parentPostId = parent.postId;
            post.channelId = parent.channelId;
        } else {
            if (rootId > 0) {
                throw new ApiException(ApiServer.STATUS_BAD_PARAM, "a reply needs parentPostId");
            }
            // Image and video posts may go without a channel: they show on the poster's page.
            long resourceType = r.lng("resourceType", 0);
            long channelId = r.lng("channelId", 0);
            post.channelId = channelId == 0 && (resourceType == 1 || resourceType == 3) ? 0 : channel(channelId).id;
        }
        post.postId = state.nextPostId++;
        post.uid = r.uid();
        post.type = (int) r.lng("type", 0);
        post.title = r.str("title");
        post.content = r.str("content");
        post.resourceType = (int) r.lng("resourceType", 0);
        post.resourceUrl = r.str("resourceUrl");
        post.resourceInfo = r.str("resourceInfo");
        post.resourceDuration = r.lng("resourceDuration", 0);
        post.coverUrl = r.str("coverUrl");
        post.waveData = r.str("waveData");
        post.price = (int) r.lng("price", -1);
        post.isAnonymous = (int) r.lng("isAnonymous", 0);
        post.isShowLocation = (int) r.lng("isShowLocation", 1);
        post.showAddress = post.isShowLocation == 1 ? r.user.info.city : null;
        post.createTime = System.currentTimeMillis();
        if (post.resourceUrl == null && post.content == null) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "empty post");
        }
        state.posts.put(post.postId, post);
        if (parentId > 0) {
            PostEntity parent = state.posts.get(parentId);
            state.notifyUser(parent.uid, r.user, MSG_REPLY, "replied to your post", parent.title, parent.postId);
            state.countTask(r.user, "reply");
        } else {
            state.pendingAudit.add(post.postId);
            state.countTask(r.user, "post");
        }
        PostAddResultEntity result = new PostAddResultEntity();
        result.postId = post.postId;
        result.channelId = post.channelId;
        return result;
    }

    /** Toggles the viewer's like: status 1 liked, 0 like taken back. */
    private Object like(Request r) throws ApiException {
        PostEntity post = post(r.var("postId"));
        Set<Long> likers = state.likes.computeIfAbsent(post.postId, k -> new HashSet<>());
        PostLikeResultEntity result = new PostLikeResultEntity();
        if (likers.add(r.uid())) {
            result.status = 1;
            state.notifyUser(post.uid, r.user, MSG_LIKE, "liked your post", post.title, post.postId);
            state.countTask(r.user, "like");
        } else {
            likers.remove(r.uid());
        }
        result.post = state.postView(post, r.user);
        return result;
    }

    /**
     * Counts a play. A user in the newer process (or a device without login) gets the process's
     * current step back.
     */
    private Object played(Request r) throws ApiException {
        PostEntity post = post(r.var("postId"));
        post.playedCount++;
        PostIncrPlayCountResultEntity result = new PostIncrPlayCountResultEntity();
        int step;
        if (r.user != null) {
            step = r.user.newerStep;
        } else {
            String device = r.exchange.getRequestHeaders().getFirst("deviceId");
            step = device == null ? 0 : state.deviceNewerSteps.computeIfAbsent(device, k -> 2);
        }
        if (step >= 2 && step <= 5) {
            result.newerProcessInfo = new NewerProcessInfoEntity();
            result.newerProcessInfo.curStep = step;
            result.newerProcessInfo.rewardMoney = state.seed.newerRewardMoney;
            result.newerProcessInfo.otherRewardMoney = state.seed.newerOtherRewardMoney;
        }
        return result;
    }

    /**
     * One vote per user on a post in the audit (ret 1 pass, else a negative reason code); a vote
     * from a report (isFromReport 1) puts the post into the audit first. After AUDIT_VOTES
     * votes the majority decides: a failed post becomes illegal and leaves every list. Each vote
     * earns the voter one mercy point.
     */
    private Object auditVote(Request r) throws ApiException {
        PostEntity post = post(r.lng("postId", 0));
        if (r.lng("isFromReport", 0) == 1 && state.pendingAudit.add(post.postId)) {
            post.reportTime = System.currentTimeMillis();
        }
        if (!state.pendingAudit.contains(post.postId)) {
            throw new ApiException(STATUS_NOT_ALLOWED, "the post is not in the audit");
        }
        if (post.uid == r.uid()) {
            throw new ApiException(STATUS_NOT_ALLOWED, "cannot vote on your own post");
        }
        int ret = (int) r.lng("ret", AUDIT_PASS);
        Map<Long, Integer> votes = state.auditVotes.computeIfAbsent(post.postId, k -> new HashMap<>());
        if (votes.putIfAbsent(r.uid(), ret) != null) {
            throw new ApiException(STATUS_NOT_ALLOWED, "already voted");
        }
        r.user.info.mercy++;
        state.countTask(r.user, "audit");
        Map<Integer, Integer> distribution = new HashMap<>();
        for (int vote : votes.values()) {
            distribution.merge(vote, 1, Integer::sum);
        }
        post.voteRetDistribution = distribution;
        if (votes.size() >= AUDIT_VOTES) {
            state.pendingAudit.remove(post.postId);
            int pass = distribution.getOrDefault(AUDIT_PASS, 0);
            if (pass * 2 < votes.size()) {
                post.illegal = true;
                User author = state.users.get(post.uid);
                if (author != null) {
                    author.illegalPosts++;
                }
            }
        }
        return new EmptyDataEntity();
    }

    //======= chat

    private Object sendMessage(Request r) throws ApiException {
        User to = user(r.lng("toUid", 0));
        if (to == r.user) {
            throw new ApiException(STATUS_NOT_ALLOWED, "cannot message yourself");
        }
        if (to.blacks.contains(r.uid())) {
            throw new ApiException(STATUS_BLOCKED, "you are on this user's black list");
        }
        if (r.user.coin < to.chatPrice) {
            throw new ApiException(STATUS_COIN_NOT_ENOUGH, "coins not enough");
        }
        ServerState.ChatMessage msg = new ServerState.ChatMessage();
        msg.fromUid = r.uid();
        msg.toUid = to.info.uid;
        msg.chatMsgType = (int) r.lng("chatMsgType", 1);
        msg.content = r.str("content");
        msg.unlockPrice = (int) r.lng("unlockPrice", -1);
        msg.resourceJson = r.str("resourceJson");
        if (msg.content == null && msg.resourceJson == null) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "empty message");
        }
        String pair = Math.min(msg.fromUid, msg.toUid) + ":" + Math.max(msg.fromUid, msg.toUid);
        msg.conversationId = state.conversations.computeIfAbsent(pair, k -> state.newId());
        msg.msgId = msg.conversationId + "-" + state.newId();
        msg.createTime = System.currentTimeMillis();
        state.messages.add(msg);
        if (to.chatPrice > 0) {
            state.changeWallet(r.user, -to.chatPrice, 0, "private message");
        }
        MessageResultEntity result = new MessageResultEntity();
        result.conversationId = msg.conversationId;
        result.msgId = msg.msgId;
        return result;
    }
}
