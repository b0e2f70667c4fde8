/*
 * Screen-size helpers: some read the static sizes kept in TellanorApplication, others the current
 * display metrics.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.tellanor.client.activities.TellanorApplication;

/** 屏幕尺寸工具 */
public class ScreenUtils {

    /**
     * Divides the stored width, e.g. a width of 1920 and divisor 4 give 480.
     */
    public static float scaleWidth(float divisor) {
        return TellanorApplication.screenWidth / divisor;
    }

    public static float scaleHeight(float divisor) {
        return TellanorApplication.screenHeight / divisor;
    }

    /** 宽度小于 1280 像素为小屏 */
    public static boolean isSmallScreen(Context context) {
        // A width of 1279 pixels is small; 1280 is not.
        return context.getResources().getDisplayMetrics().widthPixels < 1280;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // E.g. "1920x1080" for a 1920 by 1080 display.
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
