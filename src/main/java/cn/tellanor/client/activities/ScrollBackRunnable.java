package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.shafa36.R;

class ScrollBackRunnable implements Runnable {
    final MainFlingListener wrapper;

    ScrollBackRunnable(MainFlingListener mainFlingListener) {
        wrapper = mainFlingListener;
    }

    @Override
    public void run() {
        // Reverses the view changes made by the other fling branch: the mask is hidden,
        // bottom_layout is shown and bottom_layout1 is hidden.
        wrapper.activity.findViewById(R.id.mask_layout).setVisibility(View.GONE);
        wrapper.activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        wrapper.activity.findViewById(R.id.bottom_layout1).setVisibility(View.GONE);

        wrapper.activity.userInfoLayout.setVisibility(View.VISIBLE);

        // focusArea 0 is the category grid, which matches the focus request below and
        // FocusKeyReceiver.
        MainActivityN.focusArea = 0;

        wrapper.activity.toggleUserInfo(
                0, 1);
        wrapper.activity.gameTypeGrid.requestFocus();
        wrapper.activity.gameTypeAdapter.setParentIsSelect(true);
        wrapper.activity.updateFocusLayout();
    }
}
