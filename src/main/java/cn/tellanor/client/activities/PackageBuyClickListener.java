/*
 * Confirming in the purchase dialog closes the dialog first and then calls the activity's
 * buyPackage.
 */
package cn.tellanor.client.activities;

import android.view.View;

// 点击购买礼包
class PackageBuyClickListener implements View.OnClickListener {
    final PackageActivity activity;

    PackageBuyClickListener(PackageActivity packageActivity) {
        activity = packageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.buyDialog.dismiss();
        activity.buyPackage();
    }
}
