/*
 * Turns numeric strings into short display text: counts get 万 or 亿 units with one decimal, and
 * distances are scaled by powers of 1000 with two decimals.
 */
package com.pridatra.videolivehd.util;

import java.math.BigDecimal;

/**
 * 格式化数字
 *
 */

public class NumberFormatter {

    public static String formatCount(String count) {
        String result;
        try {
            double value = Double.parseDouble(count);
            if (value >= 100000000) {
                double divided = value / 100000000;
                // String.valueOf keeps the short decimal form, so rounding works on 1.23456789 as
                // written; for example, 123456789 becomes 1.2亿.
                BigDecimal bd = new BigDecimal(String.valueOf(divided));
                result = removeTrailingZero(bd.setScale(1, BigDecimal.ROUND_HALF_UP).toString()) + "亿";
            } else if (value >= 10000) {
                double divided = value / 10000;
                BigDecimal bd = new BigDecimal(String.valueOf(divided));
                // For example, 150000 gives 15.0, trimmed to 15万, and 123456 gives 12.3万.
                result = removeTrailingZero(bd.setScale(1, BigDecimal.ROUND_HALF_UP).toString()) + "万";
            } else {
                // Below 10000 the fraction is truncated, so 999.9 gives 999; unparsable or null
                // input yields an empty string.
                result = String.valueOf((int) value);
            }
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    public static String removeTrailingZero(String decimal) {
        try {
            if (decimal != null) {
                if (decimal.endsWith(".0")) {
                    decimal = decimal.substring(0, decimal.length() - 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decimal;
    }

    /**
     * 按数值大小换算单位，保留两位小数
     */
    public static String formatDistance(String distanceString) {
        long distance = 0;
        try {
            // A null or non-numeric string leaves distance at 0, giving 0.0mm.
            distance = Long.parseLong(distanceString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String unit;
        float result;
        if (distance < 1000000) {
            unit = "mm";
            result = distance / 1000f;
        } else if (distance < 1000000000) {
            unit = "m";
            result = distance / 1000000f;
        } else {
            unit = "km";
            result = distance / 1000000000f;
        }
        // Rounds to two decimals: 1234567 gives 1.234567, then 1.23m. Float printing drops
        // trailing zeros, so 2500 gives 2.5mm.
        result = Math.round(result * 100) / 100f;
        return result + unit;
    }
}
