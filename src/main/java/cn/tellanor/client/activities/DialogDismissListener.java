/*
 * Closes the package purchase dialog without buying, unlike PackageBuyClickListener, which also
 * starts the purchase.
 */
package cn.tellanor.client.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final PackageActivity activity;

    DialogDismissListener(PackageActivity packageActivity) {
        activity = packageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.buyDialog.dismiss();
    }
}
