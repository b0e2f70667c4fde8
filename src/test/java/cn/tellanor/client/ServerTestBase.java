/*
 * Base for Robolectric tests that talk to a local GameServer. Before each test it starts the
 * server and writes the server's base URL into the default shared preference server_address; after
 * each test it stops the server. Subclasses poll with waitFor, which drains the main looper
 * between checks so that results posted from real network threads get handled. nextStarted reads
 * the activity the app launched.
 */
package cn.tellanor.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/** Starts the stand-in server on this machine and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected GameServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GameServer.start();
        // commit() writes synchronously, so the address is stored before the test body builds any
        // activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_address", server.baseUrl()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time. The condition is checked after each idle,
        // so a condition that already holds returns on the first pass without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks already posted to the paused main looper. Without this, callbacks
            // posted from worker threads would not run while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A 20 ms pause lets the worker threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, after the pending work ran. */
    protected Intent nextStarted() {
        // Idles first so that a startActivity posted to the main looper is recorded.
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // intent or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
