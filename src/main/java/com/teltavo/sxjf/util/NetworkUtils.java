/*
 * Answers questions about the device's network through ConnectivityManager and TelephonyManager:
 * whether it is connected, whether it is Wi-Fi or mobile, its type name, whether it counts as
 * fast, and the first local IPv4 address. Most checks go through getActiveNetworkInfo2, so a
 * missing connectivity service or no active network reads as "not connected". getNetworkTypeName
 * combines the connection type, the default proxy host and getMobileNetworkType into one label.
 * openNetworkSettings is the one method here that starts a screen instead of reading state.
 */
package com.teltavo.sxjf.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
    // 返回网络类型，如wifi,3g,4g等
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_WAP = "wap";
    public static final String TYPE_2G = "2g";
    public static final String TYPE_3G = "3g";
    public static final String TYPE_4G = "4g";

    /**
     * 返回当前网络状态信息
     *
     * @param context context
     * @return NetworkInfo
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        // Returns null when the connectivity service is unavailable, and the platform returns null
        // when no network is active; callers below treat both the same way.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 判断网络是否可用
     *
     * @param context context
     * @return 是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * open network setting UI
     *
     * @param context ApplicationContext
     **/
    public static void openNetworkSettings(Context context) {
        Intent intent = null;
        // API levels above 10 open the general Settings screen; older levels open the wireless
        // settings screen.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        // Needed so the activity can be started from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断是否是WIFI
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo nwInfo = getActiveNetworkInfo2(context);
        return nwInfo != null && nwInfo.isConnected() && nwInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断是否是GPRS
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo nwInfo = getActiveNetworkInfo2(context);
        return nwInfo != null && nwInfo.isConnected() && nwInfo.getType() == ConnectivityManager.TYPE_MOBILE;

    }

    /**
     * get ip address of device
     *
     * @return IP address of device
     */
    public static String getLocalIpAddress() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // non-loopback IPv4 address, so on a device with both Wi-Fi and mobile data the result
            // depends on interface order. IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no address matches, or when any exception during enumeration is swallowed
        // above.
        return null;
    }

    /**
     * 获取移动网络类型
     *
     * @param context context
     * @return 2G 3G 4G
     */
    public static String getMobileNetworkType(Context context) {
        // Starts at 2G so that any code not listed below, including unknown, also yields "2g".
        String networkType = TYPE_2G;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the radio's current network code to a label. HSPAP is grouped with LTE as 4G here,
        // while isFastNetworkType only treats it as fast.
        switch (tm.getNetworkType()) {
            // 3G移动网络
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkType = TYPE_3G;
                break;
            // 2G移动网络
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = TYPE_2G;
                break;
            // 4G移动网络
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = TYPE_4G;
                break;

            default:
                networkType = TYPE_2G;
        }
        return networkType;
    }

    /**
     * 获取网络名称
     *
     * @return wifi wap 2G 3G 4G
     */
    public static String getNetworkTypeName(Context context) {
        // Stays null when there is no active connected network.
        String strNetworkType = null;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                //是wifi
                strNetworkType = TYPE_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {//如果不是wifi
                // On mobile data, a non-empty default proxy host is taken to mean a WAP
                // connection, which takes precedence over the 2G/3G/4G label.
                if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {//判断是否移动wap网络
                    strNetworkType = TYPE_WAP;

                } else {
                    strNetworkType = getMobileNetworkType(context);
                }
            } else {
                //如果都不属于
                strNetworkType = networkInfo.getTypeName();
            }
        }

        return strNetworkType;

    }

    /**
     * 检查网络是否比较快
     *
     * @param online context
     * @return 是否：快
     */
    public static boolean isFastNetworkAvailable(Context online) {
        // A disconnected or missing network is never fast, whatever its type.
        NetworkInfo info = getActiveNetworkInfo2(online);
        if (info != null && info.isConnected()) {
            // first check if there is internet connection
            return isFastNetworkType(info.getType(), info.getSubtype());
        }
        return false;
    }


    /**
     * check if the network type is fast or not
     *
     * @param type    network type
     * @param subType 子类型
     * @return 是否：fast
     */
    private static boolean isFastNetworkType(int type, int subType) {
        // Wi-Fi is always fast. On mobile, only the 3G-class subtypes (EVDO, eHRPD, HSPA family,
        // UMTS) and LTE count as fast, and every other subtype or connection type is not. For
        // example, TYPE_MOBILE with EDGE gives false, and with HSDPA gives true.
        boolean isFastNetwork = false;
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                isFastNetwork = true;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        isFastNetwork = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        isFastNetwork = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        isFastNetwork = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        isFastNetwork = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        isFastNetwork = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        isFastNetwork = true;
                        break;
                    // Unknown
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        isFastNetwork = false;
                        break;
                }
                break;
            default:
                isFastNetwork = false;
                break;
        }
        return isFastNetwork;
    }

}
