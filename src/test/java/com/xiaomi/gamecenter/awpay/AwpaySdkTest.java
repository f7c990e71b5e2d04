/*
 * Robolectric tests for the SDK's HTTP services, its common request parameters and its reporter.
 * Before each test a MockWebServer is started on the host and port of the awpay.baseUrl system
 * property, so services aimed at that URL reach it. assertCall queues one canned reply, blocks on
 * the Rx call and then checks the method, path and body that were sent. The reporter tests read
 * the lines that ReportManager logs under its tag. They also clear AwpayReporter's static instance
 * by reflection, so that each test sees a first init.
 */
package com.xiaomi.gamecenter.awpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.wali.gamecenter.report.ReportManager;
import com.xiaomi.gamecenter.awpay.api.OrderApi;
import com.xiaomi.gamecenter.awpay.report.AwpayReporter;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class AwpaySdkTest {

    /**
     * A single form field keeps the encoded body predictable: one entry always encodes as exactly
     * amount=600, with no question of field order.
     */
    private static final Map<String,String> FORM=Collections.singletonMap("amount","600");
    private final MockWebServer server=new MockWebServer();
    private final Context context=RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony=context.getSystemService(TelephonyManager.class);

    @Before
    public void startServerAtBaseUrl() throws Exception {
        // The awpay.baseUrl system property must be set for the test JVM, since the server address
        // is parsed from it.
        HttpUrl baseUrl=HttpUrl.get(System.getProperty("awpay.baseUrl"));
        server.start(InetAddress.getByName(baseUrl.host()),baseUrl.port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * request has the form "METHOD path body". single() fails unless the call emits exactly one
     * item, and takeRequest blocks until the server has received the request.
     */
    private void assertCall(Observable<String> call,String request) throws Exception {
        server.enqueue(new MockResponse().setBody("answer to "+request));
        assertEquals("answer to "+request,call.toBlocking().single());
        RecordedRequest sent=server.takeRequest();
        assertEquals(request,sent.getMethod()+" "+sent.getPath()+" "+sent.getBody().readUtf8());
    }

    @Test
    public void createUnifiedOrder() throws Exception {
        assertCall(OrderApi.getOrderService().createUnifiedOrder(FORM),"POST "+OrderApi.createOrderPath+" amount=600");
    }

    @Test
    public void queryReceiptStatus() throws Exception {
        assertCall(OrderApi.getOrderService().queryReceiptStatus(FORM),"POST "+OrderApi.queryReceiptStatusPath+" amount=600");
    }

    @Test
    public void getTransactionData() throws Exception {
        assertCall(OrderApi.getOrderService().getTransactionData(FORM),"POST "+OrderApi.getTransactionDataPath+" amount=600");
    }

    @Test
    public void signContract() throws Exception {
        assertCall(OrderApi.getContractService().signContract(FORM),"POST "+OrderApi.signContractPath+" amount=600");
    }

    @Test
    public void guestLogin() throws Exception {
        // The space in "guest 7" is sent as %20 in the query string, and a GET has an empty body,
        // so the expected string ends with a space.
        assertCall(OrderApi.getLoginService().guestLogin("guest 7"),"GET /fpassport/loginGuest?guestInfo=guest%207 ");
    }

    @Test
    public void buildCommonParams(){
        shadowOf(telephony).setDeviceId("imei-1");
        shadowOf(telephony).setSubscriberId("imsi-1");
        shadowOf(telephony).setNetworkOperatorName("carrier-1");
        // The TreeMap sorts the keys, so toString prints the entries in a fixed order that the
        // string comparison below can match.
        Map<String,Object> params=new TreeMap<>(OrderApi.buildCommonParams(context));
        // The nonce is removed from the first map and compared with the nonce of a second call;
        // the two must differ, so every call must produce a fresh nonce.
        assertNotEquals(params.remove("nonceStr"),OrderApi.buildCommonParams(context).get("nonceStr"));
        // The timestamp changes from call to call, so it is dropped before the comparison.
        params.remove("timeStamp");
        // The imei, imsi and carrier values come from the shadowed TelephonyManager set above.
        // channelId=mi relies on the manifest's channel meta-data, which the next test removes.
        assertEquals("{=com.zz.rxqxl.mi/3.0.0/300, carrierInfo=carrier-1,"
                +" channelId=mi, clientType=android, imei=imei-1, imsi=imsi-1, mac=02:00:00:00:00:00, publishChannel=,"
                +" sdkVersion=SDK_AWPAY_3.0.0}",params.toString());
    }

    @Test
    public void channelFallsBackToDefaultWithoutMetaData(){
        // Clearing the meta-data in Robolectric's package record makes the channel lookup take its
        // branch for missing meta-data.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.zz.rxqxl.mi").applicationInfo.metaData=null;
        assertEquals("",OrderApi.buildCommonParams(context).get("channelId"));
    }

    @Test
    public void refusedDeviceIdIsEmpty(){
        shadowOf(telephony).setDeviceId("imei-1");
        // With the permission refused, the shadow's getDeviceId throws SecurityException.
        // DeviceUtils.read turns that into an empty string, even though a device id was set above.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("",OrderApi.buildCommonParams(context).get("imei"));
    }

    /**
     * i counts the report lines logged so far in the current test, starting at 0.
     */
    private static String report(int i){
        return ShadowLog.getLogsForTag(ReportManager.TAG).get(i).msg;
    }

    private void initReporterAfresh() throws Exception {
        Field instance=AwpayReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null,null);
        AwpayReporter.init(context,"game-42");
    }

    @Test
    public void onlyFirstInitSendsLaunchReportWithAppId() throws Exception {
        initReporterAfresh();
        // A second init on an existing instance must log no further launch report, so exactly one
        // line is expected.
        AwpayReporter.init(context,"game-42");
        assertEquals(1,ShadowLog.getLogsForTag(ReportManager.TAG).size());
        assertEquals("bid522 appid=game-42 ver=SDK_AWPAY_3.0.0 channelId=mi from=awpay",report(0));
    }

    @Test
    public void eventReportsCarryCodeSessionAndStack() throws Exception {
        initReporterAfresh();
        AwpayReporter.getInstance().reportEvent(101);
        AwpayReporter.getInstance().reportEventWithStack(102,"at Shop.buy");
        String index=report(1).replaceAll(".* index=","");
        assertEquals("xmsdk appid=game-42 num=101 client=awpay cpChannel=mi ver=SDK_AWPAY_3.0.0 index="+index,report(1));
        // Event 102 must differ from event 101 only in num and the trailing exStack field, so both
        // events share one session index.
        assertEquals(report(1).replace("num=101","num=102")+" exStack=at Shop.buy",report(2));
        AwpayReporter.init(context,"game-42");
        AwpayReporter.getInstance().reportEvent(103);
        assertNotEquals(index,report(3).replaceAll(".* index=",""));
    }
}
