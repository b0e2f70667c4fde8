/*
 * Small view helpers for the soft keyboard, the level image and starting a game.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

/** 界面工具 */
public class ViewUtils {

    /** 隐藏软键盘，返回是否隐藏了 */
    public static boolean hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns the input method manager's answer, which is false when no keyboard was hidden.
        return imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /** 按用户等级显示等级图片 */
    public static void setLevelImage(Context context, ImageView imageView) {
        // The stored level, 0 by default, becomes the drawable's level; in a level-list drawable,
        // level 3 selects the item whose range covers 3.
        imageView.setImageLevel(UserManager.getInstance(context).getLevel());
    }

    /**
     * activity is not used; the controller sends the start request.
     */
    public static void startGame(Activity activity, String gameId, GameController controller) {
        controller.startGame(gameId);
    }
}
