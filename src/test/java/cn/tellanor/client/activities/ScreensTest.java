/*
 * Robolectric tests of four screens: IntroduceActivity's web page and key mapping,
 * MoreGameActivity's share link and its layout at each screen size, SecretSettingsActivity's
 * server address preference, and the device scan at start-up. Each test opens an activity through
 * open with at most one string extra. It then drives the activity with key events or clicks and
 * checks views, whether the activity is finishing, or the GameServer inherited from
 * ServerTestBase. Keys reach the activity in two ways: press goes through the activity's
 * dispatchKeyEvent, while onKey calls the WebView's own OnKeyListener so that the events it
 * forwards are caught by Spy.
 */
package cn.tellanor.client.activities;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.GameServer;

public class ScreensTest extends ServerTestBase {
    /**
     * IntroduceActivity whose dispatchKeyEvent records every event and consumes it without calling
     * super, so the test sees exactly what the WebView's key listener forwards.
     */
    public static class Spy extends IntroduceActivity {
        List<Integer> keys = new ArrayList<>();

        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
            // Encoded as action * 100 + key code; DPAD_CENTER is 23, so its down (action 0)
            // records 23 and its up (action 1) records 123.
            keys.add(e.getAction() * 100 + e.getKeyCode());
            return true;
        }
    }

    <T extends Activity> T open(Class<T> c, String key, String val) {
        // setup takes the activity through create, start and resume; tests that need no extra pass
        // an empty key and value.
        return Robolectric.buildActivity(c, new Intent().putExtra(key, val)).setup().get();
    }

    /**
     * The KeyEvent carries only action and code, which is all the tested key handling reads.
     */
    static void press(Activity a, int code, int action) {
        a.dispatchKeyEvent(new KeyEvent(action, code));
    }

    static boolean onKey(Spy a, int code, int action) {
        View w = a.findViewById(R.id.introduce_webview);
        // View has no getter for its OnKeyListener, so the listener is read from the private
        // fields mListenerInfo and then mOnKeyListener; this depends on those framework field
        // names.
        View.OnKeyListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(w, "mListenerInfo"), "mOnKeyListener");
        // Returns whether the listener consumed the key.
        return l.onKey(w, code, new KeyEvent(action, code));
    }

    // The page loads its url; progress drives the loading dialog; A becomes center, B/select finish on up.
    @Test
    public void introduce() {
        // The url extra is the GameServer's base URL, and the WebView must load it unchanged.
        Spy a = open(Spy.class, "url", server.baseUrl());
        WebView w = a.findViewById(R.id.introduce_webview);
        assertEquals(server.baseUrl(), shadowOf(w).getLastLoadedUrl());
        // The activity's WebChromeClient is driven by hand: progress 10 and 60 show the dialog
        // with the percent text, and 100 dismisses it.
        WebChromeClient c = shadowOf(w).getWebChromeClient();
        TextView t = a.loadingDialog.findViewById(R.id.loading_text);
        c.onProgressChanged(w, 10);
        assertTrue(a.loadingDialog.isShowing());
        assertEquals("10%", t.getText().toString());
        c.onProgressChanged(w, 60);
        assertEquals("60%", t.getText().toString());
        c.onProgressChanged(w, 100);
        assertFalse(a.loadingDialog.isShowing());
        // Button A is consumed and forwarded to the activity as DPAD_CENTER, so after down and up
        // the Spy holds 23 then 123.
        assertTrue(onKey(a, KEYCODE_BUTTON_A, ACTION_DOWN));
        onKey(a, KEYCODE_BUTTON_A, ACTION_UP);
        assertEquals(List.of(KEYCODE_DPAD_CENTER, 100 + KEYCODE_DPAD_CENTER), a.keys);
        for (int k : new int[] {KEYCODE_BUTTON_B, KEYCODE_BUTTON_SELECT}) {
            // A fresh activity for each key, because the previous one is already finishing; an
            // empty url is enough since only keys are checked.
            a = open(Spy.class, "url", "");
            assertTrue(onKey(a, k, ACTION_DOWN));
            // The consumed down alone must not finish the activity; only the up does.
            assertFalse(a.isFinishing());
            onKey(a, k, ACTION_UP);
            assertTrue(a.isFinishing());
        }
    }

    // Download shares base URL + "?" + the filled download_client_url; back and B finish.
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    public void moreGame() {
        // The 1280x720 dp qualifier shows up in the expected share text as screen=1280x720.
        MoreGameActivity a = open(MoreGameActivity.class, "", "");
        View down = a.findViewById(R.id.more_game_down_btn);
        assertTrue(down.isShown());
        down.performClick();
        // The share starts as a chooser, and the chooser keeps the wrapped send intent in
        // EXTRA_INTENT; that intent's EXTRA_TEXT holds the link.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "?a=download&channel=36&screen=1280x720", send.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.more_game_back_btn).performClick();
        assertTrue(a.isFinishing());
        a = open(MoreGameActivity.class, "", "");
        // B down leaves the activity open; it finishes only on B up.
        press(a, KEYCODE_BUTTON_B, ACTION_DOWN);
        assertFalse(a.isFinishing());
        press(a, KEYCODE_BUTTON_B, ACTION_UP);
        assertTrue(a.isFinishing());
    }

    // A small screen hides download and swaps both backgrounds.
    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void moreGameSmallScreen() {
        // At 640x360 the download button is GONE, and both backgrounds are identified by the
        // resource id each drawable was created from.
        MoreGameActivity a = open(MoreGameActivity.class, "", "");
        assertEquals(View.GONE, a.findViewById(R.id.more_game_down_btn).getVisibility());
        assertEquals(R.drawable.more_game_bk21, shadowOf(a.findViewById(R.id.more_root_layout).getBackground()).getCreatedFromResId());
        ImageView mask = a.findViewById(R.id.moregame_mask_img);
        assertEquals(R.drawable.more_game_bk22, shadowOf(mask.getDrawable()).getCreatedFromResId());
    }

    // Settings show the address; A opens its editor, the saved value serves requests; B leaves.
    @Test
    public void secretSettings() throws Exception {
        SecretSettingsActivity s = open(SecretSettingsActivity.class, "", "");
        // The settings screen is a PreferenceFragment in android.R.id.content, and the summary of
        // its server_address preference starts as the current base URL.
        EditTextPreference p = (EditTextPreference) ((PreferenceFragment) s.getFragmentManager()
                .findFragmentById(android.R.id.content)).findPreference("server_address");
        assertEquals(server.baseUrl(), p.getSummary().toString());
        // A down then up opens the preference's edit dialog, which p.getDialog() returns
        // afterwards.
        press(s, KEYCODE_BUTTON_A, ACTION_DOWN);
        press(s, KEYCODE_BUTTON_A, ACTION_UP);
        // A second server holds card K worth 5 coins; a ConversionActivity for K raises that
        // server's coins to 5 only if the saved address is used.
        GameServer other = GameServer.start();
        other.addCard("K", 5);
        p.getEditText().setText(other.baseUrl());
        ((AlertDialog) p.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the summary shows the new address before any request relies on it.
        waitFor(() -> other.baseUrl().equals(p.getSummary().toString()));
        ConversionActivity c = open(ConversionActivity.class, "card", "K");
        waitFor(c::isFinishing);
        assertEquals(5, other.getCoins());
        // stop closes that server's HTTP listener and device socket so they don't outlive the
        // test.
        other.stop();
        press(s, KEYCODE_BUTTON_B, ACTION_DOWN);
        press(s, KEYCODE_BUTTON_B, ACTION_UP);
        assertTrue(s.isFinishing());
    }

    // The start runs the stream-device scan; with no device nothing is stored and nothing throws.
    @Test
    public void appStart() {
        // Both static screen sizes must already be positive once the application has started under
        // Robolectric.
        assertTrue(TellanorApplication.screenWidth > 0 && TellanorApplication.screenHeight > 0);
        // Runs the scan directly on the test thread; with no stream device found, the stored
        // stream device info must stay empty.
        new DeviceStreamScanner((TellanorApplication) app).run();
        assertEquals("", UserManager.getInstance(app).getStreamDeviceInfo());
    }
}
