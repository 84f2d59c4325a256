/*
 * Turns a decoded scan into navigation. It picks the QR-code or bar-code URL from the format and
 * opens the "weex" route with that URL and the raw scan text as parameters.
 */
package com.welrolio.cloud.main.scan;

import android.content.Context;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.utils.ConstantValues;

import java.util.HashMap;

public class ScanResultUtil {

    /**
     * 处理扫描结果
     *
     * @param context
     * @param barcodeFormat
     * @param s
     */
    public static void scanResult(Context context, BarcodeFormat barcodeFormat, String s) {
        // A null context or an empty scan string does nothing.
        if (context == null || TextUtils.isEmpty(s)) {
            return;
        }
        String urlString;
        // Only QR_CODE selects the QR URL. Every other format, and a null format, falls through to
        // the bar-code URL.
        if (BarcodeFormat.QR_CODE == barcodeFormat) {
            urlString = ConstantValues.getQRCode();
        } else {
            urlString = ConstantValues.getBarCode();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("urlString", urlString);
        params.put("scanResult", s);
        RoutingUtil.push(context, "weex", params);
    }

}
