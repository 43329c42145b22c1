/*
 * Pages through a group's video list and deletes posts for an IVideoView. The list is
 * cursor-paged: mVideoContext holds the cursor from the last page, a refresh clears it, and each
 * successful load replaces it. A delete sends the post's id and type to the post logic and, on
 * success, hands the same entity back to the view.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IVideoView;

public class VideoPresenter extends SafePresenter {

	private IVideoView mViewCallback;

	private UserLogic mUserLogic;

	private PostLogic mChannelPostLogic;

	private String mVideoContext;

	public VideoPresenter(IVideoView viewCallback) {
		this.mViewCallback = viewCallback;
		Context context = MyApplication.getContext();
		mUserLogic = LogicFactory.getUserLogic(context);
		mChannelPostLogic = LogicFactory.getPostLogic(context);
	}

	public void executeGetStoryList(long groupId, boolean refresh) {
		// Convenience form that uses a page size of 40.
		executeGetStoryList(groupId, 40, refresh);
	}

	public void executeGetStoryList(long groupId, int pageSize, final boolean refresh) {

		// A refresh clears the cursor so the load starts at the first page; otherwise it continues
		// after the last page loaded.
		if (refresh) {
			mVideoContext = null;
		}
		mChannelPostLogic.loadVideoList(groupId, pageSize, mVideoContext, new LogicCallback() {

			@Override
			public void onFinish(Object result) {
				PostListEntity entity = (PostListEntity) result;
				handleStoryList(entity);
			}

			public void handleStoryList(PostListEntity entity) {
				// The list is shown before the cursor is replaced, and a false isHasMore also
				// triggers the no-more view.
				mViewCallback.showStoryListView(entity.getList(), refresh);
				mVideoContext = entity.getContext();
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

	public void executeDeletePost(final PostEntity postEntity) {
		mChannelPostLogic.deletePost(postEntity.postId, postEntity.type, new LogicCallback() {

			@Override
			public void onFinish(Object result) {
				// A delete carries no payload; the Void value is passed along but never used.
				Void channel = (Void) result;
				handleDeleted(channel);
			}

			public void handleDeleted(Void channel) {
				mViewCallback.showDeleteSuccessView(postEntity);
			}

			@Override
			public void onError(int status, String msg) {
				mViewCallback.showErrorView(msg);
			}
		});
	}

	public void executeUnlockPost(PostEntity postEntity) {

	}

}
