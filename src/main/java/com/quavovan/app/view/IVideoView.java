/*
 * Callbacks for a paged post list: a page, the end of the list, an error, and a deleted post.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.List;

public interface IVideoView {
    void showStoryListView(List<PostEntity> list, boolean refresh);

    void showNoMoreView();

    void showErrorView(String msg);

    void showDeleteSuccessView(PostEntity postEntity);
}
