/*
 * Handles the package detail reply. On ret 0 it converts the "pack" object with Gson into a
 * PackageItemEntity and displays it; otherwise it opens an error dialog carrying the server's ret
 * and msg.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.PackageItemEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResponseCallback;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求礼包详情回调
 */
class PackageInfoCallback implements ResponseCallback {
    final PackageActivity activity;

    PackageInfoCallback(PackageActivity packageActivity) {
        activity = packageActivity;
    }

    @Override
    public void onResult(String result) {
        if (result != null && !"null".equals(result)
                && !"".equals(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                switch (obj.getInt("ret")) {
                    case 0:
                        // packageItem is assigned before showPackageInfo runs, and
                        // PackageBuyCallback later reads its name and price from this same field.
                        activity.packageItem = new Gson().fromJson(obj
                                        .getJSONObject("pack").toString(),
                                PackageItemEntity.class);
                        activity.showPackageInfo();
                        break;

                    default:
                        new ErrorDialog(activity, obj
                                .getInt("ret"), obj
                                .getString("msg"));
                        break;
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
