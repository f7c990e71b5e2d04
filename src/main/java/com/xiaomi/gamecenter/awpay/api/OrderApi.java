/*
 * Builds Retrofit client proxies for the order, guest-login and contract HTTP endpoints, and
 * assembles the device and app fields those requests carry. Each get...Service call runs
 * createRetrofit, which builds a fresh OkHttp client and Retrofit against the base URL from the
 * awpay.baseUrl system property, so nothing is shared or cached between calls. Responses come back
 * as raw strings in RxJava Observables, and no request is sent until a caller subscribes.
 * buildCommonParams returns a Map<String,Object>, so callers must turn it into the
 * Map<String,String> the @FieldMap methods take.
 */
package com.xiaomi.gamecenter.awpay.api;

import android.content.Context;

import com.xiaomi.gamecenter.awpay.config.AwpayConfig;
import com.xiaomi.gamecenter.awpay.utils.AppInfoUtils;
import com.xiaomi.gamecenter.awpay.utils.ChannelUtils;
import com.xiaomi.gamecenter.awpay.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class OrderApi {

    public final static String createOrderPath="/order-manager/order/v3/createUnifiedOrder";
    public final static String queryReceiptStatusPath="/order-manager/order/v3/queryReceiptStatus";
    public final static String getTransactionDataPath="/order-manager/order/v3/getTransactionData";
    public final static String signContractPath="/order-manager/order/v3/sign/contract";

    private final static boolean enabled =false;
    /**
     * Read once when the class loads, so setting the property afterwards has no effect; Retrofit's
     * baseUrl throws IllegalArgumentException unless this is an absolute http or https URL, and a
     * URL with a path must end in '/'.
     */
    private final static String defaultBaseUrl=System.getProperty("awpay.baseUrl","");
    private final static String defaultToken="";

    /**
     * These relative paths have no leading slash, so Retrofit appends them to the base URL's path.
     */
    public interface OrderService{
        @POST("order-manager/order/v3/createUnifiedOrder")
        @FormUrlEncoded
        Observable<String> createUnifiedOrder(@FieldMap Map<String,String> params);

        @POST("order-manager/order/v3/queryReceiptStatus")
        @FormUrlEncoded
        Observable<String> queryReceiptStatus(@FieldMap Map<String,String> params);

        @POST("order-manager/order/v3/getTransactionData")
        @FormUrlEncoded
        Observable<String> getTransactionData(@FieldMap Map<String,String> params);
    }

    /**
     * Each call builds a new client, so callers should keep the returned proxy rather than calling
     * this per request.
     */
    public static LoginService getLoginService(){
        Retrofit retrofit=createRetrofit(defaultBaseUrl);
        return retrofit.create(LoginService.class);
    }

    public interface LoginService{
        @GET("fpassport/loginGuest")
        Observable<String> guestLogin(@Query("guestInfo") String guestInfo);
    }

    public static OrderService getOrderService(){
        Retrofit retrofit=createRetrofit(defaultBaseUrl);
        return retrofit.create(OrderService.class);
    }

    public interface ContractService{
        /**
         * The leading slash makes Retrofit resolve this against the host root, dropping any path
         * in the base URL, unlike the OrderService paths.
         */
        @POST("/order-manager/order/v3/sign/contract")
        @FormUrlEncoded
        Observable<String> signContract(@FieldMap Map<String,String> params);
    }

    public static ContractService getContractService(){
        Retrofit retrofit=createRetrofit(defaultBaseUrl);
        return retrofit.create(ContractService.class);
    }

    /**
     * A new map per call; the nonce and timestamp differ on every call.
     */
    public static Map<String,Object> buildCommonParams(Context context){
        Map<String,Object> params=new HashMap<>();
        params.put("imei",DeviceUtils.getImei(context));
        params.put("imsi",DeviceUtils.getImsi(context));
        params.put("mac",DeviceUtils.getMac(context));
        params.put("",AppInfoUtils.getAppInfo(context));
        params.put("clientType","android");
        params.put("carrierInfo",DeviceUtils.getCarrierInfo(context));
        params.put("channelId",ChannelUtils.getChannelId(context));
        params.put("sdkVersion",AwpayConfig.VERSION);
        params.put("nonceStr",UUID.randomUUID().toString());
        // Milliseconds since the epoch, sent as a decimal string.
        params.put("timeStamp",System.currentTimeMillis()+"");
        params.put("publishChannel",AwpayConfig.defaultPublishChannel);
        return params;
    }
    private static Retrofit createRetrofit(String baseUrl){
        HttpLoggingInterceptor interceptor=new HttpLoggingInterceptor();
        // NONE makes the interceptor log no request or response lines, headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder=new OkHttpClient().newBuilder();
        builder.addInterceptor(interceptor);
        // The scalars converter turns each response body into the String the services declare, and
        // the RxJava adapter allows Observable return types; without both, calling a service
        // method throws IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

}
