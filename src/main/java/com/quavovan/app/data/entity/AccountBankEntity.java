package com.quavovan.app.data.entity;

/**
 * Alipay payout account: the account plus the real name registered to it.
 */
public class AccountBankEntity {
    /**
     * alipayAccount : 支付宝账户
     * alipayName : 支付宝实名
     */

    public String alipayAccount;
    public String alipayName;
}
