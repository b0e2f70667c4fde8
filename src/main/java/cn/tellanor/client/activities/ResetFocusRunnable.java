/*
 * Clears the inConversion flag that MaskResetReceiver sets and calls toggleUserInfo(0, 1) on the
 * activity.
 */
package cn.tellanor.client.activities;

class ResetFocusRunnable implements Runnable {
    final MainActivityN activity;

    ResetFocusRunnable(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void run() {
        activity.inConversion = false;
        activity.toggleUserInfo(
                0, 1);
    }
}
