/*
 * Applies a broadcast's "page" extra, or 0 when it is absent, as the selected category. The grid
 * selection, the adapter's highlight and the activity's scrollPosition all take the same index.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PageSelectReceiver extends BroadcastReceiver {
    final MainActivityN activity;

    PageSelectReceiver(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onReceive(Context con, Intent it) {
        int postion = it.getIntExtra("page", 0);
        activity.gameTypeGrid.setSelection(postion);
        activity.gameTypeAdapter.setmSelectPostion(postion);
        activity.scrollPosition = postion;
    }
}
