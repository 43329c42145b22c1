/*
 * Callbacks for a paged photo list: a page, the end of the list, or an error.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.PostListEntity;

public interface IPhotoView {
    void showErrorView(String message);

    void showPhotoListView(PostListEntity entity, boolean refresh);

    void showNoMoreView();
}
