/*
 * Restores the category content after the fling listener scrolls back. It hides the mask, shows
 * the first bottom bar and the user info layout, sets focusArea to 0, and gives focus and the
 * parent highlight to the category grid.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.shafa36.R;

class ScrollBackRunnable implements Runnable {
    final MainFlingListener flingListener;

    ScrollBackRunnable(MainFlingListener mainFlingListener) {
        flingListener = mainFlingListener;
    }

    @Override
    public void run() {
        flingListener.activity.findViewById(R.id.mask_layout).setVisibility(View.GONE);
        flingListener.activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        flingListener.activity.findViewById(R.id.bottom_layout1).setVisibility(View.GONE);

        flingListener.activity.userInfoLayout.setVisibility(View.VISIBLE);

        // With focusArea at 0, FocusKeyReceiver sends its center presses to the category grid.
        MainActivityN.focusArea = 0;

        flingListener.activity.toggleUserInfo(
                0, 1);
        flingListener.activity.gameTypeGrid.requestFocus();
        flingListener.activity.gameTypeAdapter.setParentIsSelect(true);
        flingListener.activity.updateFocusLayout();
    }
}
