/*
 * Confirm button of the exit dialog: dismisses the dialog first, then finishes the activity.
 */
package cn.tellanor.client.activities;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final MainActivityN activity;

    ExitConfirmListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
