package com.quavovan.app.data.entity;

public class WealthSimpleInfoEntity {
    public long balance;//余额
    public long income;//收益
    /**
     * mp is a double, unlike the long balance and income.
     */
    public double mp;//魔法币
}
