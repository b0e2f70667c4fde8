/*
 * Runs once, after the first layout pass. It records the user panel's top edge and moves the
 * user-info bar so its top sits at the panel's bottom; for example, a panel bottom of 600 and a
 * bar top of 100 shift the bar by 500.
 */
package cn.tellanor.client.activities;

import android.view.ViewTreeObserver;

class UserInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivityN activity;

    UserInfoLayoutListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onGlobalLayout() {
        // 记录用户面板的位置，只取第一次布局
        activity.scrollOffsetY = activity.userLayout.getTop();
        // 用户信息栏开始时隐藏，从没布局过：把它放到面板下面，关闭面板时才滚得到它的位置
        activity.userInfoLayout.offsetTopAndBottom(activity.userLayout.getBottom() - activity.userInfoLayout.getTop());
        // Unregistering keeps later layout passes from recording scrollOffsetY again or shifting
        // the bar again.
        activity.userInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
