/*
 * Converts pixels to scale-independent pixels by the font-scaled density, rounding to the nearest
 * whole number.
 */
package com.dalvolor.read.util;

import android.content.Context;

public class DensityUtil {

    /**
     * px 转 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
