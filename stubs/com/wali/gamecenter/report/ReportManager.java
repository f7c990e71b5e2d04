/* Stand-in for the outside report library: each report goes to Android's log as one line of its set fields, once Init was called. */
package com.wali.gamecenter.report;

import android.content.Context;
import android.util.Log;

public class ReportManager {

    public static final String TAG="ReportManager";
    private static Context context;

    public static void Init(Context c){
        context=c;
    }

    public static void send(String kind,String... namesAndValues){
        StringBuilder line=new StringBuilder(kind);
        for (int i=0;i<namesAndValues.length;i+=2) {
            if (namesAndValues[i+1]!=null) line.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i+1]);
        }
        if (context!=null) Log.i(TAG,line.toString());
    }
}
