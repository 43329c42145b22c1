/*
 * Captures one player snapshot: a status code, a main post, an optional sub post, progress,
 * position and flags, all set by a single constructor as public fields. The helper methods derive
 * answers from those fields without changing them.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.channel.PostEntity;

public class PlayerEvent {

    public int playerStatus;
    public int currentPosition; //当前播放位置
    public float progress;
    public PostEntity post;
    public PostEntity subPost;
    public boolean isPlaying;
    public boolean hasNext; // 下一期
    public int dataSource; // 数据源

    /**
     * The sub post wins when present. With post A and subPost B this returns B, with subPost null
     * it returns A, and it returns null if both are null.
     */
    public PostEntity getPlayingPost() {
        return subPost != null ? subPost : post;
    }

    public PlayerEvent(int playerStatus,
                       PostEntity post,
                       PostEntity subPost,
                       float progress,
                       int currentPosition,
                       boolean isPlaying,
                       boolean hasNext,
                       int dataSource) {
        this.playerStatus = playerStatus;
        this.post = post;
        this.subPost = subPost;
        this.progress = progress;
        this.currentPosition = currentPosition;
        this.isPlaying = isPlaying;
        this.hasNext = hasNext;
        this.dataSource = dataSource;
    }

    /**
     * Counts as a reply when the playing post has a positive parentPostId. A null playing post
     * gives false.
     */
    public boolean isPlayReply() {
        PostEntity playingPost = getPlayingPost();
        return playingPost != null && playingPost.parentPostId > 0;
    }

    public boolean hasSubPost() {
        return subPost != null;
    }

    /**
     * isPlaying is stored on its own and is not derived from playerStatus, so the two can
     * disagree.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    // 是否加载中（状态4）
    public boolean isLoading() {
        return playerStatus == 4;
    }

    // 状态1、2、4：播放、暂停或加载中
    public boolean isOperationStatus() {
        return playerStatus == 1
                || playerStatus == 2
                || playerStatus == 4;
    }

    @Override
    public String toString() {
        // Reads post.postId directly, so a null post throws NullPointerException. It reports the
        // main post's id even when the sub post is the one playing.
        String str = "postId=" + post.postId
                + ", playerStatus=" + playerStatus
                + ", pos=" + currentPosition
                + ", progress=" + progress
                + ", hasSubPost=" + hasSubPost()
                + ", isPlaying=" + isPlaying()
                + ", isLoading=" + isLoading();
        return str;
    }
}
