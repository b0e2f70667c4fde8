/*
 * Shows the current user name from UserManager, then clears inConversion and calls
 * toggleUserInfo(0, 1), the same steps ResetFocusRunnable takes.
 */
package cn.tellanor.client.activities;

import android.widget.TextView;

import cn.tellanor.shafa36.R;

class UserNameRefreshRunnable implements Runnable {
    final MainActivityN activity;

    UserNameRefreshRunnable(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void run() {
        // 设置用户名
        ((TextView) activity.findViewById(R.id.user_name_tv)).setText(activity.userManager
                .getUserName());
        activity.inConversion = false;
        activity.toggleUserInfo(
                0, 1);
    }
}
