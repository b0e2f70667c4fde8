/*
 * Robolectric tests of the home screen MainActivityN on a fixed 960x540 landscape configuration,
 * using data from the local GameServer. start() builds the activity and waits until the category
 * grid, recommendation row and played row are loaded. key and press send events through
 * dispatchKeyEvent and then drain the main looper. Other helpers read the started intent, the
 * latest dialog's game list and view texts. MainActivityN.focusArea and needsReload are static:
 * reset() clears needsReload before each test, and assertions read focusArea directly.
 */
package cn.tellanor.client.activities;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.shafa36.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed screen size and orientation keep layout-dependent values, such as the scroll offsets
 * checked below, the same on every run.
 */
@Config(qualifiers = "w960dp-h540dp-land")
public class MainActivityTest extends ServerTestBase {
    ActivityController<MainActivityN> c;
    MainActivityN h;

    @Before
    public void reset() {
        // Static state survives from one test to the next in the same process; clearing it stops
        // an earlier test from forcing a reload.
        MainActivityN.needsReload = false;
    }

    @After
    public void end() {
        // Destroys whichever activity start() built last. Tests that call start() twice destroy
        // the first one themselves.
        c.destroy();
    }

    void start() {
        c = Robolectric.buildActivity(MainActivityN.class).setup();
        h = c.get();
        // The category adapter's data is checked for null before use; the other two adapters are
        // only checked for size.
        waitFor(() -> h.gameTypeAdapter.getmData() != null && h.hotGameAdapter.getmData().size() > 0
                && h.playedAdapter.getmData().size() > 0);
    }

