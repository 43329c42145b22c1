/*
 * Wraps an Account in an event object; the constructor stores the given reference unchanged.
 */
package com.quavovan.app.data.entity.event;

import com.quavovan.app.data.db.po.Account;

/**
 * 账户更新事件
 */
public class AccountUpdateEvent {

    public Account account;

    public AccountUpdateEvent(Account account) {
        this.account = account;
    }
}
