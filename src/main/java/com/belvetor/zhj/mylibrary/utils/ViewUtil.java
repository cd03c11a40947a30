/*
 * Converts between dp and pixels with the display density and keeps the fractional result, unlike
 * the rounded int version in DensityUtils.
 */
package com.belvetor.zhj.mylibrary.utils;

import android.content.Context;

public class ViewUtil {

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
