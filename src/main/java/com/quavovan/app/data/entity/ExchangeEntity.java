/*
 * Holds one double amount, rmb, behind a getter and a setter; it starts at 0.0.
 */
package com.quavovan.app.data.entity;

public class ExchangeEntity {
    private double rmb;

    public double getRmb() {
        return rmb;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }
}
