/*
 * Pairs a price with the tip text shown alongside it.
 */
package com.quavovan.app.vo;

public class PriceItemVO {
    public int price;
    public String tips;
    public PriceItemVO(int price, String tips) {
        this.price = price;
        this.tips = tips;
    }
}
