/*
 * Holds compile-time SDK constants: the version string sent in requests and reports, channel
 * defaults, a retry cap and flags.
 */
package com.xiaomi.gamecenter.awpay.config;

public class AwpayConfig {
    public static final String VERSION="SDK_AWPAY_3.0.0";
    public static final String defaultChannel ="";
    public static final String defaultPublishChannel="";
    public static final int maxRetryCount=100;
    public static final boolean loggingEnabled =true;
    public static final boolean testMode=false;
    public static final boolean debugDump=false;
}
