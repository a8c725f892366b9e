/*
 * Reads screen size and density from the context's display metrics. dip2px adds 0.5 before
 * truncating, which rounds to nearest: 10dp at density 2.75 gives 28.
 */
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
