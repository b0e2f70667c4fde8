/*
 * Shows an ErrorDialog on the main thread for each GameController.MSG_ERROR message, with the
 * error code in arg1; other message types are ignored.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameController;

/**
 * 显示 GameController 报告的错误
 */
class EventHandler extends Handler {
    final MainActivityN activity;

    EventHandler(MainActivityN mainActivityN) {
        super(Looper.getMainLooper());
        activity = mainActivityN;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GameController.MSG_ERROR) {
            // 997 and 998 are the codes used in this package for unparsable and empty replies;
            // they carry no text, so only the code is passed and obj is not read.
            if (msg.arg1 == 997 || msg.arg1 == 998) {
                new ErrorDialog(activity, msg.arg1);
            } else {
                new ErrorDialog(activity, msg.arg1, (String) msg.obj);
            }
        }
    }
}
