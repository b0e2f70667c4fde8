/*
 * Reads user profile values from the private "user" preferences file, with fixed defaults when a
 * key is missing; only coin, boughtCoin and streamDeviceInfo can be written here. Each getInstance
 * call builds a new object over the same file, so a value written through one is seen by the next.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.tellanor.shafa36.R;

/** 用户信息，保存在 SharedPreferences "user" */
public class UserManager {
    private final Context context;
    private final SharedPreferences prefs;

    private UserManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public String getUserName() {
        // Falls back to the default_user_name string resource.
        return prefs.getString("userName", context.getString(R.string.default_user_name));
    }

    public int getExp() {
        return prefs.getInt("exp", 0);
    }

    public int getMaxExp() {
        return prefs.getInt("maxExp", 0);
    }

    public int getLevel() {
        return prefs.getInt("level", 0);
    }

    public int getCoin() {
        // The recharge result and user center pages show this value plus getBonusCoin.
        return prefs.getInt("coin", 0);
    }

    public void setCoin(int coin) {
        // commit writes synchronously and reports whether it succeeded.
        prefs.edit().putInt("coin", coin).commit();
    }

    public int getBonusCoin() {
        return prefs.getInt("bonusCoin", 0);
    }

    public int getBoughtCoin() {
        return prefs.getInt("boughtCoin", 0);
    }

    public void setBoughtCoin(int boughtCoin) {
        prefs.edit().putInt("boughtCoin", boughtCoin).commit();
    }

    public String getAccount() {
        // Empty string when nothing is stored.
        return prefs.getString("account", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public int getServerId() {
        // -1 when no server has been stored, unlike the other numbers, which default to 0.
        return prefs.getInt("serverId", -1);
    }

    public String getStreamDeviceInfo() {
        return prefs.getString("streamDeviceInfo", "");
    }

    public void setStreamDeviceInfo(String info) {
        // Replaces the stored text and commits it synchronously.
        prefs.edit().putString("streamDeviceInfo", info).commit();
    }
}
