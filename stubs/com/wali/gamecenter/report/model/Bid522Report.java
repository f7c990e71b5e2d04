/* Stand-in for the outside report library's launch report. */
package com.wali.gamecenter.report.model;

import android.content.Context;

import com.wali.gamecenter.report.ReportManager;

public class Bid522Report {

    public static class Ext {
        public String from;
    }

    public String ver;
    private String appid,channelId;
    private final Ext ext=new Ext();

    public Bid522Report(Context context){
    }

    public void setAppid(String appid){ this.appid=appid; }

    public void setChannelId(String channelId){ this.channelId=channelId; }

    public Ext getExt(){ return ext; }

    public void send(){
        ReportManager.send("bid522","appid",appid,"ver",ver,"channelId",channelId,"from",ext.from);
    }
}
