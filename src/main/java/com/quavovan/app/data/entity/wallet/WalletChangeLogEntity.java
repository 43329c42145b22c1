/*
 * One wallet change row with a description, amount text and a color string.
 */
package com.quavovan.app.data.entity.wallet;

public class WalletChangeLogEntity {

    public String sourceDesc;   //变动日志
    public String changeDetail; //变动的金钱数  有单位
    public String changeDetailColor;

}
