/*
 * Process-wide fields; DeviceDiscovery.startSearch stores the Wi-Fi SSID in networkName.
 */
package cn.tellanor.client.utils;

/** 当前网络和所连 TV 助手设备的地址 */
public class ConnectInfo {
    public static String networkName;
    public static String serverIp;
    public static int serverPort;
}
