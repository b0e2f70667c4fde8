/*
 * On each broadcast, simulates a center-key press on the part of MainActivityN that the static
 * focusArea marks as current: 0 is the category grid, 1 the recommend gallery, 2 the played
 * history gallery and -1 the user layout. Any other value is ignored.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

class FocusKeyReceiver extends BroadcastReceiver {
    final MainActivityN activity;

    FocusKeyReceiver(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A down event and then an up event are sent so the target view receives a complete press;
        // every branch sends the same pair.
        if (MainActivityN.focusArea == 0) {// 模拟点击事件
            activity.gameTypeGrid
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DPAD_CENTER));
            activity.gameTypeGrid
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (MainActivityN.focusArea == 1) {
            activity.recommendGallery
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DPAD_CENTER));
            activity.recommendGallery
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (MainActivityN.focusArea == 2) {
            activity.historyGallery
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DPAD_CENTER));
            activity.historyGallery
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (MainActivityN.focusArea == -1) {
            activity.userLayout.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            activity.userLayout.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        }
    }
}
