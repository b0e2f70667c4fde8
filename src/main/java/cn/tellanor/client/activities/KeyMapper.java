/*
 * Static table from Android key codes to controller button bits, filled once when the class loads.
 * getKeyCode only extracts an event's key code.
 */
package cn.tellanor.client.activities;

import android.util.SparseIntArray;
import android.view.KeyEvent;

/**
 * 按键码 → 手柄键位（XInput 位），未映射的键为 0
 */
public class KeyMapper {
    public static SparseIntArray keyMap = new SparseIntArray();

    static {
        // Key codes and bit values alternate; the loop reads two entries at a time, so the array
        // length must stay even.
        int[] pairs = {KeyEvent.KEYCODE_BUTTON_A, 4096, KeyEvent.KEYCODE_BUTTON_B, 8192,
                KeyEvent.KEYCODE_BUTTON_X, 16384, KeyEvent.KEYCODE_BUTTON_Y, 32768,
                KeyEvent.KEYCODE_BUTTON_L1, 256, KeyEvent.KEYCODE_BUTTON_R1, 512,
                KeyEvent.KEYCODE_BUTTON_SELECT, 32, KeyEvent.KEYCODE_BUTTON_START, 16,
                KeyEvent.KEYCODE_DPAD_DOWN, 2, KeyEvent.KEYCODE_BUTTON_L2, 1048576,
                KeyEvent.KEYCODE_BUTTON_R2, 2097152};
        for (int i = 0; i < pairs.length; i += 2) {
            keyMap.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * keyMap is not consulted here; translating takes keyMap.get(code), which returns 0 for
     * unmapped keys.
     */
    public static int getKeyCode(KeyEvent event) {
        return event.getKeyCode();
    }
}
