/*
 * Builds result objects that say whether a bridged action completed, with a factory that maps a
 * numeric pay status to a result word and attaches the order id read from ConstantValues.
 */
package com.welrolio.cloud.jsbridge;

import com.welrolio.cloud.utils.ConstantValues;

public class CallBackEntity{
    private static final String RESULT_COMPLETE="complete";
    private static final String RESULT_CANCEL="cancel";
    private static final String RESULT_TIMEOUT="timeout";
    private boolean complete;
    private String errMsg;
    private String orderId;
    private String result;

    /**
     * Sets only the complete flag; errMsg, orderId and result stay null.
     */
    public static CallBackEntity newInstence(boolean isComplete){
        CallBackEntity entity=new CallBackEntity();
        entity.complete=isComplete;
        return entity;
    }

    /**
     * Status 1 gives result "complete" with complete true; 2 also gives "complete" but leaves
     * complete false; 3 gives "timeout" and 4 gives "cancel". Any other value leaves result null
     * and complete false. orderId is read from ConstantValues.getPayCompleteOrderId() whatever the
     * status.
     */
    public static CallBackEntity newPayStatusInstence(int payStatus){
        CallBackEntity entity=new CallBackEntity();
        boolean isComplete=false;
       switch (payStatus){
           case 1:
               entity.result=RESULT_COMPLETE;
               isComplete=true;
               break;
           case 2:
               entity.result=RESULT_COMPLETE;
               break;
           case 3:
               entity.result=RESULT_TIMEOUT;
               break;
           case 4:
               entity.result=RESULT_CANCEL;
               break;
       }
        entity.complete= isComplete;
        entity.orderId= ConstantValues.getPayCompleteOrderId();
        return entity;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
