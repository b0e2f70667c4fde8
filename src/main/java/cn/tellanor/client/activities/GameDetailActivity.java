/*
 * Shows one game's name and price and lets the user buy it. Both requests go through post, which
 * sends module game, the given action and the game id from the extra. get_game_info replies go to
 * showDetail and buy_game replies go to BuyGameCallback. showDetail decodes the reply and either
 * fills the views or shows an ErrorDialog.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.entity.GameInfoEntity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.HttpPostTask;
import cn.tellanor.client.utils.ResponseCallback;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情界面，extra "gameid"
 */
public class GameDetailActivity extends Activity implements View.OnClickListener {
    UserManager userManager;
    /**
     * Static, so the last parsed game stays reachable from other classes in the package and
     * outlives this activity instance.
     */
    static GameInfoEntity gameInfo;
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        userManager = UserManager.getInstance(this);
        gameId = getIntent().getStringExtra("gameid");
        findViewById(R.id.detail_buy).setOnClickListener(this);
        refreshDetail();
    }

    private void post(String action, ResponseCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("m", "game");
        params.put("a", action);
        params.put("game_id", gameId);
        new HttpPostTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, true, callback).execute();
    }

    void refreshDetail() {
        post("get_game_info", this::showDetail);
    }

    private void showDetail(String result) {
        // A null, literal "null" or empty reply counts as no data and shows error 998.
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(this, 998);
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("ret") == 0) {
                // Gson maps the nested game object onto GameInfoEntity by field name, so game_name
                // and chargepoints must match the reply's keys.
                gameInfo = new Gson().fromJson(obj.getJSONObject("game").toString(), GameInfoEntity.class);
                ((TextView) findViewById(R.id.detail_game_name)).setText(gameInfo.getGame_name());
                ((TextView) findViewById(R.id.detail_game_price)).setText(
                        getString(R.string.price_format, gameInfo.getChargepoints().getCoin()));
            } else {
                new ErrorDialog(this, obj.getInt("ret"), obj.getString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON or any missing key, including ret or msg, ends here as error 997.
            new ErrorDialog(this, 997);
        }
    }

    @Override
    public void onClick(View v) {
        post("buy_game", new BuyGameCallback(this));
    }
}
