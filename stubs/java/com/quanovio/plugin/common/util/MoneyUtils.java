// Stand-in for the quanovio framework's money conversion. Scale: amounts are kept as Long in units of
// 1/10000 yuan (1.2345 yuan = 12345); BigDecimal2Long rounds half up to that unit. null stays null.
package com.quanovio.plugin.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MoneyUtils {

    private static final BigDecimal UNITS_PER_YUAN = BigDecimal.valueOf(10000);

    private MoneyUtils() {
    }

    public static Long BigDecimal2Long(BigDecimal yuan) {
        return yuan == null ? null : yuan.multiply(UNITS_PER_YUAN).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    public static BigDecimal Long2BigDecimal(Long units) {
        return units == null ? null : BigDecimal.valueOf(units).divide(UNITS_PER_YUAN).setScale(4, RoundingMode.UNNECESSARY);
    }
}
