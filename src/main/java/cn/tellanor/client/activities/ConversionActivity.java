/*
 * Redeems a recharge card. onClick posts module card, action use_recharge_card and the typed card
 * number to the base URL through HttpPostTask, and RechargeCallback handles the reply. When the
 * screen is launched with a card extra, the field is filled and the request is sent at once, with
 * no tap.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpPostTask;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * 充值卡兑换界面；extra "card" 填入卡号并立即兑换
 */
public class ConversionActivity extends Activity implements View.OnClickListener {
    UserManager userManager;
    private EditText cardInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        userManager = UserManager.getInstance(this);
        cardInput = (EditText) findViewById(R.id.conversion_card);
        findViewById(R.id.conversion_ok).setOnClickListener(this);
        String card = getIntent().getStringExtra("card");
        if (card != null) {
            cardInput.setText(card);
            // The text is set first because onClick reads the field; onClick ignores its view
            // argument, so passing null is fine.
            onClick(null);
        }
    }

    @Override
    public void onClick(View v) {
        AjaxParams params = new AjaxParams();
        params.put("m", "card");
        params.put("a", "use_recharge_card");
        params.put("card", cardInput.getText().toString());
        new HttpPostTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, true, new RechargeCallback(this)).execute();
    }
}
