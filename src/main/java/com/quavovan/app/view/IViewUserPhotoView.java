/*
 * Callbacks for a photo list: a page, an error, and a deletion at a given position.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.PostListEntity;

public interface IViewUserPhotoView {
    void showListView(PostListEntity entity, boolean refresh);

    void showErrorView(String msg);

    void showDeleteSuccessView(int position);
}
