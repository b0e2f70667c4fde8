/*
 * Checks TvConnection's state off the main thread and reports it to activity.connectHandler as
 * MSG_CONNECTED or MSG_DISCONNECTED, which that handler turns into UI on the main looper.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.TvConnection;

class DeviceConnectThread extends Thread {
    final TvAssistantActivity activity;

    DeviceConnectThread(TvAssistantActivity tvAssistantActivity) {
        activity = tvAssistantActivity;
    }

    @Override
    public void run() {
        activity.connectHandler.sendEmptyMessage(TvConnection.getInstance().isConnected() ? activity.MSG_CONNECTED : activity.MSG_DISCONNECTED);
    }
}
