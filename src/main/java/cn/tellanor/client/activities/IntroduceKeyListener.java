/*
 * Translates raw key events for IntroduceActivity through KeyMapper and acts on the mapped code.
 */
package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.view.View;

import cn.tellanor.client.utils.DebugLog;

/**
 * 键盘事件监听
 */
class IntroduceKeyListener implements View.OnKeyListener {
    final IntroduceActivity activity;

    IntroduceKeyListener(IntroduceActivity introduceActivity) {
        activity = introduceActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handle = false;

        int intKeyCode = KeyMapper.getKeyCode(event);
        int mapKeyCode = KeyMapper.keyMap.get(intKeyCode);
        switch (mapKeyCode) {
            // 映射后的返回键
            case 32:
            case 8192:
                DebugLog.log("BACK..2222.");
                // Both down and up are consumed, but the activity finishes only on up, so one
                // press closes the page once and the press does not reach other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.finish();
                }
                handle = true;
                break;
            case 4096:
                // 模拟确认键的动作
                activity
                        .dispatchKeyEvent(new KeyEvent(event.getAction(),
                                KeyEvent.KEYCODE_DPAD_CENTER));
                handle = true;
                break;
        }
        return handle;
    }

}
