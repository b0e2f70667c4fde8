/*
 * Timer task that ends a device search by setting search state 0, posted to the UI thread because
 * Timer runs it on its own thread.
 */
package cn.tellanor.client.activities;

import java.util.TimerTask;

/** 搜索超时：在 UI 线程停止搜索 */
class SearchTimeoutTask extends TimerTask {
    final TvAssistantActivity activity;

    SearchTimeoutTask(TvAssistantActivity tvAssistantActivity) {
        activity = tvAssistantActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.setSearchState(0));
    }
}
