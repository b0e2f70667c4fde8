/*
 * Robolectric tests of RechargeableActivity, whose fragment container moves between the amount
 * entry, order detail and result fragments. Each test opens a new activity. amount types a value
 * and confirms; order continues to create order T1 on the server; paid sends the pay-success
 * broadcast that makes the screen query the order. The Imm shadow makes keyboard hiding report
 * whether a keyboard was shown, which the BACK handling depends on. The press, key and text
 * helpers come from UserSetActivityTest.
 */
package cn.tellanor.client.activities;

import static android.view.KeyEvent.*;
import static cn.tellanor.client.activities.UserSetActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.fragments.RechargeDetailFragment;
import cn.tellanor.client.fragments.RechargeFragment;
import cn.tellanor.client.fragments.RechargeResultFragment;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = RechargeableActivityTest.Imm.class)
public class RechargeableActivityTest extends ServerTestBase {
    // As on a device: hiding tells whether a shown keyboard was hidden.
    @Implements(InputMethodManager.class)
    public static class Imm extends ShadowInputMethodManager {
        @Implementation
        protected boolean hideSoftInputFromWindow(IBinder t, int f) {
            // Visibility is read before calling super, which hides the keyboard, so the return
            // value reflects the state before the call.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(t, f);
            return shown;
        }
    }

    RechargeableActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(RechargeableActivity.class).setup().get();
    }

    Class<?> tab() {
        // The fragment currently in the container tells which step the screen is on.
        return a.getSupportFragmentManager().findFragmentById(R.id.rechargeable_layout).getClass();
    }

    void amount(String rmb) {
        a.<EditText>findViewById(R.id.recharge_input).setText(rmb);
        a.findViewById(R.id.recharge_confirm).performClick();
        // An always-true condition drains the main looper once after the click.
        waitFor(() -> true);
    }

    void order() {
        amount("10");
        assertEquals(RechargeDetailFragment.class, tab());
        // The detail fragment shows the amount that was entered.
        assertEquals("充值金额：10元", text(a, R.id.detail_amount));
        a.findViewById(R.id.detail_pay).performClick();
        // Waits for the order id the server creates, which is T1 for the first order.
        waitFor(() -> text(a, R.id.detail_order).equals("订单号：T1"));
    }

    void paid() {
        app.sendBroadcast(new Intent("cn.tellanor.paysuccess"));
    }

    String dialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void amountThenOrder() {
        amount("x");
        // Non-numeric input keeps the amount fragment and shows a toast.
        assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeFragment.class, tab());
        // 0 passes the local check and reaches the detail fragment. The server refuses it on pay
        // with code 501, and no order id is shown.
        amount("0");
        a.findViewById(R.id.detail_pay).performClick();
        assertEquals("金额无效（错误码：501）", dialog());
        assertEquals("", text(a, R.id.detail_order));
        // B goes back from the detail fragment to the amount entry, where a valid amount then
        // places an order.
        press(a, KEYCODE_BUTTON_B);
        order();
    }

    @Test
    public void paySuccessWithoutServer() {
        // With the server stopped, the order query gets no data and reports an empty body.
        server.stop();
        paid();
        assertEquals("没有返回数据", dialog());
    }

    @Test
    public void paySuccessQueriesOrder() {
        paid();
        // The server answers with an error before any order exists.
        assertEquals("没有订单（错误码：502）", dialog());
        order();
        paid();
        // An unpaid order keeps the detail fragment and shows a toast.
        waitFor(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RechargeDetailFragment.class, tab());
        // Marks the order paid on the server; the next query moves the screen to the result
        // fragment and sets the coins to 100.
        server.payOrder();
        paid();
        waitFor(() -> tab() == RechargeResultFragment.class);
        assertEquals(100, UserManager.getInstance(app).getCoin());
        assertEquals("金币：100", text(a, R.id.result_coin));
        // Select on the result screen closes the activity.
        press(a, KEYCODE_BUTTON_SELECT);
        assertTrue(a.isFinishing());
    }

    @Test
    public void keys() {
        // All four shoulder buttons are consumed; A is not.
        for (int k : new int[] {KEYCODE_BUTTON_L1, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_L2, KEYCODE_BUTTON_R2})
            assertTrue(a.onKeyDown(k, new android.view.KeyEvent(ACTION_DOWN, k)));
        assertFalse(a.onKeyDown(KEYCODE_BUTTON_A, new android.view.KeyEvent(ACTION_DOWN, KEYCODE_BUTTON_A)));
        amount("5");
        // B on the detail fragment returns to the amount entry and does not finish the activity.
        press(a, KEYCODE_BUTTON_B);
        assertEquals(RechargeFragment.class, tab());
        assertFalse(a.isFinishing());
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        imm.showSoftInput(a.findViewById(R.id.recharge_input), 0);
        // BACK down while a keyboard is shown only hides the keyboard and leaves the activity
        // open; the following BACK up finishes it.
        key(a, KEYCODE_BACK, ACTION_DOWN);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(a.isFinishing());
        key(a, KEYCODE_BACK, ACTION_UP);
        assertTrue(a.isFinishing());
    }
}
