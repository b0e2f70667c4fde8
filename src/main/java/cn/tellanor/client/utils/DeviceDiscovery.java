/*
 * Finds TV assistant devices on the local network with JmDNS. startSearch takes the phone's Wi-Fi
 * address, starts a JmDNS instance bound to it and listens for SERVICE_TYPE. Each found service is
 * then resolved, added to the static services list and recorded once per user in the FinalDb
 * database.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.tellanor.client.entity.JmDnsTypeEntity;
import cn.tellanor.client.entity.ServiceTypeEntity;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import net.tsz.afinal.FinalDb;

/** 用 mDNS 搜索局域网内的 TV 助手设备，只在 Wi-Fi 有地址时搜索 */
public class DeviceDiscovery {
    public static final String SERVICE_TYPE = "_tvassistant._tcp.local.";
    public static List<ServiceTypeEntity> services;

    public static void startSearch(Context context) {
        WifiInfo wifi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo();
        // 0 means Wi-Fi has no address, so the search stops before networkName is changed.
        int ip = wifi.getIpAddress();
        if (ip == 0) {
            return;
        }
        ConnectInfo.networkName = wifi.getSSID();
        try {
            // WifiInfo gives the address with its first octet in the lowest byte, so the bytes are
            // taken from low to high: 0x0100A8C0 becomes 192, 168, 0, 1.
            byte[] addr = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
            JmDNS.create(InetAddress.getByAddress(addr)).addServiceListener(SERVICE_TYPE, new DeviceListener(context));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 设备解析后加入 services，并在该用户尚未保存时存入数据库供下次直接列出 */
    public static class DeviceListener implements ServiceListener {
        private final Context context;

        public DeviceListener(Context context) {
            this.context = context;
        }

        @Override
        public void serviceAdded(ServiceEvent event) {
            // Asking for the service info makes JmDNS resolve the service and then call
            // serviceResolved.
            event.getDNS().requestServiceInfo(event.getType(), event.getName());
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
            ServiceInfo info = event.getInfo();
            // Uses the first resolved host address.
            String ip = info.getHostAddresses()[0];
            int port = info.getPort();
            String name = info.getName();
            int userId = UserConfig.getInstance(context).getUserId();
            ServiceTypeEntity service = new ServiceTypeEntity();
            service.setIpAddress(ip);
            service.setPort(port);
            service.setDeviceName(name);
            service.setUserId(String.valueOf(userId));
            // services is created on the first resolved device and grows by one entry per
            // resolution, so a device resolved twice appears twice.
            if (services == null) {
                services = new ArrayList<ServiceTypeEntity>();
            }
            services.add(service);
            FinalDb db = FinalDb.create(context, CommonUtils.DB_NAME);
            String type = "/" + ip + "._" + port + "._" + userId + "._" + name;
            // The lookup and the save run under one class lock, so two resolutions cannot both
            // find no row and both save it.
            synchronized (DeviceDiscovery.class) {
                if (db.findAllByWhere(JmDnsTypeEntity.class, "userid = ? AND Type = ?", String.valueOf(userId), type)
                        .isEmpty()) {
                    db.save(new JmDnsTypeEntity(userId, type));
                }
            }
        }
    }
}
