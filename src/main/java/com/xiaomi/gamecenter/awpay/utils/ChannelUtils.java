/*
 * Reads the app's channel id from the "channel" entry of its manifest meta-data.
 * AwpayConfig.defaultChannel is returned in three cases: the app declares no meta-data bundle, the
 * entry is missing, or the package lookup fails.
 */
package com.xiaomi.gamecenter.awpay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.gamecenter.awpay.config.AwpayConfig;

public class ChannelUtils {

    public static String getChannelId(Context context){
        try {
            Bundle metaData=context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData;
            // Bundle.getString returns the default both for a missing key and for a value that is
            // not a String, so a channel the manifest parses as a number also gives the default.
            return metaData==null?AwpayConfig.defaultChannel:metaData.getString("channel",AwpayConfig.defaultChannel);
        } catch (PackageManager.NameNotFoundException e) {
            return AwpayConfig.defaultChannel;
        }
    }
}
