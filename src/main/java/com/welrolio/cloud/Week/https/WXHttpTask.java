/*
 * Bundles a request URL with its response and the listener to notify.
 */
package com.welrolio.cloud.Week.https;

public class WXHttpTask {
   public String           url;
   public WXHttpResponse   response;
   public WXRequestListener requestListener;

}
