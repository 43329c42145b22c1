/*
 * Callbacks for saving and updating account details, showing the local account, and reporting
 * errors.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.db.po.Account;

public interface IRegisterUserInfoView {
    void onSaveAccount();

    void showErrorView(String message);

    void showUpdateAccountSuccessView();

    void showLocalAccountView(Account account);
}
