/*
 * Withdrawal description and rate held in private fields, reached only through plain getters and
 * setters that do no validation.
 */
package com.quavovan.app.data.entity;

public class WithdrawDescEntity {
    private String withdrawalsDescr;//提现描述
    /**
     * A whole number; this class applies no scale or unit to it.
     */
    private long withdrawalsRate;//提现比例
    public String getWithdrawalsDescr() {
        return withdrawalsDescr;
    }

    public long getWithdrawalsRate() {
        return withdrawalsRate;
    }

    public void setWithdrawalsRate(long withdrawalsRate) {
        this.withdrawalsRate = withdrawalsRate;
    }

    public void setWithdrawalsDescr(String withdrawalsDescr) {
        this.withdrawalsDescr = withdrawalsDescr;
    }
}
