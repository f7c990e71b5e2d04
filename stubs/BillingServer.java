/* Stand-in for the billing and sign-in server: orders get an id derived from the form and stay "unpaid". */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class BillingServer {

    public static void main(String[] args) throws Exception {
        HttpServer server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),Integer.parseInt(args[0])),0);
        server.createContext("/",exchange -> {
            String call=exchange.getRequestMethod()+" "+exchange.getRequestURI().getPath();
            String body=null;
            if (call.matches("POST /order-manager/order/v3/(createUnifiedOrder|queryReceiptStatus|getTransactionData|sign/contract)")) {
                String form=new String(exchange.getRequestBody().readAllBytes(),StandardCharsets.UTF_8);
                body="{\"orderId\":\"order-"+Integer.toHexString(form.hashCode())+"\",\"state\":\"unpaid\"}";
            } else if (call.equals("GET /fpassport/loginGuest")) {
                String guest="";
                for (String field:String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    if (field.startsWith("guestInfo=")) guest=URLDecoder.decode(field.substring(10),"UTF-8");
                }
                body="{\"guest\":\""+guest.replaceAll("[\\\\\"]","\\\\$0")+"\"}";
            }
            byte[] answer=(body==null?"not found":body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body==null?404:200,answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
