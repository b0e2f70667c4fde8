/*
 * Asks the activity's game controller to refresh with argument 1 when this posted runnable runs.
 */
package cn.tellanor.client.activities;

class DelayedRefreshRunnable implements Runnable {
    final MainActivityN activity;

    DelayedRefreshRunnable(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void run() {
        activity.gameController.refresh(1);
    }
}
