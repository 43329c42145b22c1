package com.quavovan.app.util;

import java.text.DecimalFormat;

/**
 * 零钱金额显示
 */
public class MoneyUtil {

    /**
     * An amount in fen shown in yuan with two decimals: 150 gives "1.50", 8 gives "0.08".
     */
    public static String formatMoney(long fen) {
        return new DecimalFormat("0.00").format(fen / 100d);
    }
}
