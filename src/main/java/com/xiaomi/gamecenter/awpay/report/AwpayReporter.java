/*
 * Sends analytics events through ReportManager, tagging each with the app id, channel, SDK version
 * and a hashed per-init session index. getInstance returns null until init runs. The first init
 * creates the singleton, which sends a Bid522 report straight away. Later init calls only replace
 * the static appId and sessionIndex, so every event sent after a re-init carries the new values.
 */
package com.xiaomi.gamecenter.awpay.report;

import android.content.Context;

import com.wali.gamecenter.report.ReportManager;
import com.wali.gamecenter.report.model.Bid522Report;
import com.wali.gamecenter.report.model.XmsdkReport;
import com.xiaomi.gamecenter.awpay.config.AwpayConfig;
import com.xiaomi.gamecenter.awpay.utils.ChannelUtils;
import com.xiaomi.gamecenter.awpay.utils.HashUtils;

import java.util.UUID;

/**
 * it's not thread safe
 */
public class AwpayReporter {

    private static AwpayReporter instance;
    private static String sessionIndex;
    private static String appId;
    /**
     * The context from the first init call, not its application context, is kept for all reports.
     */
    private Context context;
    private AwpayReporter(Context c){
        this.context=c;
        reportBid522();
    }

    public static void init(Context c,String appId){
        // Set before the instance is built so the Bid522 report sent from the constructor carries
        // this id.
        AwpayReporter.appId =appId;
        if (instance == null) {
            ReportManager.Init(c.getApplicationContext());
            instance = new AwpayReporter(c);
        }
        // Regenerated on every init, even when the instance already exists.
        sessionIndex = HashUtils.hash(UUID.randomUUID().toString().getBytes());
    }

    public static AwpayReporter getInstance(){
        return instance;
    }

    public void reportEvent(int code){
        XmsdkReport report = new XmsdkReport(context);
        report.setAppid(appId);
        // The numeric event code is sent as a decimal string.
        report.setNum(code + "");
        report.setClient("awpay");
        report.setCpChannel(ChannelUtils.getChannelId(context));
        report.ver = AwpayConfig.VERSION;
        report.index = sessionIndex;
        report.send();
    }

    public void reportEventWithStack(int code,String exStack){
        XmsdkReport report = new XmsdkReport(context);
        report.setAppid(appId);
        report.setNum(code + "");
        report.setClient("awpay");
        report.setCpChannel(ChannelUtils.getChannelId(context));
        report.ver = AwpayConfig.VERSION;
        report.index = sessionIndex;
        // Same fields as reportEvent, plus the stack text in the report's extension.
        report.getExt().exStack = exStack;
        report.send();
    }

    public void reportBid522(){
        Bid522Report bid522Report = new Bid522Report(context);
        bid522Report.setAppid(appId);
        bid522Report.ver = AwpayConfig.VERSION;
        bid522Report.setChannelId(ChannelUtils.getChannelId(context));
        bid522Report.getExt().from ="awpay";
        bid522Report.send();
    }

}