    void key(int action, int... codes) {
        // Events go through the activity's dispatchKeyEvent, so focus handling and the activity's
        // key overrides see them. Posted work is run once, after the whole batch.
        for (int k : codes) h.dispatchKeyEvent(new KeyEvent(action, k));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(int... codes) {
        for (int k : codes) {
            // Each code gets a full down and up before the next code, unlike key(), which sends
            // one action for every code.
            key(ACTION_DOWN, k);
            key(ACTION_UP, k);
        }
    }

    Intent started(Class<?> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    void detail(String id) {
        assertEquals(id, started(GameDetailActivity.class).getStringExtra("gameid"));
    }

    AdapterView<?> games() {
        // Looks up the game list in the most recent dialog, which the category clicks and
        // recommendation type 3 open.
        return ShadowDialog.getLatestDialog().findViewById(R.id.game_list_games);
    }

    String text(int id) {
        return ((TextView) h.findViewById(id)).getText().toString();
    }

    int mask() {
        return h.findViewById(R.id.mask_layout).getVisibility();
    }

    String played() {
        String s = "";
        // Produces a string such as "1 3 -1 -1 -1 " with a trailing space; the -1 ids are the
        // padding entries.
        for (PlayedEntity p : h.playedAdapter.getmData()) s += p.getGame_id() + " ";
        return s;
    }

    @Test // Grid, recommendation row (its picture) and history row show the server's data; history padded to 5
    public void startShowsServerData() throws Exception {
        start();
        String s = "";
        // Concatenates the grid's category labels, then each recommendation's type number, into
        // one string for a single comparison.
        for (int i = 0; i < h.gameTypeGrid.getChildCount(); i++) s += ((TextView) h.gameTypeGrid.getChildAt(i)).getText();
        for (RecommendEntity r : h.hotGameAdapter.getmData()) s += r.getType();
        assertEquals("动作休闲射击赛车12345", s);
        // Two played games from the server plus three padding entries, for five in all.
        assertEquals("1 3 -1 -1 -1 ", played());
        ImageView cover = (ImageView) h.recommendGallery.getSelectedView();
        // Covers load asynchronously, so this polls until the selected cover's bitmap is the
        // 64-pixel-wide picture.
        waitFor(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 64);
        c.destroy();
        // With the server's history cleared, a fresh screen shows five padding entries and nothing
        // else.
        server.clearPlayed();
        start();
        assertEquals("-1 -1 -1 -1 -1 ", played());
    }

    @Test // Each recommendation type opens its screen, dialog or browser, any browser without the stock one
    public void recommendationClick() throws Exception {
        start();
        AdapterView<?> g = h.recommendGallery;
        int p = g.getSelectedItemPosition();
        // Page URLs are derived from the API base by replacing api with page/, which gives
        // …/page/intro and …/page/news below.
        String page = server.baseUrl().replace("api", "page/");
        // Recommendations p through p+4 have types 1 to 5: game detail, package, game-list dialog,
        // intro page and web link.
        g.performItemClick(null, p, 0);
        detail("1");
        g.performItemClick(null, p + 1, 0);
        assertEquals("1", started(PackageActivity.class).getStringExtra("packid"));
        g.performItemClick(null, p + 2, 0);
        assertEquals("星际战机 50金币", games().getItemAtPosition(0));
        g.performItemClick(null, p + 3, 0);
        assertEquals(page + "intro", started(IntroduceActivity.class).getStringExtra("url"));
        g.performItemClick(null, p + 4, 0);
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_VIEW + page + "news", i.getAction() + i.getDataString());
        // From this point the package manager must resolve every started intent, so a VIEW intent
        // for http needs a registered activity.
        shadowOf(app).checkActivities(true);
        // Registers another browser that accepts VIEW intents for http.
        ComponentName browser = new ComponentName("other.browser", "other.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        g.performItemClick(null, p + 4, 0);
        // Once another browser exists, the started intent must name no component, leaving the
        // choice of browser to the system.
        assertNull(nextStarted().getComponent());
    }

    @Test // A placeholder shows a tip; a game of another category than 2 opens its details
    public void playedClick() {
        start();
        int p = h.historyGallery.getSelectedItemPosition();
        // Position p+2 is the first padding entry (id -1), which shows only a tip and starts
        // nothing.
        h.historyGallery.performItemClick(null, p + 2, 0);
        assertEquals(h.getString(R.string.no_play_tips), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Position p is game 1, whose category is not 2, so it opens the game's details instead of
        // starting it.
        h.historyGallery.performItemClick(null, p, 0);
        detail("1");
    }

    @Test // A category opens the dialog with its games; a game opens its details
    public void categoryClick() {
        start();
        // Position 1 is the second category. Clicking the dialog's second game, position 1, must
        // open the details for id 4.
        h.gameTypeGrid.performItemClick(null, 1, 1);
        assertEquals("泡泡消除 30金币", games().getItemAtPosition(0));
        games().performItemClick(null, 1, 1);
        detail("4");
    }

    @Test // Down/up move the focus areas, L1/R1 page the panel, A/enter press the focused area
    public void keysMoveFocus() {
        start();
        // The screen starts in area 1, the recommendation row, so A presses its selected item,
        // game 1.
        press(KEYCODE_BUTTON_A);
        detail("1");
        String s = "";
        for (int k : new int[]{KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP}) {
            press(k);
            s += MainActivityN.focusArea;
        }
        // Down twice stops at 2 because that is the last area; up then gives 1 and 0. Areas are 0
        // grid, 1 recommendations, 2 played row, and -1 for the user panel.
        assertEquals("2210", s);
        press(KEYCODE_ENTER);
        // Enter in area 0 opens the game list of the focused category.
        assertEquals("勇者冒险 30金币", games().getItemAtPosition(0));
        press(KEYCODE_DPAD_UP);
        // Up from the grid opens the user panel: the area becomes -1 and the mask is shown.
        assertEquals(-1, MainActivityN.focusArea);
        assertEquals(View.VISIBLE, mask());
        s = "";
        for (int k : new int[]{KEYCODE_BUTTON_R1, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_L1,
                KEYCODE_BUTTON_L1, KEYCODE_BUTTON_L1}) {
            press(k);
            s += h.viewPager.getCurrentItem();
        }
        // The panel opened by UP is on page 0. R1 stops at page 2 and L1 at page 0, so three
        // presses each way give 1, 2, 2 and then 1, 0, 0.
        assertEquals("122100", s);
        press(KEYCODE_DPAD_DOWN);
        assertEquals(0, MainActivityN.focusArea);
        // Down from the panel returns focus to the grid and hides the mask.
        assertEquals(View.GONE, mask());
    }

    @Test // OK acts on the focused row, also after a refresh laid its covers out again, not on the grid
    public void okActsOnFocusedRow() {
        start();
        h.hotGameAdapter.notifyDataSetChanged();
        // The refresh lays the covers out again; 100 ms of looper time lets that layout finish
        // before the key is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(KEYCODE_DPAD_CENTER);
        detail("1");
        // Down moves to the played row, whose selected entry is also game 1, so OK must act on
        // that row and not on the grid.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        detail("1");
    }

    @Test // At the start and after Y then DOWN the panel is out of sight, the grid row on top
    public void closedPanelOutOfSight() {
        start();
        // The scroll view starts scrolled to the top of the content area, which keeps the user
        // panel above out of sight.
        assertEquals(h.contentLayout.getTop(), h.scrollView.getScrollY());
        press(KEYCODE_BUTTON_Y, KEYCODE_DPAD_DOWN);
        // 500 ms lets the closing scroll animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the panel closes, the scroll stops at the user panel's bottom edge.
        assertEquals(h.userLayout.getBottom(), h.scrollView.getScrollY());
    }

    @Test // B on the conversion page hides a shown keyboard; with none it leaves the panel
    @Config(shadows = RechargeableActivityTest.Imm.class)
    public void bOnConversionPage() {
        // Uses the Imm shadow from the method's Config, whose hide reports whether a keyboard was
        // shown; the B handling depends on that result.
        start();
        press(KEYCODE_BUTTON_Y);
        // Y opened the panel on page 1, where the conversion input is; this shows a keyboard for
        // that input.
        h.getSystemService(InputMethodManager.class).showSoftInput(h.findViewById(R.id.conversion_input), 0);
        press(KEYCODE_BUTTON_B);
        // The first B only hides the keyboard, so focus stays in the panel (-1). The second B,
        // with no keyboard shown, leaves the panel for the grid (0).
        assertEquals(-1, MainActivityN.focusArea);
        press(KEYCODE_BUTTON_B);
        assertEquals(0, MainActivityN.focusArea);
    }

    @Test // Back or select shows the exit dialog; cancel dismisses, confirm finishes; a new screen starts at 1
    public void exitDialog() {
        start();
        // UP first moves focus from area 1 to the grid, so BACK is tested from area 0.
        press(KEYCODE_DPAD_UP, KEYCODE_BACK);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(h.getString(R.string.exit_app), ((TextView) d.findViewById(R.id.confirm_content)).getText());
        d.findViewById(R.id.confirm_cancel).performClick();
        // Cancel only dismisses the dialog; the activity keeps running and the same dialog can be
        // shown again.
        assertFalse(d.isShowing());
        assertFalse(h.isFinishing());
        press(KEYCODE_BUTTON_SELECT);
        // Select shows the same dialog instance again.
        assertTrue(d.isShowing());
        d.findViewById(R.id.confirm_ok).performClick();
        assertTrue(h.isFinishing());
        c.destroy();
        start();
        // A new screen after exiting starts in area 1, although the previous screen ended in area
        // 0.
        assertEquals(1, MainActivityN.focusArea);
    }

    @Test // L1+R1+X+Y held together, and only then, opens the secret settings
    public void comboOpensSettings() {
        start();
        // Three of the four buttons held down are not enough to open the settings.
        key(ACTION_DOWN, KEYCODE_BUTTON_L1, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_X);
        assertNull(nextStarted());
        // The fourth down completes the combination while the other three are still held, because
        // no up events were sent.
        key(ACTION_DOWN, KEYCODE_BUTTON_Y);
        started(SecretSettingsActivity.class);
        // After X and Y are released, pressing Y again must not reopen the settings, since X is no
        // longer held.
        key(ACTION_UP, KEYCODE_BUTTON_X, KEYCODE_BUTTON_Y);
        key(ACTION_DOWN, KEYCODE_BUTTON_Y);
        assertNull(nextStarted());
    }

    @Test // centerenter presses the focused area; Y outside the panel opens it on page 1, inside does nothing
    public void broadcastsAndY() {
        start();
        // The broadcast acts like OK on the focused area, area 1, so it opens game 1's details.
        app.sendBroadcast(new Intent("cn.tellanor.centerenter.receiver"));
        detail("1");
        press(KEYCODE_BUTTON_Y);
        assertEquals(-1, MainActivityN.focusArea);
        assertEquals(View.VISIBLE, mask());
        assertEquals(1, h.viewPager.getCurrentItem());
        // Inside the panel, R1 moves to page 2, and Y then leaves the page unchanged.
        press(KEYCODE_BUTTON_R1, KEYCODE_BUTTON_Y);
        assertEquals(2, h.viewPager.getCurrentItem());
    }

    void fling(int y1, int y2) {
        // All three events share the down time t; the move comes 10 ms later and the up 20 ms
        // later, and the move lies halfway between y1 and y2.
        long t = SystemClock.uptimeMillis();
        h.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        h.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (y1 + y2) / 2, 0));
        h.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y2, 0));
        // Lets the fling handling and any scroll animation finish before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test // A fling down of more than 80 px opens the user panel, up closes it; shorter ones do nothing
    public void flingTogglesPanel() {
        start();
        c.windowFocusChanged(true);
        // A 70 px move is under the 80 px threshold, so focus stays on area 1.
        fling(100, 170);
        assertEquals(1, MainActivityN.focusArea);
        // 200 px down opens the panel.
        fling(100, 300);
        assertEquals(-1, MainActivityN.focusArea);
        assertEquals(View.VISIBLE, mask());
        // 200 px up closes the panel and returns focus to the grid.
        fling(300, 100);
        assertEquals(0, MainActivityN.focusArea);
        assertEquals(View.GONE, mask());
    }

