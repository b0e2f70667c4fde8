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
        activity.userInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
