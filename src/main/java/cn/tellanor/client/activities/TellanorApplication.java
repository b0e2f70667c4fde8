/*
 * Process-wide setup: at startup it stores the display's pixel width and height in static fields
 * and launches DeviceStreamScanner on a new background thread.
 */
package cn.tellanor.client.activities;

import android.app.Application;
import android.util.DisplayMetrics;

public class TellanorApplication extends Application {
    public static int screenWidth, screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        new Thread(new DeviceStreamScanner(this)).start();
    }
}