    String user() {
        // Joins the name, exp text, coin text, progress value and the level image's drawable level
        // into one string for a single comparison.
        return text(R.id.user_name_tv) + text(R.id.exp_tv) + text(R.id.user_coin_tv)
                + ((ProgressBar) h.findViewById(R.id.level_progressBar1)).getProgress()
                + ((ImageView) h.findViewById(R.id.level_image)).getDrawable().getLevel();
    }

    @Test // User name, level, exp, progress and coins come from UserManager and are read again on resume
    public void userInfo() {
        app.getSharedPreferences("user", 0).edit().putString("userName", "Tom").putInt("level", 3)
                .putInt("exp", 30).putInt("maxExp", 120).putInt("coin", 5).putInt("bonusCoin", 7).commit();
        start();
        // Expected: Tom, then 30/120, then the coin label ending in 12 (coin 5 plus bonusCoin 7),
        // then progress 25 (30 of 120 as a percent), then level 3.
        assertEquals("Tom30/120金币：12253", user());
        app.getSharedPreferences("user", 0).edit().putInt("exp", 60).putInt("coin", 20).putInt("level", 4).commit();
        // A pause and resume alone must reread the values: 60/120 gives progress 50, coins 20 plus
        // 7 give 27, and the level is 4.
        c.pause().resume();
        assertEquals("Tom60/120金币：27504", user());
    }
}
