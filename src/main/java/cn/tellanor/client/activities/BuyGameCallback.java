/*
 * Handles the server reply to a game purchase. A ret of 0 shows a success toast, lowers the
 * locally stored coin balance by the game's price, reports the purchase through a_2.a and reloads
 * the detail page. Any other ret shows the server's msg, and an empty or unparsable reply opens an
 * error dialog.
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
 * 购买游戏的请求回调
 */
class BuyGameCallback implements ResponseCallback {
    final GameDetailActivity activity;

    BuyGameCallback(GameDetailActivity gameDetailActivity) {
        activity = gameDetailActivity;
    }

    @Override
    public void onResult(String result) {
        // A null reply, the text "null" and the empty string all count as no data.
        if (result != null && !"null".equals(result)
                && !"".equals(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("ret") == 0) {
                    ToastHelper.makeText(activity, R.string.buy_success,
                            Toast.LENGTH_LONG).show();
                    // The balance is changed locally from the static gameInfo price instead of
                    // being read back from the server; for example, 500 coins minus a 120-coin
                    // price stores 380.
                    activity.userManager.setCoin(activity.userManager.getCoin()
                            - GameDetailActivity.gameInfo.getChargepoints().getCoin());

                    a_2.a(
                            GameDetailActivity.gameInfo.getGame_name(), 1, GameDetailActivity.gameInfo
                                    .getChargepoints().getCoin());

                    // 购买成功之后刷新游戏详情界面
                    activity.refreshDetail();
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
