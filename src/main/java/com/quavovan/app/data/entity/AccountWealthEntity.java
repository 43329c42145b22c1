/*
 * Keeps two long balances, coin and gem, behind plain getters and setters; both start at zero, and
 * the setters accept any value, including negatives.
 */
package com.quavovan.app.data.entity;

public class AccountWealthEntity {
    private long coin;
    private long gem;

    public long getCoin() {
        return coin;
    }

    public long getGem() {
        return gem;
    }

    public void setGem(long gem) {
        this.gem = gem;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
