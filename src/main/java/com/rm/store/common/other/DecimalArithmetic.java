/*
 * Adds, subtracts, multiplies and sums prices by first turning each float or double into a
 * BigDecimal built from its shortest decimal text. The result is then converted back to float,
 * double or a plain string.
 */
package com.rm.store.common.other;

import java.math.BigDecimal;

/**
 * 价格的十进制运算：按数值的十进制写法计算，避免浮点误差，如 0.1 + 0.2 得 0.3
 */
public class DecimalArithmetic {

    private DecimalArithmetic() {
    }

    private static BigDecimal of(float value) {
        // Float.toString gives the shortest decimal that reads back as the same float, so 0.1f
        // becomes exactly 0.1 instead of its longer binary expansion.
        return new BigDecimal(Float.toString(value));
    }

    private static BigDecimal of(double value) {
        return new BigDecimal(Double.toString(value));
    }

    private static String plain(BigDecimal value) {
        // stripTrailingZeros alone would print 1000 as "1E+3"; toPlainString keeps "1000". For
        // 899.0 plus 100.0, the sum 999.0 is printed as "999".
        return value.stripTrailingZeros().toPlainString();
    }

    public static float addFloat(float a, float b) {
        // Converting back to float can again be inexact for values with no exact float form.
        return of(a).add(of(b)).floatValue();
    }

    public static float subtractFloat(float a, float b) {
        return of(a).subtract(of(b)).floatValue();
    }

    public static float multiplyFloat(float price, int quantity) {
        return of(price).multiply(BigDecimal.valueOf(quantity)).floatValue();
    }

    /**
     * 如 100.5 乘 3 得 301.5
     */
    public static double multiply2(double price, int quantity) {
        return of(price).multiply(BigDecimal.valueOf(quantity)).doubleValue();
    }

    public static float sumFloat(float... values) {
        BigDecimal total = BigDecimal.ZERO;
        for (float value : values) {
            total = total.add(of(value));
        }
        return total.floatValue();
    }

    public static double sum(double... values) {
        BigDecimal total = BigDecimal.ZERO;
        for (double value : values) {
            total = total.add(of(value));
        }
        return total.doubleValue();
    }

    /**
     * 如 899 与 100 得 "999"
     */
    public static String addAsString(float a, float b) {
        return plain(of(a).add(of(b)));
    }

    public static String subtractAsString(float a, double b) {
        // a goes through the float conversion and b through the double conversion before
        // subtracting.
        return plain(of(a).subtract(of(b)));
    }
}
