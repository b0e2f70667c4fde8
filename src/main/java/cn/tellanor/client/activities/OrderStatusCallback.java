/*
 * Handles the order status reply for a RechargeableActivity. A non-zero ret shows the server
 * message. A ret of 0 with status 1 stores the returned coin balance and switches to tab 2. A ret
 * of 0 with any other status only shows an unpaid toast.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResponseCallback;
import cn.tellanor.client.utils.ToastHelper;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单状态的回调：status 1 已支付
 */
class OrderStatusCallback implements ResponseCallback {
    final RechargeableActivity activity;

    OrderStatusCallback(RechargeableActivity rechargeableActivity) {
        activity = rechargeableActivity;
    }

    @Override
    public void onResult(String result) {
        if (result != null && !"null".equals(result)
                && !"".equals(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // ret is checked first; status and coin are read only when ret is 0, so error
                // replies need not carry them.
                if (obj.getInt("ret") != 0) {
                    new ErrorDialog(activity, obj.getInt("ret"), obj.getString("msg"));
                } else if (obj.getInt("status") == 1) {
                    UserManager.getInstance(activity).setCoin(obj.getInt("coin"));
                    activity.showTab(2);
                } else {
                    ToastHelper.makeText(activity, R.string.pay_unpaid,
                            Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // 数据解析失败
                new ErrorDialog(activity, 997);
            }
        } else {
            // 没有返回数据
            new ErrorDialog(activity, 998);
        }
    }
}
