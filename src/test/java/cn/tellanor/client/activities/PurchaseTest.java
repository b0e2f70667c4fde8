/*
 * Robolectric tests of the purchase and recharge screens against the local GameServer: buying a
 * game from its detail page, viewing and buying a package, recharge cards, and how each response
 * callback reports an empty or unparsable body. Helpers open an activity with one string extra,
 * read view texts and the latest alert's message, and set coins on both the server and UserManager
 * so the two agree before a test. After each purchase the tests compare the local coin count with
 * the server's.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.utils.ResponseCallback;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends ServerTestBase {
    <T extends Activity> T open(Class<T> c, String key, String val) {
        // Builds the activity with a single string extra; setup() takes it through create, start
        // and resume.
        return Robolectric.buildActivity(c, new Intent().putExtra(key, val)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown, so waitFor conditions can poll it.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    void coins(int n) {
        server.setCoins(n);
        // Setting both sides keeps the app's stored count and the server's count equal before a
        // purchase.
        UserManager.getInstance(app).setCoin(n);
    }

    void user(String account, int serverId) {
        // The password is the account name. rechargeNextScreen uses serverId -1 for an account
        // with no server chosen.
        app.getSharedPreferences("user", 0).edit().putString("account", account)
                .putString("password", account).putInt("serverId", serverId).commit();
    }

    int coin() {
        return UserManager.getInstance(app).getCoin();
    }

    // Detail shows name and price; buy lowers coins and reloads; too few shows the server's msg.
    @Test
    public void gameDetailBuy() {
        coins(100);
        GameDetailActivity a = open(GameDetailActivity.class, "gameid", "1");
        // Waits for the detail page to load before the price is read.
        waitFor(() -> text(a, R.id.detail_game_name).equals("勇者冒险"));
        assertEquals("30金币", text(a, R.id.detail_game_price));
        ((TextView) a.findViewById(R.id.detail_game_name)).setText("");
        // The name was blanked just above, so the wait after this click proves the page reloaded
        // after buying and is not the text from the first load.
        a.findViewById(R.id.detail_buy).performClick();
        waitFor(() -> text(a, R.id.detail_game_name).equals("勇者冒险"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The price of 30 taken from 100 leaves 70, both locally and on the server.
        assertEquals(70, coin());
        assertEquals(70, server.getCoins());
        coins(10);
        a.findViewById(R.id.detail_buy).performClick();
        // With 10 coins, which is below the price of 30, the server's message appears as a toast
        // and the count stays the same.
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, coin());
    }

    // Every callback shows 998 for an empty body and 997 for a garbled one.
    @Test
    public void emptyAndGarbledBodies() {
        GameDetailActivity g = open(GameDetailActivity.class, "gameid", "1");
        PackageActivity p = open(PackageActivity.class, "packid", "1");
        ConversionActivity c = open(ConversionActivity.class, "x", "");
        // All three screens must finish their first load, so the alerts that follow come only from
        // the direct onResult calls.
        waitFor(() -> p.packageItem != null && !text(g, R.id.detail_game_name).isEmpty());
        // Each callback receives an empty body and then a malformed one directly, without any
        // network request.
        for (ResponseCallback cb : new ResponseCallback[] {
                new BuyGameCallback(g), new PackageInfoCallback(p), new PackageBuyCallback(p), new RechargeCallback(c)}) {
            cb.onResult("");
            // The latest alert is read right after the call, so each callback must show its alert
            // synchronously.
            assertEquals("没有返回数据", alert());
            cb.onResult("{garbled");
            assertEquals("数据解析失败", alert());
        }
    }

    // Pack shows; cancel closes the dialog; confirm buys and lowers the coins.
    @Test
    public void packBuy() {
        coins(200);
        PackageActivity a = open(PackageActivity.class, "packid", "1");
        waitFor(() -> text(a, R.id.package_name).equals("新手礼包"));
        assertEquals("50金币", text(a, R.id.package_price));
        a.findViewById(R.id.package_buy).performClick();
        // Buy opens a confirmation dialog instead of buying at once.
        assertTrue(a.buyDialog.isShowing());
        a.buyDialog.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(a.buyDialog.isShowing());
        a.findViewById(R.id.package_buy).performClick();
        ((TextView) a.findViewById(R.id.package_name)).setText("");
        // The name was blanked above, so the reload after the confirmed buy can be observed.
        a.buyDialog.findViewById(R.id.confirm_ok).performClick();
        assertFalse(a.buyDialog.isShowing());
        waitFor(() -> text(a, R.id.package_name).equals("新手礼包"));
        // 200 minus the package price of 50 leaves 150 on both sides.
        assertEquals(150, coin());
        assertEquals(150, server.getCoins());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    // A pack the server does not know shows its code and msg.
    @Test
    public void unknownPack() {
        open(PackageActivity.class, "packid", "9");
        // The server does not know pack id 9, so it answers with an error code and message, shown
        // in an alert.
        waitFor(() -> "礼包不存在（错误码：301）".equals(alert()));
    }

    ConversionActivity card(String card) {
        ConversionActivity a = open(ConversionActivity.class, "card", card);
        // Stops waiting when the screen finishes after success or when an alert appears after
        // failure.
        waitFor(() -> a.isFinishing() || alert() != null);
        return a;
    }

    // A known card sets the coins and opens registration; an unknown one shows the error and stays.
    @Test
    public void rechargeCard() {
        coins(5);
        server.addCard("C1", 100);
        card("C1");
        // With no account stored, a successful recharge leads to registration.
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 105 is the earlier 5 plus the card's 100; getBoughtCoin records only the 100 that was
        // bought.
        assertEquals(105, coin());
        assertEquals(100, UserManager.getInstance(app).getBoughtCoin());
        // The used card is refused: the screen stays open and shows the server's code.
        assertFalse(card("C1").isFinishing());
        assertEquals("充值卡无效（错误码：401）", alert());
        assertNull(nextStarted());
    }

    // With an account: no server picks one, else the main page.
    @Test
    public void rechargeNextScreen() {
        // Two separate cards are needed because each card works only once, as rechargeCard shows.
        server.addCard("C2", 1);
        server.addCard("C3", 1);
        // serverId -1 leads to server selection; after it changes to 2, the main page opens
        // instead.
        user("u", -1);
        card("C2");
        assertEquals(SelectServerActivity.class.getName(), nextStarted().getComponent().getClassName());
        user("u", 2);
        card("C3");
        assertEquals(MainActivityN.class.getName(), nextStarted().getComponent().getClassName());
    }
}
