/*
 * Handles the reply to a recharge card request in ConversionActivity. On ret 0 it shows a success
 * toast, copies the coin counts from the first element of use_recharge_card_my_data into
 * UserManager and moves on to the next screen. Other ret values show an error dialog with the
 * server's msg, and an empty or unparsable reply shows the 998 or 997 dialog.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.widget.Toast;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResponseCallback;
import cn.tellanor.client.utils.ToastHelper;
import cn.tellanor.shafa36.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值请求的回调
 *
 */
class RechargeCallback implements ResponseCallback {
    final ConversionActivity activity;

    RechargeCallback(ConversionActivity conversionActivity) {
        activity = conversionActivity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.log("充值返回值 =>" + result);
        if (result != null && !"null".equals(result)
                && !"".equals(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("ret") == 0) {
                    ToastHelper.makeText(activity, R.string.recarge_success,
                            Toast.LENGTH_LONG).show();
                    // Only element 0 of the array is read; an empty array throws JSONException and
                    // ends in the parse-failure dialog.
                    activity.userManager.setBoughtCoin(obj
                            .getJSONArray("use_recharge_card_my_data")
                            .getJSONObject(0).getInt("bought_coin_num"));
                    // The coin balance is replaced by gift_coin_num rather than added to the
                    // previous balance.
                    activity.userManager.setCoin(obj
                            .getJSONArray("use_recharge_card_my_data")
                            .getJSONObject(0).getInt("gift_coin_num"));
                    // The next screen is chosen in order: registration when the account and
                    // password are both empty, server selection when the server id is negative,
                    // and the main screen otherwise. Each path finishes this activity.
                    if ("".equals(activity.userManager.getAccount())
                            && "".equals(activity.userManager.getPassword())) {
                        Intent intent = new Intent(activity, RegisterActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        if (activity.userManager.getServerId() < 0) {
                            Intent intent = new Intent(activity,
                                    SelectServerActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity, MainActivityN.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                } else {
                    new ErrorDialog(activity, obj
                            .getInt("ret"), obj
                            .getString("msg"));
                }
            } catch (JSONException e) {
                // 数据解析失败
                new ErrorDialog(activity,
                        997);
                e.printStackTrace();
            }
        } else {
            // 没有返回数据
            new ErrorDialog(activity, 998);
        }
    }
}
