/*
 * Withdrawal callbacks: description loaded or failed, an avatar URL, success, a required account
 * binding, and errors.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.WithdrawDescEntity;

public interface IWithDrawView {
    void showWithdrawDescView(WithdrawDescEntity entity);

    void showWithdrawDescFailedView();

    void showAvatarView(String url);

    void showWithdrawSucessView();

    void showNeedBindZhifubaoView();

    void showErrorView(String msg);
}
