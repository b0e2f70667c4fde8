/*
 * Reads and writes settings in the private "config" preferences file. getInstance builds a new
 * object on each call, all reading the same file.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.tellanor.shafa36.R;

/** 用户配置，保存在 SharedPreferences "config" */
public class UserConfig {
    private final Context context;
    private final SharedPreferences prefs;

    private UserConfig(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static UserConfig getInstance(Context context) {
        return new UserConfig(context);
    }

    public String getChannelId() {
        // Without a stored channelId, the channel_id string resource is used.
        return prefs.getString("channelId", context.getString(R.string.channel_id));
    }

    public int getEnterCount() {
        return prefs.getInt("enterCount", 0);
    }

    public void setEnterCount(int count) {
        // commit writes synchronously and returns before the next read.
        prefs.edit().putInt("enterCount", count).commit();
    }

    public int getUserId() {
        // 0 when no user id has been stored; DataLoader and DeviceDiscovery send or store that
        // value as it is.
        return prefs.getInt("userId", 0);
    }
}
