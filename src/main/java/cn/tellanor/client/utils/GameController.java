/*
 * Starts a game in two phases. startGame posts a start_game request; on success the stream URL is
 * stored in GameManager and the listener's ConnectNewGs is called. Later, refresh(1) asks
 * GameManager to call StartGame on every registered listener. Failures go to the handler as
 * MSG_ERROR messages whose arg1 is 998, 997 or the server's ret, matching ErrorDialog's codes.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.os.Handler;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 请求开始游戏，成功后保存串流地址并通知 listener，错误通过 handler 发出 */
public class GameController {
    public static final int MSG_ERROR = 1;

    private final Context context;
    private final Handler handler;
    private final GameConnectionListener listener;

    public GameController(Context context, Handler handler, GameConnectionListener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    public void startGame(String gameId) {
        AjaxParams params = new AjaxParams();
        params.put("m", "game");
        params.put("a", "start_game");
        params.put("game_id", gameId);
        new HttpPostTask(context, ConStantUrl.getInstance(context).getBaseUrl(), params, true,
                this::onStartResult).execute();
    }

    /**
     * Runs on the UI thread after the request. The message's obj carries the server message for
     * server errors and null otherwise.
     */
    private void onStartResult(String result) {
        if (result == null || "".equals(result) || "null".equals(result)) {
            handler.obtainMessage(MSG_ERROR, 998, 0, null).sendToTarget();
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            int ret = obj.getInt("ret");
            if (ret == 0) {
                GameManager.getInstance().setStreamUrl(obj.getString("stream_url"));
                listener.ConnectNewGs();
            } else {
                // optString gives "" when msg is missing, so a missing message does not turn a
                // server error into 997.
                handler.obtainMessage(MSG_ERROR, ret, 0, obj.optString("msg")).sendToTarget();
            }
        } catch (JSONException e) {
            handler.obtainMessage(MSG_ERROR, 997, 0, null).sendToTarget();
        }
    }

    /** state 1：开始游戏 */
    public void refresh(int state) {
        // Any other state is ignored.
        if (state == 1) {
            GameManager.getInstance().startGame();
        }
    }
}
