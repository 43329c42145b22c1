/*
 * Callbacks for a paged user list: a page of users, the end of the list, or an error.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.UserInfoEntity;

import java.util.List;

public interface IFollowView {
    void showError(String message);

    void showNoMore();

    void showUserInfoEntityList(List<UserInfoEntity> data, boolean isRefresh);
}
