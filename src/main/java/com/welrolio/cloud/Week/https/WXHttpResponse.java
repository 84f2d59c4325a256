/*
 * Holds the raw response bytes and the status code of an HTTP request.
 */
package com.welrolio.cloud.Week.https;

public class WXHttpResponse {
   public byte[] data;
   public int    code;
}
