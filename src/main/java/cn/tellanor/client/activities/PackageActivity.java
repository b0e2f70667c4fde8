/*
 * Shows a gift pack's name and price and buys it after confirmation. post sends module pack, the
 * action and the pack id from the extra. get_pack_info replies go to PackageInfoCallback and
 * buy_pack replies to PackageBuyCallback. Tapping buy opens a ConfirmDialog whose OK and cancel
 * buttons are handled by PackageBuyClickListener and DialogDismissListener.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.entity.PackageItemEntity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ConfirmDialog;
import cn.tellanor.client.utils.HttpPostTask;
import cn.tellanor.client.utils.ResponseCallback;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * 礼包界面，extra "packid"
 */
public class PackageActivity extends Activity implements View.OnClickListener {
    UserManager userManager;
    PackageItemEntity packageItem;
    /**
     * Kept as a field so listener classes given this activity can reach the open dialog; it is
     * replaced on every tap.
     */
    ConfirmDialog buyDialog;
    private String packId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        userManager = UserManager.getInstance(this);
        packId = getIntent().getStringExtra("packid");
        findViewById(R.id.package_buy).setOnClickListener(this);
        refreshPackage();
    }

    private void post(String action, ResponseCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("m", "pack");
        params.put("a", action);
        params.put("pack_id", packId);
        new HttpPostTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, true, callback).execute();
    }

    void refreshPackage() {
        // Called from onCreate, so the info request is sent each time the screen is created.
        post("get_pack_info", new PackageInfoCallback(this));
    }

    void buyPackage() {
        post("buy_pack", new PackageBuyCallback(this));
    }

    /**
     * Reads packageItem and its chargepoints, so it may run only after that field has been filled.
     */
    void showPackageInfo() {
        ((TextView) findViewById(R.id.package_name)).setText(packageItem.getPack_name());
        ((TextView) findViewById(R.id.package_price)).setText(
                getString(R.string.price_format, packageItem.getChargepoints().getCoin()));
    }

    @Override
    public void onClick(View v) {
        // A fresh ConfirmDialog is built on each tap; the previous one is not reused.
        buyDialog = new ConfirmDialog(this);
        buyDialog.setContent(getString(R.string.buy_confirm), new PackageBuyClickListener(this),
                getString(R.string.dialog_ok), new DialogDismissListener(this), getString(R.string.dialog_cancel));
        buyDialog.showDialog();
    }
}
