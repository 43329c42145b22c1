/*
 * Result of fetching the account's invite code, a single string.
 */
package com.quavovan.app.data.entity.apprentice;

public class AccountGetInviteCodeResultEntity {
    public String inviteCode;
}
