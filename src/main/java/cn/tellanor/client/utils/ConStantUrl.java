/*
 * Gives the server base URL from the default shared preferences, falling back to a string
 * resource. getInstance builds a new object on each call and getBaseUrl rereads the preference, so
 * a changed setting applies to the next request.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.tellanor.shafa36.R;

/** 服务器地址，取自设置项 server_address */
public class ConStantUrl {
    private final Context context;

    private ConStantUrl(Context context) {
        this.context = context;
    }

    public static ConStantUrl getInstance(Context context) {
        return new ConStantUrl(context);
    }

    public String getBaseUrl() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.key_server_address), context.getString(R.string.default_server_url));
    }
}
