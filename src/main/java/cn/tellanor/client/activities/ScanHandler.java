/*
 * Main-thread handler for the saved-device check. Message 0 shows the device list panel with a
 * refreshed adapter and sets the search state to 0; message 1 starts a network search through
 * DeviceDiscovery.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.tellanor.client.utils.DeviceDiscovery;

/**
 * 接收 TvAssistantActivity.run 的结果：0 有保存的设备，1 没有（开始局域网搜索）
 */
class ScanHandler extends Handler {
    final TvAssistantActivity activity;

    ScanHandler(TvAssistantActivity tvAssistantActivity) {
        super(Looper.getMainLooper());
        activity = tvAssistantActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.showPanel(1);
            // The adapter copies activity.services only when notified, so this call makes the
            // saved devices appear.
            activity.deviceListAdapter.notifyDataSetChanged();
            activity.setSearchState(0);
        } else if (msg.what == 1) {
            DeviceDiscovery.startSearch(activity);
        }
    }
}
