/*
 * Login callbacks: start; phone, password or other errors; and success, either with a completeInfo
 * flag or, for third-party login, with account data.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.AccountDataEntity;

public interface ILoginView {
    void showStartLoginView();

    void showPasswordErrorView(String errorMsg);

    void showPhoneErrorView(String errorMsg);

    void showErrorView(String errorMsg);

    void showLoginSuccessView(boolean completeInfo);

    void showThirdLoginSuccessView(AccountDataEntity accountData);
}
