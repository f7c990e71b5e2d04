/*
 * Reads the IMEI, the IMSI, the Wi-Fi MAC and the carrier name through the telephony and Wi-Fi
 * system services. Each getter passes a lambda to the shared read helper, so a null value or a
 * refused permission comes back as an empty string rather than null or an exception.
 */
package com.xiaomi.gamecenter.awpay.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    private interface Reader { String read(); }

    /**
     * Catches only SecurityException, which is thrown when the app lacks the needed permission;
     * any other exception thrown by the reader reaches the caller.
     */
    private static String read(Reader reader){
        try {
            String value=reader.read();
            return value==null?"":value;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImei(Context context){
        return read(() -> context.getSystemService(TelephonyManager.class).getDeviceId());
    }

    public static String getImsi(Context context){
        return read(() -> context.getSystemService(TelephonyManager.class).getSubscriberId());
    }

    public static String getMac(Context context){
        return read(() -> context.getApplicationContext().getSystemService(WifiManager.class).getConnectionInfo().getMacAddress());
    }

    public static String getCarrierInfo(Context context){
        return read(() -> context.getSystemService(TelephonyManager.class).getNetworkOperatorName());
    }
}
