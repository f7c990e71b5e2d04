/*
 * Walks through a game's payment flow from start to end. It starts the reporter with an app id,
 * copies the common parameters into one string form, adds the order fields, sends each order,
 * contract and guest-login call and prints each single reply, then reports two events. Unlike
 * AwpaySdkTest it starts no mock server, so a server such as BillingServer must be listening at
 * the SDK's base URL, or the blocking calls fail.
 */
package com.zz.rxqxl.mi;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.awpay.api.OrderApi;
import com.xiaomi.gamecenter.awpay.report.AwpayReporter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class GamePaymentExample {

    private static void print(String call,Observable<String> answer){
        System.out.println(call+": "+answer.toBlocking().single());
    }

    @Test
    public void buyGems(){
        Context context=RuntimeEnvironment.getApplication();
        AwpayReporter.init(context,"game-1001");
        Map<String,String> params=new HashMap<>();
        // The services take Map<String,String>, so each common parameter is converted with
        // String.valueOf; a null value would be sent as the text "null".
        OrderApi.buildCommonParams(context).forEach((name,value) -> params.put(name,String.valueOf(value)));
        params.put("amount","600");
        params.put("productName","60 gems");

        OrderApi.OrderService orders=OrderApi.getOrderService();
        print("createUnifiedOrder",orders.createUnifiedOrder(params));
        print("queryReceiptStatus",orders.queryReceiptStatus(params));
        print("getTransactionData",orders.getTransactionData(params));
        print("signContract",OrderApi.getContractService().signContract(params));
        print("guestLogin",OrderApi.getLoginService().guestLogin("guest-7"));

        AwpayReporter.getInstance().reportEvent(1001);
        // The stack trace string goes out as the event's exStack field.
        AwpayReporter.getInstance().reportEventWithStack(1002,Log.getStackTraceString(new IllegalStateException("no gems")));
    }
}
