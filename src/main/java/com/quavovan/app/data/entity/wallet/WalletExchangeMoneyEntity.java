/*
 * Holds the coins consumed and the money added by one exchange, as two longs.
 */
package com.quavovan.app.data.entity.wallet;

public class WalletExchangeMoneyEntity {

    public long consumeCoin;
    public long incrMoney;

}
