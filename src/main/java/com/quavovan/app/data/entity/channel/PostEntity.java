/*
 * One post, reply or comment with author, media resource, counters, tips and nested sub-posts,
 * plus client-only display and playback flags. The type code doubles as the list item type, so
 * adapter layouts follow TYPE_* values. parentPostId and rootPostId decide the nesting level,
 * anonymous swaps author name and avatar for fixed placeholders, and getSubVoicePosts caches the
 * voice sub-posts on first call.
 */
package com.quavovan.app.data.entity.channel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostEntity implements MultiItemEntity, Serializable {

    /**
     * Fixed explicitly so serialized posts still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -704439819162836689L;
    //帖子类型(0 就是全部)、1 视频、2 图片、3 语音、4 回复、5文本、6多图
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_REPLY = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_PHOTOS = 6;

    //资源类型：1 图片、2 语音、3 视频
    public static final int RESOURCE_TYPE_IMAGE = 1;
    public static final int RESOURCE_TYPE_VOICE = 2;
    public static final int RESOURCE_TYPE_VIDEO = 3;

    public static final int AUDIT_RESULT_NORMAL = 1;

    public static final int PLAY_STATUS_NORMAL = 0;//正常状态
    public static final int PLAY_STATUS_PREPARING = 1;//准备中
    public static final int PLAY_STATUS_PLAYING = 2;//播放中

    //任务信息结束，代表已结束
    public static final int TYPE_TASK_FINISH_SIMPLE = -100;

    public static final int REGION_TYPE_USER_AUDIT = 1;//用户审核的
    public static final int REGION_TYPE_OFFICIAL_AUDIT = 2;//官方审核的
    public static final int REGION_TYPE_OFFICIAL_REPORT = 3;//官方举报的
    public static final int REGION_TYPE_OFFICIAL_REPORT_REPLY = 4;//官方回复的举报的

    /**
     * 帖子ID
     */
    public long postId;
    /**
     * 帖子频道ID
     */
    public long channelId;
    /**
     * 帖子正文
     */
    public String content;
    /**
     * 标题
     */
    public String title;
    /**
     * 帖子类型
     */
    public int type;

    /**
     * 作者昵称
     */
    public String nickName;
    /**
     * 作者头像
     */
    public String avatarUrl;
    /**
     * 创建时间（UTC）
     */
    public long createTime;
    /**
     * 资源链接
     */
    public String resourceUrl;
    /**
     * 资源信息
     */
    public String resourceInfo;
    /**
     * 资源类型，1 图片、2 语音、3 视频
     */
    public int resourceType;
    /**
     * 资源长度
     */
    public long resourceDuration;
    /**
     * 被转发主贴ID
     */
    public long rootPostId;
    /**
     * 被评论主贴ID
     */
    public long parentPostId;
    /**
     * 浏览次数
     */
    public long playedCount;
    /**
     * 点赞次数
     */
    public long likedCount;
    /**
     * 转发次数
     */
    public long forwardedCount;
    /**
     * 评论次数
     */
    public long cmtCount;
    /**
     * 打赏金币
     */
    public List<GivingInfoEntity> directGivings;
    /**
     * 拼团打赏个数
     */
    public int groupGivingSize;
    /**
     * 拼团收到的赏金
     */
    public long gainGroupGivingMoney;
    /**
     * 视频封面url
     */
    public String coverUrl;
    /**
     * 显示发帖人位置信息
     */
    public String showAddress;
    /**
     * 子贴列表
     */
    public List<PostEntity> subPosts;
    /**
     * 子贴中的语音贴
     */
    private List<PostEntity> subVoicePosts;
    /**
     * 语音贴播放状态，0为正常，1为准备，2为播放中
     */
    public int playStatus;

    /**
     * 频道名（列表使用）
     */
    public String channelTitle;

    /**
     * 是否被举报
     */
    public boolean isLock;

    /**
     * 主要用于获取投票贴多次调转后的结果分布信息
     */
    public Map<Integer, Integer> voteRetDistribution;

    public String showClassName; //类名
    public boolean needShowClass = false; //是否需要显示类名，属于内部显示逻辑，和服务器接口无关

    public String waveData; //语音波形数据，可能为空

    public int price = -1; //解锁价格，-1 为免费

    public long reportTime;


    public long uid;//用户id

    public long mercy;//怜悯值


    @Override
    public int getItemType() {
        return type;
    }

    /* ------ 非持久属性，客户端本地使用  ------*/
    public boolean hasLiked = false;
    public boolean anonymous = false;//as anonymous
    public boolean followedPoster = false;
    /**
     * 是否是非法贴，定义为：无内容＝（无文字，无图片，无视频，无语音）
     */
    public boolean illegal = false;
    /**
     * Int flag kept apart from the anonymous boolean; only anonymous drives getNickName and
     * getAvatarUrl.
     */
    public int isAnonymous = 0; // 0 - 非匿名,1 - 匿名
    public int isShowLocation = 1; // 是否显示位置 1 - 显示，0 - 不显示
    /**
     * True for any post with a parent, reply or comment alike; parent 5 with root 9 still returns
     * true.
     */
    public boolean isReply() {
        return parentPostId > 0;
    }

    /**
     * 是否是回复帖
     */
    public boolean isReplyOnly(){
        // Parent and root are the same positive id, e.g. parent 5, root 5; parent 0 fails even
        // when root is also 0.
        return (parentPostId > 0)&&(parentPostId == rootPostId);
    }

    /**
     * 是否是评论帖
     */
    public boolean isCommentOnly(){
        // Both positive and different, e.g. parent 7, root 5 is a comment; parent 7, root 0 is
        // neither this nor reply-only.
        return (parentPostId > 0)&&(rootPostId > 0)&&(parentPostId != rootPostId);
    }

    //评论帖为三级，回复帖为二级，其余为一级
    public int getLevel() {
        // The two tests exclude each other, so order only affects speed; a post with parent 0
        // falls through to level 1.
        if (isCommentOnly()) {
            return 3;
        } else if (isReplyOnly()) {
            return 2;
        }
        return 1;
    }

    public boolean hasSetSaw = false;

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getNickName() {
        // The placeholder replaces only the returned name; the nickName field stays unchanged.
        if (isAnonymous()) {
            return "匿名用户";
        }
        return nickName;
    }

    public String getAvatarUrl() {
        // Returns the fixed anonymous avatar instead of avatarUrl, which stays stored.
        if (isAnonymous()) {
            return "http://img.sample.example/upload/avatar-anonymous.png";
        }
        return avatarUrl;
    }

    public void addGivingInfo(GivingInfoEntity givingInfoEntity) {
        // Created lazily so posts decoded without tips can still take one.
        if(directGivings == null) {
            directGivings = new ArrayList<>();
        }
        directGivings.add(givingInfoEntity);
    }

    public List<PostEntity> getSubVoicePosts() {
        // Cached after the first call, so later changes to subPosts or their types are not
        // reflected while this field is set.
        if (subVoicePosts != null) {
            return subVoicePosts;
        }
        // Assigned before the empty check, so a post with no sub-posts also caches an empty list.
        subVoicePosts = new ArrayList<>();
        if (subPosts == null || subPosts.isEmpty()) {
            return subVoicePosts;
        }
        for (int i = 0; i < subPosts.size(); i++) {
            PostEntity subPost = subPosts.get(i);
            // Keeps only TYPE_VOICE sub-posts in order; types [3,5,3] give the first and third.
            if (subPost.type == PostEntity.TYPE_VOICE) {
                subVoicePosts.add(subPost);
            }
        }
        return subVoicePosts;
    }
}
