package com.quavovan.app.common.util;

import java.math.BigDecimal;

public class Helper {

    /**
     * Formats an amount in fen (1/100 yuan) as yuan without trailing zeros: 1234 gives "12.34",
     * 150 gives "1.5" and 100 gives "1".
     */
    public static String formatMoneFengToYuan(long moneyFeng) {
        return BigDecimal.valueOf(moneyFeng, 2).stripTrailingZeros().toPlainString();
    }
}
