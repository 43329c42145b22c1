/*
 * Stand-in for the TalkingData SDK (not served): the account kinds an app registration is
 * reported with.
 */
package com.tendcloud.tenddata;

public class TDAccount {

    public enum AccountType {
        REGISTERED,
        QQ,
        WEIXIN
    }
}
