/*
 * Registration callbacks: start, showing and hiding loading, two error callbacks, an SMS failure,
 * registration done with the account, and login success with account data.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;

public interface IRegisterView {
    void showStartLoginView();

    void showLoading();

    void hideLoading();

    void showError(String message);

    void onRegisterDone(Account account);

    void onSmsFail();

    void showErrorView(String message);

    void showLoginSuccessView(AccountDataEntity accountData);
}
