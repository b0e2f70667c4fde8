/*
 * Robolectric tests of the user centre: UserSetActivity with its three-page ViewPager and
 * indicator, its conversion page that hands a recharge card to ConversionActivity, and the same
 * panel inside MainActivityN. Key events go through the activity's dispatchKeyEvent, and the main
 * looper is idled after each one so that page changes and posted UI work are done before the
 * asserts. line checks that the indicator underline and the ViewPager's current page agree.
 */
package cn.tellanor.client.activities;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UserSetActivityTest extends ServerTestBase {
    /**
     * Kept so tests can pause and resume the same activity and check what it refreshes on resume.
     */
    ActivityController<UserSetActivity> ctl;
    UserSetActivity a;

    @Before
    public void reset() {
        // focusArea is static on MainActivityN, and mainPanelBackAndResume changes it, so every
        // test starts from 1.
        MainActivityN.focusArea = 1;
    }

    UserSetActivity open(boolean toconver) {
        // toconver picks the first page: true opens on page 1 and false on page 0, as the first
        // test checks.
        ctl = Robolectric.buildActivity(UserSetActivity.class, new Intent().putExtra("toconver", toconver)).setup();
        return a = ctl.get();
    }

    static void key(Activity a, int code, int action) {
        a.dispatchKeyEvent(new android.view.KeyEvent(action, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity a, int code) {
        key(a, code, ACTION_DOWN);
        key(a, code, ACTION_UP);
    }

    int page() {
        return a.<android.support.v4.view.ViewPager>findViewById(R.id.vPager).getCurrentItem();
    }

    void line(int p) {
        ViewGroup ind = a.findViewById(R.id.indicator);
        // The indicator has three tabs, and only tab p may show its bottom_line.
        for (int i = 0; i < 3; i++)
            assertEquals(i == p, ind.getChildAt(i).findViewById(R.id.bottom_line).getVisibility() == View.VISIBLE);
        assertEquals(p, page());
    }

    static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void pagesKeysAndEnterCount() {
        // Each open counts one entry, capped at 4, so five opens give 1, 2, 3, 4 and 4.
        for (int i = 1; i <= 5; i++) {
            open(false);
            assertEquals(Math.min(i, 4), UserConfig.getInstance(app).getEnterCount());
        }
        line(0);
        // The default user name shown is 游客.
        assertEquals("游客", text(a, R.id.center_user_name));
        // R1 moves one page right on key up only, so after the down the page is still 0.
        key(a, KEYCODE_BUTTON_R1, ACTION_DOWN);
        line(0);
        key(a, KEYCODE_BUTTON_R1, ACTION_UP);
        line(1);
        press(a, KEYCODE_BUTTON_R1);
        // R1 on the last page stays on page 2, and L1 on the first stays on page 0; neither wraps.
        press(a, KEYCODE_BUTTON_R1);
        line(2);
        press(a, KEYCODE_BUTTON_L1);
        line(1);
        press(a, KEYCODE_BUTTON_L1);
        press(a, KEYCODE_BUTTON_L1);
        line(0);
        // B finishes the activity, and so does SELECT when it was opened on the conversion page.
        press(a, KEYCODE_BUTTON_B);
        assertTrue(a.isFinishing());
        open(true);
        line(1);
        press(a, KEYCODE_BUTTON_SELECT);
        assertTrue(a.isFinishing());
    }

    @Test
    public void conversionPageRechargesAndResumeShowsCoins() {
        // Card C1 is worth 50 coins; the GameServer adds them once and removes the card when it is
        // used.
        server.addCard("C1", 50);
        open(true);
        assertEquals("金币：0", text(a, R.id.center_user_coin));
        EditText in = a.findViewById(R.id.conversion_input);
        in.setText("C1");
        a.findViewById(R.id.conversion_confirm).performClick();
        // Confirm only starts ConversionActivity with the card in the card extra; Robolectric
        // doesn't launch started activities, so the test builds it from that intent.
        Intent i = nextStarted();
        assertEquals(ConversionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("C1", i.getStringExtra("card"));
        Robolectric.buildActivity(ConversionActivity.class, i).setup();
        // Polls the stored coin count until the conversion has saved 50.
        waitFor(() -> UserManager.getInstance(app).getCoin() == 50);
        assertEquals(50, server.getCoins());
        // Pause and resume must show the new coin count and leave the input empty.
        ctl.pause().resume();
        assertEquals("金币：50", text(a, R.id.center_user_coin));
        assertEquals("", in.getText().toString());
    }

    @Test
    public void mainPanelBackAndResume() {
        // MainActivityN hosts the same panel: Y opens it on page 1 and sets focusArea to -1.
        ActivityController<MainActivityN> mc = Robolectric.buildActivity(MainActivityN.class).setup();
        MainActivityN m = mc.get();
        waitFor(() -> m.gameTypeAdapter.getmData() != null);
        press(m, KEYCODE_BUTTON_Y);
        assertEquals(1, m.viewPager.getCurrentItem());
        assertEquals(-1, MainActivityN.focusArea);
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        // The keyboard is shown for the conversion input so that the check can confirm B hides it.
        imm.showSoftInput(m.findViewById(R.id.conversion_input), 0);
        press(m, KEYCODE_BUTTON_B);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.VISIBLE, m.findViewById(R.id.mask_layout).getVisibility());
        // Coins set directly in UserManager must appear after resume without any server call.
        UserManager.getInstance(app).setCoin(70);
        mc.pause().resume();
        assertEquals("金币：70", text(m, R.id.center_user_coin));
        press(m, KEYCODE_BUTTON_R1);
        assertEquals(2, m.viewPager.getCurrentItem());
        // B on page 2 closes the panel; the 1 s idle lets delayed work finish before focus is back
        // on the game grid with focusArea 0.
        press(m, KEYCODE_BUTTON_B);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, MainActivityN.focusArea);
        assertTrue(m.gameTypeGrid.hasFocus());
        assertFalse(m.inConversion);
        assertEquals(View.GONE, m.findViewById(R.id.mask_layout).getVisibility());
    }
}
