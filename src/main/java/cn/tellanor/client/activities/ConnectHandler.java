/*
 * Turns a connection check into UI. On the connected message it shows state 1 and the success
 * text, refreshes the connect state and switches to panel 3; on the disconnected message it shows
 * state 0 and panel 2.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.tellanor.shafa36.R;

/**
 * 连接结果：2 已连接，3 未连接
 */
class ConnectHandler extends Handler {
    final TvAssistantActivity activity;

    ConnectHandler(TvAssistantActivity tvAssistantActivity) {
        // Bound to the main looper so these UI calls run on the main thread, although
        // DeviceConnectThread sends from its own thread.
        super(Looper.getMainLooper());
        activity = tvAssistantActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.MSG_CONNECTED) {
            activity.showConnectState(1);
            activity.connectStatusText.setText(R.string.conn_success);
            activity.refreshConnectState();
            activity.showPanel(3);
        } else if (msg.what == activity.MSG_DISCONNECTED) {
            activity.showConnectState(0);
            activity.showPanel(2);
        }
    }
}
