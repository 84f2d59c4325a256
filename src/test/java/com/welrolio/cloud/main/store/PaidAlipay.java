package com.welrolio.cloud.main.store;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * For tests alone: the Alipay stand-in set to paid. The member pays the trade of the order string
 * in the cashier, and Alipay reports it paid to the merchant's server (the backend stand-in at
 * {@link #server}) before it answers the app with resultStatus 9000.
 */
@Implements(PayTask.class)
public class PaidAlipay {

    static String server;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
        JsonObject report = new JsonObject();
        for (String pair : orderInfo.split("&")) {
            report.addProperty(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        report.addProperty("trade_status", "TRADE_SUCCESS");
        post(server + "gateway/payments/alipay/notify", report.toString());
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }

    /** Posts the JSON to the stand-in, as a web page or Alipay does, and returns the reply. */
    static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                reply.write(b);
            }
        }
        return reply.toString("UTF-8");
    }
}
