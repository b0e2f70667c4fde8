/*
 * Resets MainActivityN to the user panel state when the broadcast arrives. It sets focusArea to
 * -1, shows the mask, hides the user info layout, clears the adapters' focus flags, focuses the
 * view pager and sets inConversion, which ResetFocusRunnable and UserNameRefreshRunnable later
 * clear.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.tellanor.shafa36.R;

class MaskResetReceiver extends BroadcastReceiver {
    final MainActivityN activity;

    MaskResetReceiver(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivityN.focusArea = -1;
        activity.findViewById(R.id.mask_layout).setVisibility(View.VISIBLE);
        activity.userInfoLayout.setVisibility(View.GONE);
        activity.viewPager.setFocusable(true);
        activity.hotGameAdapter.setFoucse(false);
        activity.playedAdapter.setFoucse(false);
        activity.gameTypeAdapter.setParentIsSelect(false);
        activity.viewPager.requestFocus();
        activity.inConversion = true;
        activity.showUserPanel();
        // Any open category dialog stored by a click listener is closed before the pager moves to
        // page 1.
        if (activity.tipDialog != null
                && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        activity.viewPager.setCurrentItem(1);
    }
}
