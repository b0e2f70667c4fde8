/*
 * Sends text through the system share chooser, calling the listener's onShareStart first; the
 * other listener methods are not called here.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Intent;

import cn.tellanor.shafa36.R;

/** 用系统分享发送文字 */
public class ShareHelper {
    private final Activity activity;
    private final ShareListener listener;

    public ShareHelper(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void share(String text) {
        listener.onShareStart();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser, titled with share_title, lets the user pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }
}
