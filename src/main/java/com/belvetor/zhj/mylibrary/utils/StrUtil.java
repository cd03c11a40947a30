/*
 * Number and string helpers: half-up rounding to a fixed count of decimals, a mobile-number
 * pattern check, and wrapping an HTML body in a page sized to the screen width.
 */
package com.belvetor.zhj.mylibrary.utils;

import java.math.BigDecimal;

public class StrUtil {

    /**
     * @return 保留两位小数（四舍五入）
     */
    public static float getFloatDecimalValue(float value) {
        // Going through Float.toString rounds the decimal text the float prints as, so 2.675f
        // gives 2.68; new BigDecimal(float) would see 2.67499995… and give 2.67.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * @return 保留scale位小数的字符串（四舍五入）
     */
    public static String getBigDecimalValue(String value, int scale) {
        // A value that is not a decimal number throws NumberFormatException; toPlainString never
        // uses exponent notation.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNo(String mobile) {
        // matches must cover the whole string: exactly 11 digits, the first a 1 and the second 3
        // through 9. Null gives false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 图文详情包装成适合手机屏幕的网页
     */
    public static String getHtmlData(String body) {
        // The viewport meta fixes the scale and turns off zoom, and the style shrinks images to
        // fit the screen width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
    }
}
