/*
 * Wallet balance: coin count, exchange rate, and cash in cents.
 */
package com.quavovan.app.data.entity.wallet;

public class WalletDetailEntity {

    public long coin; //金币；
    public double exchangeRate;//兑换比例
    public long money; //现金，单位为分

}
