/*
 * Cancel button of the exit dialog: closes the dialog and leaves the activity running.
 */
package cn.tellanor.client.activities;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
    final MainActivityN activity;

    ExitCancelListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
