/* Stand-in for the outside report library's event report. */
package com.wali.gamecenter.report.model;

import android.content.Context;

import com.wali.gamecenter.report.ReportManager;

public class XmsdkReport {

    public static class Ext {
        public String exStack;
    }

    public String ver;
    public String index;
    private String appid,num,client,cpChannel;
    private final Ext ext=new Ext();

    public XmsdkReport(Context context){
    }

    public void setAppid(String appid){ this.appid=appid; }

    public void setNum(String num){ this.num=num; }

    public void setClient(String client){ this.client=client; }

    public void setCpChannel(String cpChannel){ this.cpChannel=cpChannel; }

    public Ext getExt(){ return ext; }

    public void send(){
        ReportManager.send("xmsdk","appid",appid,"num",num,"client",client,"cpChannel",cpChannel,
                "ver",ver,"index",index,"exStack",ext.exStack);
    }
}
