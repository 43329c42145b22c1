package com.quavovan.app.util;

import android.content.Context;

import com.quavovan.app.R;

import java.text.DecimalFormat;

/**
 * 金额显示
 */
public class CommonUtil {

    /**
     * At most two decimals and no trailing zeros: 19.9f gives "19.9", 20f gives "20", 9998.88f
     * gives "9998.88".
     */
    public static String formatToMoney(float money) {
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * An amount in fen (cents) shown in yuan with the currency sign: 999888 gives "¥9998.88".
     */
    public static String formatToMoneyWithUnit(Context context, long fen) {
        return context.getString(R.string.super_vip_money_unit, formatToMoney(fen / 100f));
    }
}
