/*
 * Callbacks for a user page: message count, background path, follow state, photo, video and post
 * lists, a post to continue viewing, the end of a list, and errors.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.channel.PostEntity;

public interface IUserPageView {
    void showChatMessageCountView(int count);

    void showUserBackgroundView(String path);

    void showErrorView(String msg);

    void showFollowStateView(boolean isFollowed);

    /**
     * The photo and video lists take an isSelf flag, whereas the post list takes a refresh flag.
     */
    void showPhotoListView(PostListEntity entity, boolean isSelf);

    void showContinueViewPostEntity(int position, PostEntity postEntity);

    void showVideoListView(PostListEntity entity, boolean isSelf);

    void showPostListView(PostListEntity entity, boolean refresh);

    void showNoMoreView();
}
