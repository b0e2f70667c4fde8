/*
 * Handles the server reply to a gift package purchase in PackageActivity, with the same steps as a
 * game purchase. A ret of 0 shows a success toast, lowers the local coin balance by the package
 * price, reports through a_2.a and reloads the package. Any other ret shows msg, and an empty or
 * unparsable reply opens an error dialog.
 */
package cn.tellanor.client.activities;

import a.b.a.a.a_2;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResponseCallback;
import cn.tellanor.client.utils.ToastHelper;
import cn.tellanor.shafa36.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买礼包请求回调
 */
class PackageBuyCallback implements ResponseCallback {
    final PackageActivity activity;

    PackageBuyCallback(PackageActivity packageActivity) {
        activity = packageActivity;
    }

    @Override
    public void onResult(String result) {
        // A null reply, the text "null" and the empty string are all treated as no data.
        if (result != null && !"null".equals(result)
                && !"".equals(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("ret") == 0) {
                    ToastHelper.makeText(activity, R.string.buy_success,
                            Toast.LENGTH_LONG).show();
                    // The price comes from packageItem, which PackageInfoCallback fills, so a
                    // purchase reply has to follow a successful detail load.
                    activity.userManager.setCoin(activity.userManager.getCoin()
                            - activity.packageItem.getChargepoints()
                            .getCoin());

                    a_2.a(
                            activity.packageItem.getPack_name(), 1,
                            activity.packageItem.getChargepoints()
                                    .getCoin());

                    activity.refreshPackage();
                } else {
                    ToastHelper.makeText(activity, obj.getString("msg"),
                            obj.getInt("ret")).show();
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
