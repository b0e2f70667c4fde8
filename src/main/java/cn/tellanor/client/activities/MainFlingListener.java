/*
 * Turns a vertical fling on MainActivityN into a switch between the user panel and the category
 * content. A drag toward the bottom of the screen shows the mask, scrolls the scroll view to the
 * user area and gives focus to the view pager with focusArea -1. The opposite direction scrolls
 * back and leaves the rest to ScrollBackRunnable.
 */
package cn.tellanor.client.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.shafa36.R;

class MainFlingListener extends
        GestureDetector.SimpleOnGestureListener {
    final MainActivityN activity;
    MainFlingListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // Flings that cover 80 pixels or less vertically fall through to false, so other handlers
        // still see them.
        if (Math.abs(e1.getY() - e2.getY()) > 80.0F) {
            if (e1.getY() < e2.getY()) {
                // 用户区域没有焦点或内容区域可见时执行
                DebugLog.log("向上" + activity.viewPager.hasFocus() + "---"
                        + activity.contentLayout.isShown());
                if (!activity.userLayout.hasFocus()
                        || activity.contentLayout.isShown()) {
                    activity.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                    activity.findViewById(R.id.bottom_layout1).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.mask_layout).setVisibility(View.VISIBLE);
                    activity.toggleUserInfo(-1,
                            0);
                    DebugLog.log("mUserLayout.getTop()*-1==>"
                            + activity.scrollOffsetY * -1);
                    activity.scrollView.scrollTo(0, activity.scrollOffsetY * -1, 0,
                            400, null, null);
                    MainActivityN.focusArea = -1;
                    activity.viewPager.requestFocus();
                    activity.gameTypeAdapter.setParentIsSelect(false);
                    // Returning true in either branch consumes the fling; if a branch's condition
                    // fails, the method falls through to false.
                    return true;
                }
            } else {// 另一方向滑动时，用户区域可见且窗口有焦点才滚回
                if (activity.userLayout.isShown()
                        && activity.userLayout.hasWindowFocus()) {
                    DebugLog.log("向下" + activity.viewPager.hasFocus());
                    activity.scrollView.scrollTo(0, activity.userInfoLayout.getTop() * -1, 0,
                            300, null,
                            new ScrollBackRunnable(this));
                    return true;
                }

            }
        }
        return false;
    }
}
