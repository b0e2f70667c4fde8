/*
 * Robolectric tests for starting a game from the home screen's played row and for GameActivity's
 * video stream. ShadowRtmp replaces RtmpConnect.Start and Stop and records the URL, the notifier
 * and a running count in static fields. play() opens MainActivityN, waits for the played row,
 * clicks its second entry and returns the intent the app started. Each test destroys the home
 * activity afterwards.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.shafa36.R;

import com.tellanor.clientcore.RtmpConnect;
import com.tellanor.clientcore.RtmpNotify;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(shadows = GameStartTest.ShadowRtmp.class)
public class GameStartTest extends ServerTestBase {
    /**
     * The static fields outlive any single activity, so the stream tests reset them before relying
     * on them. running counts Start calls minus Stop calls, which lets a test detect a missing
     * stop or an extra one.
     */
    @Implements(RtmpConnect.class)
    public static class ShadowRtmp {
        static String url;
        static RtmpNotify notify;
        static int running;

        @Implementation
        protected int Start(RtmpConnect.Description desc, RtmpNotify n, int timeout) {
            url = desc.url;
            notify = n;
            running++;
            return 0;
        }

        @Implementation
        protected void Stop() {
            running--;
        }
    }

    ActivityController<MainActivityN> c;
    MainActivityN h;
    Intent game;

    @After
    public void end() {
        // c is set only by home(), which every test calls either directly or through play(), so it
        // is set by the time this runs.
        c.destroy();
    }

    void home() {
        c = Robolectric.buildActivity(MainActivityN.class).setup();
        h = c.get();
        // Waits for the played row to arrive from the server, because click() indexes into it.
        waitFor(() -> h.playedAdapter.getmData().size() > 0);
    }

    // Clicks the second played game: 泡泡消除 (id 3), category 2
    void click() {
        // The position is relative to the gallery's selected item, so the click lands on the
        // second game wherever the gallery starts. It passes no view and id 0.
        h.historyGallery.performItemClick(null, h.historyGallery.getSelectedItemPosition() + 1, 0);
    }

    Intent play() {
        home();
        click();
        // The assignment inside the lambda keeps the intent in the game field, because
        // getNextStartedActivity removes it from the queue.
        waitFor(() -> (game = shadowOf(app).getNextStartedActivity()) != null);
        return game;
    }

    @Test // A played game of category 2 starts through the server and opens GameActivity with its name
    public void playedGameStarts() {
        Intent i = play();
        assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
        // Builds GameActivity from the captured intent, so it receives the same extras the home
        // screen supplied.
        GameActivity g = Robolectric.buildActivity(GameActivity.class, i).setup().get();
        assertEquals("泡泡消除", ((TextView) g.findViewById(R.id.game_name)).getText());
    }

    @Test // The surface starts the stream at the server's address; IO_DISCONNECTED finishes; closing stops it
    public void streamPlays() {
        ShadowRtmp.url = null;
        ShadowRtmp.running = 0;
        ActivityController<GameActivity> g = Robolectric.buildActivity(GameActivity.class, play()).setup();
        SurfaceView v = g.get().findViewById(R.id.game_surface);
        SurfaceHolder sh = v.getHolder();
        // Calls surfaceCreated by hand on every callback GameActivity registered, as a real
        // surface would when it appears.
        for (SurfaceHolder.Callback cb : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sh);
        // The expected URL is derived from the HTTP base: a base of the form http…/api becomes
        // rtmp…/live/3, where 3 is the clicked game's id.
        assertEquals(server.baseUrl().replace("http", "rtmp").replace("api", "live/3"), ShadowRtmp.url);
        // Reports a dropped connection through the notifier that was captured in Start.
        ShadowRtmp.notify.OnPostMessage(RtmpNotify.MSG_DATA_TYPE.IO_DISCONNECTED, null);
        waitFor(() -> g.get().isFinishing());
        // Finishing does not stop the stream by itself: running stays at 1 until the activity is
        // destroyed.
        assertEquals(1, ShadowRtmp.running);
        g.pause().stop().destroy();
        // The lifecycle teardown calls Stop, which brings the count back to 0.
        assertEquals(0, ShadowRtmp.running);
    }

    @Test // The surface going stops the stream before the new surface starts one; exit stops that once
    public void surfaceRestarts() {
        ShadowRtmp.running = 0;
        ActivityController<GameActivity> g = Robolectric.buildActivity(GameActivity.class, play()).setup();
        SurfaceView v = g.get().findViewById(R.id.game_surface);
        // Only the first registered callback is used, so this test expects GameActivity to
        // register exactly the one that drives the stream.
        SurfaceHolder.Callback cb = shadowOf(v).getFakeSurfaceHolder().getCallbacks().iterator().next();
        cb.surfaceCreated(v.getHolder());
        cb.surfaceDestroyed(v.getHolder());
        // Losing the surface must stop the stream immediately, before any new surface appears.
        assertEquals(0, ShadowRtmp.running);
        cb.surfaceCreated(v.getHolder());
        cb.surfaceDestroyed(v.getHolder());
        g.pause().stop().destroy();
        // After the second surfaceDestroyed the stream is already stopped, so exit must not call
        // Stop again; a second Stop would leave running at -1.
        assertEquals(0, ShadowRtmp.running);
    }

    @Test // Back from a started game, the played row shows the server's new order, the game played first
    public void playedReloads() {
        play();
        // Takes the home activity out and back in, as happens when a game closes; the played row
        // reloads on the way back.
        c.pause().stop().restart().start().resume();
        // Game 3 was the second entry before the start. After the reload it must be the selected
        // one, which means the server's new order puts it first.
        waitFor(() -> ((PlayedEntity) h.historyGallery.getSelectedItem()).getGame_id() == 3);
    }

    @Test // A start the server refuses shows its msg and opens no game
    public void refusedStart() {
        home();
        // Sets the second entry to an id the server does not know, so the start request is
        // refused.
        h.playedAdapter.getmData().get(1).setGame_id(99);
        click();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("游戏不存在（错误码：101）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the refusal no activity may have been started.
        assertNull(nextStarted());
    }
}
