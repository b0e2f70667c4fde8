/*
 * Broadcast receiver that answers any intent it receives by asking its RechargeableActivity to
 * query the order status, passing true.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 支付成功广播 "cn.tellanor.paysuccess"：查询订单状态 */
class PaySuccessReceiver extends BroadcastReceiver {
    final RechargeableActivity activity;

    PaySuccessReceiver(RechargeableActivity rechargeableActivity) {
        activity = rechargeableActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.queryOrderStatus(true);
    }
}
