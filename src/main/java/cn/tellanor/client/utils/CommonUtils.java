/*
 * Holds the database file name that FinalDb callers such as DeviceDiscovery open.
 */
package cn.tellanor.client.utils;

public class CommonUtils {
    public static final String DB_NAME = "tellanor.db";
}
