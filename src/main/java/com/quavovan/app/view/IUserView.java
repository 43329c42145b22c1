/*
 * Reports a fetched account, or a failure status with its message.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.db.po.Account;

public interface IUserView {
    void onSuccessGetUser(Account account);

    void onFailGetUser(int status, String msg);
}
