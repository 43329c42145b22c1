/*
 * Drives a user's profile page. Each execute method asks one of three logic objects (chat, user or
 * post) for data, then passes the result, or the error message, to the IUserPageView callback. Two
 * pieces of state carry across calls. The follow flag is set by executeIsFollowedUser and read by
 * executeUpdateFollowStatus to choose between follow and unfollow. The post-list paging cursor is
 * cleared on refresh and replaced after each loaded page. stop ends the presenter and unsubscribes
 * all three logic objects.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.logic.ChatLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IUserPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人用户主页的
 *
 */
public class UserPagePresenter extends SafePresenter {

    /**
     * Page size for the video and post lists; the photo list passes its own count of 10 instead.
     */
    public final static int DEFAULT_PAGE_SIZE = 12;

    private Context mContext;

    private IUserPageView mViewCallback;
    private ChatLogic mChatLogic;
    private UserLogic mUserLogic;
    private PostLogic mPostLogic;

    /**
     * Paging cursor returned with the last post page; null means the next request starts from the
     * first page.
     */
    private String mPostContext;

    /**
     * Last known follow state of the viewed user. It starts false until executeIsFollowedUser or a
     * successful follow update sets it, and it decides which way executeUpdateFollowStatus
     * toggles.
     */
    private boolean mIsFollowedUser;

    public UserPagePresenter(IUserPageView viewCallback) {
        this.mViewCallback = viewCallback;
        mContext = MyApplication.getContext();
        mChatLogic = LogicFactory.getChatLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
        mPostLogic = LogicFactory.getPostLogic(mContext);
    }

    public String getPostContext() {
        return mPostContext;
    }

    public boolean isFolllowdUser() {
        return mIsFollowedUser;
    }

    public void setFollowedUser(boolean followedUser) {
        this.mIsFollowedUser = followedUser;
    }

    public boolean isUserSelf(long userId) {
        return mUserLogic.isUserSelf(userId);
    }

    /**
     * Reads the unread count straight from the chat logic and pushes it to the view in the same
     * call, with no callback involved.
     */
    public void executeCheckUnReadMessageCount(long userId) {
        int messageCount = mChatLogic.getUnReadMessageCount(userId);
        mViewCallback.showChatMessageCountView(messageCount);
    }

    public void executeUpdateUserBackgroundImg(String url) {
        // On success the logic returns the stored image path as a String, which the view shows as
        // the new background; a failure only surfaces its message.
        mUserLogic.updateBackgroundImg(url, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                String path = (String) data;
                handleBackground(path);
            }

            public void handleBackground(String path) {
                mViewCallback.showUserBackgroundView(path);
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

    public void executeGetUserInfo(long userId) {

    }

    /**
     * The result both updates the view and is cached in mIsFollowedUser, so a later toggle goes
     * the right way.
     */
    public void executeIsFollowedUser(long userId) {
        mUserLogic.isFollowedUser(userId, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                Boolean isFollowed = (Boolean) data;
                handleFollowState(isFollowed);
            }

            public void handleFollowState(Boolean isFollowed) {
                mViewCallback.showFollowStateView(isFollowed);
                mIsFollowedUser = isFollowed;
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

    public void executeGetPhotoList(long userId) {
        // Loads the first page of 10 photos with a null cursor. When the result arrives it also
        // passes whether userId is the current user, as checked by isUserSelf.
        mPostLogic.loadPhotoList(userId, 10, null, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                PostListEntity entity = (PostListEntity) data;
                handlePhotoList(entity);
            }

            public void handlePhotoList(PostListEntity entity) {
                mViewCallback.showPhotoListView(entity, mUserLogic.isUserSelf(userId));
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

    /**
     * Toggle with no list item to resume; the -1 position makes the follow-up view call skip.
     */
    public void executeUpdateFollowStatus(long userId) {
        executeUpdateFollowStatus(userId, -1, null);
    }

    public void executeUpdateFollowStatus(long userId, final int position, final PostEntity postEntity) {
        // The direction is fixed from the cached flag at call time. If mIsFollowedUser is false,
        // follow is true, so the call follows. On success the view shows followed and the flag
        // becomes true, so the next call unfollows.
        boolean follow = !mIsFollowedUser;
        mUserLogic.updateFollowStatus(userId, follow, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                UserFollowResultEntity entity = (UserFollowResultEntity) data;
                handleFollowResult(entity);
            }

            // The result entity's contents are not read; success alone is taken to mean the
            // requested state now holds.
            public void handleFollowResult(UserFollowResultEntity entity) {
                mViewCallback.showFollowStateView(follow);
                mIsFollowedUser = follow;

                // The view is told to carry on with the post only when a real list item was
                // passed. For example, position 3 with a post resumes it, while position -1 or a
                // null post does not.
                if (postEntity != null && position >= 0) {
                    mViewCallback.showContinueViewPostEntity(position, postEntity);
                }
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

    public void executeGetVideoList(long userId) {
        // Loads the first video page with a null cursor; a null result is ignored rather than
        // shown.
        mPostLogic.loadVideoList(userId, DEFAULT_PAGE_SIZE, null, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                PostListEntity entity = (PostListEntity) data;
                handleVideoList(entity);
            }

            public void handleVideoList(PostListEntity entity) {
                if (entity != null) {
                    mViewCallback.showVideoListView(entity, mUserLogic.isUserSelf(userId));
                }
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

    /**
     * Returns a new list that keeps only posts whose type is 1, 2 or 3, in their original order,
     * and leaves the input untouched. A null list or a null entry throws a NullPointerException.
     */
    public static List<PostEntity> filterPostList(List<PostEntity> list) {
        List<PostEntity> data = new ArrayList<PostEntity>();
        for (PostEntity entity : list) {
            if (entity.type == 2 || entity.type == 1 || entity.type == 3) {
                data.add(entity);
            }
        }
        return data;
    }

    public void executeGetPostList(long userId, final boolean refresh) {
        // A refresh drops the cursor so the request starts from the first page; otherwise the
        // stored cursor fetches the page after the last one loaded.
        if (refresh) {
            mPostContext = null;
        }
        mPostLogic.loadPostList(userId, DEFAULT_PAGE_SIZE, mPostContext, 0, new LogicCallback() {

            @Override
            public void onFinish(Object result) {
                PostListEntity entity = (PostListEntity) result;
                handlePostList(entity);
            }

            public void handlePostList(PostListEntity entity) {
                // Storing the returned cursor is what advances paging; without it every load-more
                // would fetch the same page again.
                mPostContext = entity.getContext();
                mViewCallback.showPostListView(entity, refresh);
                // When no further pages exist, the view is told separately, after the page itself
                // is shown.
                if (!entity.isHasMore()) {
                    mViewCallback.showNoMoreView();
                }
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

    @Override
    public void stop() {
        // Runs the parent's stop first, then unsubscribes each of the three logic objects this
        // presenter obtained.
        super.stop();
        mUserLogic.unsubscribe();
        mChatLogic.unsubscribe();
        mPostLogic.unsubscribe();
    }

}
