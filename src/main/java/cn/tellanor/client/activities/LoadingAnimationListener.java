/*
 * Runs when the search-finished animation ends. It merges the devices found by DeviceDiscovery
 * into activity.services, shows the device list panel, rebuilds the adapter's copy and sets the
 * result text.
 */
package cn.tellanor.client.activities;

import android.view.animation.Animation;

import cn.tellanor.client.entity.ServiceTypeEntity;
import cn.tellanor.client.utils.DeviceDiscovery;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;

/**
 * 搜索结束动画播完后：把搜到的设备并入列表并显示结果
 */
class LoadingAnimationListener implements Animation.AnimationListener {
    final TvAssistantActivity activity;

    LoadingAnimationListener(TvAssistantActivity tvAssistantActivity) {
        activity = tvAssistantActivity;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // services can still be null here, so it is created before merging.
        if (activity.services == null) {
            activity.services = new ArrayList<ServiceTypeEntity>();
        }
        if (DeviceDiscovery.services != null) {
            for (ServiceTypeEntity service : DeviceDiscovery.services) {
                // contains relies on ServiceTypeEntity equality to skip devices already listed;
                // for example, 2 listed plus 3 found with 1 repeat gives 4.
                if (!activity.services.contains(service)) {
                    activity.services.add(service);
                }
            }
        }
        activity.showPanel(1);
        activity.deviceListAdapter.notifyDataSetChanged();
        int count = activity.services.size();
        // A count of 0 shows search_none; otherwise search_found receives the count, 4 in the
        // example above.
        activity.tipsSearchText.setText(count > 0
                ? activity.getString(R.string.search_found, count)
                : activity.getString(R.string.search_none));
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
