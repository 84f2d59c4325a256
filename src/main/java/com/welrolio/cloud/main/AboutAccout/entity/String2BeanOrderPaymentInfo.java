/*
 * Holds one payment record as plain fields with a getter and setter each: identifiers, channel and
 * handler details, status values, the amount, times and a success flag. No method checks or
 * converts values, so every getter returns exactly what the matching setter last stored, or the
 * field's default if it was never set.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class String2BeanOrderPaymentInfo {


    /**
     * String fields start null; the id, guid, trade order number and trade number are separate
     * fields with no link kept between them.
     */
    private String id;
    private String paymentChannel;
    private String guid;
    /**
     * Typed as Object, like the handler parameters, payment factor, payment time and update time,
     * so callers must check the runtime type before casting.
     */
    private Object paymentChannelCode;
    private String channel;
    private String channelCode;
    private String paymentHandlerId;
    private Object paymentHandlerParameters;
    private String status;
    private Object paymentFactor;
    private String tradeOrderNo;
    private String tradeNo;
    /**
     * A double, so amounts are binary floating point; 0.1 plus 0.2 gives 0.30000000000000004,
     * which matters if amounts are summed or compared.
     */
    private double paymentAmount;
    /**
     * Unlike callbackTime and creationTime, which are long and default to 0, this time field is an
     * Object and stays null when unset.
     */
    private Object paymentTime;
    private long callbackTime;
    /**
     * Kept separate from status; nothing in the class relates the two, so each is read on its own.
     */
    private String tradeStatus;
    private long creationTime;
    private Object updateTime;
    /**
     * Defaults to false, and nothing here derives it from status or tradeStatus; only
     * setPaymentSuccessful changes it.
     */
    private boolean paymentSuccessful;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Object getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public void setPaymentChannelCode(Object paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPaymentHandlerId() {
        return paymentHandlerId;
    }

    public void setPaymentHandlerId(String paymentHandlerId) {
        this.paymentHandlerId = paymentHandlerId;
    }

    public Object getPaymentHandlerParameters() {
        return paymentHandlerParameters;
    }

    public void setPaymentHandlerParameters(Object paymentHandlerParameters) {
        this.paymentHandlerParameters = paymentHandlerParameters;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getPaymentFactor() {
        return paymentFactor;
    }

    public void setPaymentFactor(Object paymentFactor) {
        this.paymentFactor = paymentFactor;
    }

    public String getTradeOrderNo() {
        return tradeOrderNo;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Object getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public long getCallbackTime() {
        return callbackTime;
    }

    public void setCallbackTime(long callbackTime) {
        this.callbackTime = callbackTime;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isPaymentSuccessful() {
        return paymentSuccessful;
    }

    public void setPaymentSuccessful(boolean paymentSuccessful) {
        this.paymentSuccessful = paymentSuccessful;
    }
}
