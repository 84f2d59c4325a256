/*
 * Serializable order record: identifiers, type and channel, status texts, times as strings,
 * amounts as doubles, and nested beans for products, delivery, payment, invoice, refund and a step
 * flow. subOrders holds further OrderDetail objects of the same shape, so one order can nest child
 * orders to any depth. Every nested type is serializable as well, so the whole tree can travel in
 * an Intent or Bundle. Only getters exist, apart from the setters on the product type fields.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    private String orderId;
    private String originalOrderId;
    private String originalOrderSn;
    private String orderType;
    private String orderProductType;
    private String channel;
    private String channelCode;
    private String status;
    private String statusDisplay;
    private String statusDesc;
    /**
     * A single string; splitting it into separate actions is left to the code that reads it.
     */
    private String actions;
    /**
     * A primitive boolean, so it reads false when never set rather than null; its getter is
     * getIsOrderRefund.
     */
    private boolean isOrderRefund;
    /**
     * Times are kept as raw strings; nothing in this class parses or compares them.
     */
    private String expireTime;
    private String modifyTime;
    private String creationTime;
    private String paymentCompleteTime;
    private String deliverTime;
    private String dealCompleteTime;
    private String userMessage;
    private String remarks;
    /**
     * The amounts are doubles that default to 0.0, so an unset amount reads as zero. Double
     * arithmetic can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double productsTotalAmount;
    private double productsTotalDiscountAmount;
    private double storeTotalDiscountAmount;
    private double otherDiscountAmount;
    private double freight;
    private double payAmount;
    /**
     * Each sub-order is a complete OrderDetail with its own products, status and nested
     * sub-orders; the list itself may be null.
     */
    private List<OrderDetail> subOrders;
    private List<OrderProductInfosBean> orderProductInfos;
    private OrderExpressInfoBean orderExpressInfo;
    private OrderPaymentInfoBean orderPaymentInfo;
    private OrderInvoiceInfoBean orderInvoiceInfo;
    private OrderRefundInfo orderRefundInfo;
    private FlowGraph flowGraph;

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalOrderId() {
        return originalOrderId;
    }

    public String getOriginalOrderSn() {
        return originalOrderSn;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderProductType() {
        return orderProductType;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getActions() {
        return actions;
    }

    public boolean getIsOrderRefund() {
        return isOrderRefund;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getPaymentCompleteTime() {
        return paymentCompleteTime;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public String getDealCompleteTime() {
        return dealCompleteTime;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getProductsTotalAmount() {
        return productsTotalAmount;
    }

    public double getProductsTotalDiscountAmount() {
        return productsTotalDiscountAmount;
    }

    public double getStoreTotalDiscountAmount() {
        return storeTotalDiscountAmount;
    }

    public double getOtherDiscountAmount() {
        return otherDiscountAmount;
    }

    public double getFreight() {
        return freight;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public List<OrderDetail> getSubOrders() {
        return subOrders;
    }

    public List<OrderProductInfosBean> getOrderProductInfos() {
        return orderProductInfos;
    }

    public OrderExpressInfoBean getOrderExpressInfo() {
        return orderExpressInfo;
    }

    public OrderPaymentInfoBean getOrderPaymentInfo() {
        return orderPaymentInfo;
    }

    public OrderInvoiceInfoBean getOrderInvoiceInfo() {
        return orderInvoiceInfo;
    }

    public OrderRefundInfo getOrderRefundInfo() {
        return orderRefundInfo;
    }

    public FlowGraph getFlowGraph() {
        return flowGraph;
    }

    /**
     * One purchased product: id, title, description, image, a quantity, a transaction price,
     * detail and supplier text, and a parent type with its display text.
     */
    public static class OrderProductInfosBean implements Serializable {
        private String productId;
        private String title;
        private String desc;
        private String image;
        /**
         * The quantity is a String, so it must be parsed before it is multiplied by
         * transactionPrice; for example, "2" at 9.5 gives 19.0.
         */
        private String num;
        private double transactionPrice;
        private String detail;
        private String supplierInfo;
        private String parentType;
        private String parentTypeDisplay;

        public String getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getNum() {
            return num;
        }

        public double getTransactionPrice() {
            return transactionPrice;
        }

        public String getDetail() {
            return detail;
        }

        public String getSupplierInfo() {
            return supplierInfo;
        }

        /**
         * parentType can be written but has no getter in this class; only the display text can be
         * read back.
         */
        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public String getParentTypeDisplay() {
            return parentTypeDisplay;
        }

        public void setParentTypeDisplay(String parentTypeDisplay) {
            this.parentTypeDisplay = parentTypeDisplay;
        }
    }

    /**
     * Delivery details: express type, an express list kept as one string, a date, and the
     * contact's name, number and address.
     */
    public static class OrderExpressInfoBean implements Serializable {
        private String expressType;
        private String expressList;
        private String inDate;
        private String contactsName;
        private String contactsNumber;
        private String contactsAddress;

        public String getExpressType() {
            return expressType;
        }

        public String getExpressList() {
            return expressList;
        }

        public String getInDate() {
            return inDate;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsNumber() {
            return contactsNumber;
        }

        public String getContactsAddress() {
            return contactsAddress;
        }
    }

    /**
     * Carries a single info string, just as the invoice bean below does.
     */
    public static class OrderPaymentInfoBean implements Serializable {
        private String info;

        public String getInfo() {
            return info;
        }
    }

    public static class OrderInvoiceInfoBean implements Serializable {
        private String info;

        public String getInfo() {
            return info;
        }
    }

    /**
     * Refund details: a reason, an info text and one image string.
     */
    public static class OrderRefundInfo implements Serializable {
        private String reason;
        private String info;
        private String image;

        public String getReason() {
            return reason;
        }

        public String getInfo() {
            return info;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Progress flow: currentStepId and the remarks are kept next to a list of FlowBean steps that
     * each have their own id; this class does not link the two.
     */
    public static class FlowGraph implements Serializable {
        private String currentStepId;
        private String remarks;
        private List<FlowBean> flow;

        public String getCurrentStepId() {
            return currentStepId;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<FlowBean> getFlow() {
            return flow;
        }

        /**
         * One step: an id, a title and a completion time kept as a string.
         */
        public static class FlowBean implements Serializable {
            private String id;
            private String title;
            private String completeTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCompleteTime() {
                return completeTime;
            }
        }
    }
}
