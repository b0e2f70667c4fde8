/*
 * Thin wrappers over Toast.makeText. The toast is returned without being shown, so callers must
 * call show().
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.widget.Toast;

/** 提示信息 */
public class ToastHelper {
    public static Toast makeText(Context c, int resId, int duration) {
        return Toast.makeText(c, resId, duration);
    }

    public static Toast makeText(Context c, String text, int duration) {
        return Toast.makeText(c, text, duration);
    }
}
