/*
 * Declares success and error callbacks, each of which receives the HTTP task.
 */
package com.welrolio.cloud.Week.https;

public interface WXRequestListener {
   public void onSuccess(WXHttpTask mTask);
   public void onError(WXHttpTask mTask);
}
