/*
 * Robolectric tests of TvAssistantActivity, which lists TV devices for the current user, searches
 * for more, connects to one and then offers gamepad and shop buttons. Devices reach it in two
 * ways. cache saves rows in the FinalDb table, which are listed only for the userId in the config
 * preferences. resolve feeds services to DeviceDiscovery.DeviceListener, which collects them in
 * the static DeviceDiscovery.services. A search ends when searchTimerTask runs, which endSearch
 * triggers directly instead of waiting for the timer, and reset and close clear the static state
 * so that one test cannot leak into the next.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.ServerTestBase;
import cn.tellanor.client.entity.JmDnsTypeEntity;
import cn.tellanor.client.utils.CommonUtils;
import cn.tellanor.client.utils.DeviceDiscovery;
import cn.tellanor.client.utils.TvConnection;
import cn.tellanor.shafa36.R;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TvAssistantActivityTest extends ServerTestBase {
    /**
     * Set by open; close reads it after every test, so each test must call open.
     */
    TvAssistantActivity a;

    @Before
    public void reset() {
        // The static list outlives any one activity, so it is cleared to keep one test's finds out
        // of the next.
        DeviceDiscovery.services = null;
        // Every test runs as user 7; commit writes synchronously, so the activity sees the value
        // when it is created.
        app.getSharedPreferences("config", 0).edit().putInt("userId", 7).commit();
    }

    @After
    public void close() {
        // TvConnection is a singleton, and an open socket would otherwise carry over into the next
        // test.
        TvConnection.getInstance().disconnect();
        // Cancels the last open's timer so that its task cannot fire after the test.
        if (a.searchTimer != null) a.searchTimer.cancel();
    }

    void cache(int user, String name, int port) {
        // Saves a row whose text is '/127.0.0.1._<port>._<user>._<name>'; for example, cache(7,
        // "Living", 5000) stores '/127.0.0.1._5000._7._Living' for user 7.
        FinalDb.create(app, CommonUtils.DB_NAME).save(new JmDnsTypeEntity(user, "/127.0.0.1._" + port + "._" + user + "._" + name));
    }

    void resolve(String name, int port) throws Exception {
        // A JmDNS ServiceInfo of the discovery service type with the given name, port and no text
        // properties.
        ServiceInfo info = ServiceInfo.create(DeviceDiscovery.SERVICE_TYPE, name, port, "");
        // create gives the info no address, so the runtime class's non-public
        // addAddress(Inet4Address) is called by reflection to attach 127.0.0.1.
        Method m = info.getClass().getDeclaredMethod("addAddress", Inet4Address.class);
        m.setAccessible(true);
        m.invoke(info, InetAddress.getByName("127.0.0.1"));
        // Delivers the info to the activity's listener as a resolution event, through an anonymous
        // ServiceEvent whose getters return this name and info.
        new DeviceDiscovery.DeviceListener(a).serviceResolved(new ServiceEvent(this) {
            public JmDNS getDNS() { return null; }
            public String getType() { return info.getType(); }
            public String getName() { return name; }
            public ServiceInfo getInfo() { return info; }
        });
    }

    /**
     * Binds a free loopback port and closes it when the try ends, so the returned port very likely
     * has no listener and connecting to it fails.
     */
    int deadPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    void open() {
        a = Robolectric.buildActivity(TvAssistantActivity.class).setup().get();
    }

    /**
     * Waits for the research status panel, which these tests take as the list being shown, then
     * lets delayed UI work run.
     */
    void openListed() {
        open();
        waitFor(() -> shown(R.id.rl_research_status));
        idle();
    }

    void idle() {
        // Runs the main-looper tasks due within the next 2 s of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    void endSearch() {
        // Runs the timer task at once on the test thread instead of after its delay, then idles so
        // that any UI work it posts runs.
        a.searchTimerTask.run();
        idle();
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String row(int i) {
        // Each list child is a TextView holding a device name.
        return ((TextView) a.deviceList.getChildAt(i)).getText().toString();
    }

    void click(int i) {
        // Clicks row i as a tap would, passing i as both position and id.
        a.deviceList.performItemClick(a.deviceList.getChildAt(i), i, i);
    }

    String tips() {
        return a.tipsSearchText.getText().toString();
    }

    // Cached devices of the current user are listed; none: search panel, spinning probe, 20 s timer, then result.
    @Test
    public void listsCachedDevicesOrSearches() {
        // The row saved for user 8 must not be listed for user 7, so only Living shows.
        cache(7, "Living", 5000);
        cache(8, "Other", 5001);
        openListed();
        assertEquals(1, a.deviceList.getChildCount());
        assertEquals("Living", row(0));
        assertFalse(shown(R.id.fl_search_loading));
        // User 9 has no cached rows, so the next open must start a search.
        app.getSharedPreferences("config", 0).edit().putInt("userId", 9).commit();
        open();
        assertTrue(shown(R.id.fl_search_loading) && shown(R.id.iv_probe_whole) && shown(R.id.iv_leaf_half));
        assertNotNull(a.findViewById(R.id.iv_leaf_half).getAnimation());
        assertFalse(shown(R.id.rl_research_status));
        // With nothing cached the search is long: its task is scheduled more than 15 s ahead.
        assertTrue(a.searchTimerTask.scheduledExecutionTime() > System.currentTimeMillis() + 15000);
        endSearch();
        assertTrue(shown(R.id.rl_research_status));
        assertFalse(shown(R.id.fl_search_loading));
        assertEquals(app.getString(R.string.search_none), tips());
        assertEquals(0, a.deviceList.getChildCount());
    }

    // A resolved service joins DeviceDiscovery.services, is listed when the search ends, and is cached for the next visit.
    @Test
    public void resolvedDeviceIsListedAndCached() throws Exception {
        open();
        resolve("Bedroom", 5000);
        // The listener stores the service in DeviceDiscovery.services right away, but the row
        // appears only after endSearch.
        assertEquals("Bedroom", DeviceDiscovery.services.get(0).getDeviceName());
        endSearch();
        assertEquals("Bedroom", row(0));
        // search_found is formatted with the number of devices found, here 1.
        assertEquals(app.getString(R.string.search_found, 1), tips());
        // With the static list cleared only the FinalDb rows remain, so the row shown on the next
        // visit proves the device was saved.
        DeviceDiscovery.services = null;
        openListed();
        assertEquals("Bedroom", row(0));
    }

    // A dead device shows the failure tip; the stand-in device connects and shows the two buttons; a second tap keeps it.
    @Test
    public void clickingDeviceConnects() throws Exception {
        // Dead is row 0 and TV is row 1, the order in which the rows are saved.
        cache(7, "Dead", deadPort());
        // devicePort is the GameServer's ServerSocket, which accepts connections and keeps them
        // open until stop.
        cache(7, "TV", server.devicePort());
        openListed();
        click(0);
        waitFor(() -> shown(R.id.rl_connect_status));
        assertEquals(app.getString(R.string.conn_fail_tip), a.connectStatusText.getText().toString());
        assertTrue(shown(R.id.iv_unconnect_status));
        // The name and connected wifi icon are set on the tap itself, before the connection has
        // finished.
        click(1);
        assertEquals("TV", ((TextView) a.findViewById(R.id.tv_match_status)).getText().toString());
        assertEquals(R.drawable.wifi_icon_conn, shadowOf(a.wifiIcon.getDrawable()).getCreatedFromResId());
        waitFor(() -> shown(R.id.rlayout_main_twobtn));
        assertEquals(app.getString(R.string.conn_success), a.connectStatusText.getText().toString());
        assertTrue(shown(R.id.btn_start_gamepad) && shown(R.id.btn_start_taobao));
        // A second tap on the connected device must not reconnect, so the TvConnection socket
        // stays the same object.
        Socket s = TvConnection.getInstance().getSocket();
        click(1);
        assertSame(s, TvConnection.getInstance().getSocket());
    }

    // Re-search drops what was found before, searches (2 s with devices) and lists new finds once; the next visit lists TV once.
    @Test
    public void researchStartsOver() throws Exception {
        // TV is cached and later resolved again with the same name and port, so the test can check
        // it is not listed twice.
        cache(7, "TV", 5000);
        openListed();
        resolve("Old", 5001);
        a.findViewById(R.id.btn_research_search).performClick();
        // Re-search sets the static list to null, dropping Old.
        assertNull(DeviceDiscovery.services);
        assertTrue(shown(R.id.fl_search_loading));
        assertNotNull(a.findViewById(R.id.iv_leaf_half).getAnimation());
        // With devices already listed the search is short: its task is due within 3 s.
        assertTrue(a.searchTimerTask.scheduledExecutionTime() < System.currentTimeMillis() + 3000);
        resolve("TV", 5000);
        resolve("New", 5002);
        endSearch();
        // The count is 2, TV and New, because Old was dropped by the re-search.
        assertEquals(app.getString(R.string.search_found, 2), tips());
        assertEquals("New", row(1));
        DeviceDiscovery.services = null;
        openListed();
        // Three rows come back from the cache on the next visit.
        assertEquals(3, a.deviceList.getChildCount());
    }

    // Gamepad opens GameHandleActivity while connected (mode 4), else a toast; shop sends a VIEW intent.
    @Test
    public void buttonsOpenGamepadAndShop() throws Exception {
        cache(7, "TV", server.devicePort());
        // Another device has another address; a tap on the connected address keeps its connection.
        FinalDb.create(app, CommonUtils.DB_NAME).save(new JmDnsTypeEntity(7, "/127.0.0.2._" + deadPort() + "._7._Dead"));
        openListed();
        click(0);
        waitFor(() -> shown(R.id.rlayout_main_twobtn));
        a.findViewById(R.id.btn_start_gamepad).performClick();
        assertEquals(GameHandleActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.btn_start_taobao).performClick();
        Intent shop = nextStarted();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The shop intent must be a VIEW with some data URI; the URI itself is not checked.
        assertNotNull(shop.getData());
        click(1);
        waitFor(() -> shown(R.id.rl_connect_status));
        a.findViewById(R.id.btn_start_gamepad).performClick();
        // Without a connection no activity is started, and the enter_hanlder_fail_text toast is
        // shown instead.
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.enter_hanlder_fail_text), ShadowToast.getTextOfLatestToast());
    }
}
