/*
 * Answers device network questions straight from Android system services and Java's interface
 * list, and returns a plain value rather than throwing when a service is missing. The connectivity
 * and Wi-Fi checks need a Context; the address lookup needs none, and the class keeps no state.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态与本机地址
 */
public class NetworkUtil {

    public static boolean isNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and the lack of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getMacAddress(Context context) {
        // Taking the service from the application context keeps the manager from holding on to an
        // Activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // An unavailable service, connection info or MAC all collapse to an empty string.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * 本机第一个非回环地址，useIPv4为true时只取IPv4
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first address in enumeration order that is not loopback and whose family
                    // matches wins; with useIPv4 false, any non-IPv4 address qualifies.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SocketException, is printed and then ends in the same empty
            // string as finding no match.
            e.printStackTrace();
        }
        return "";
    }
}
