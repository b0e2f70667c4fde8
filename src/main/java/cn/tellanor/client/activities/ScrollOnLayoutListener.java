/*
 * On the first global layout, scrolls the scroll view to the negated top of the content layout. It
 * then unregisters itself from the grid's view tree observer so later layouts leave the scroll
 * position alone.
 */
package cn.tellanor.client.activities;

import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivityN activity;

    ScrollOnLayoutListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.scrollTo(0, activity.contentLayout.getTop() * -1, 0, 0,
                null, null);
        activity.gameTypeGrid.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}
