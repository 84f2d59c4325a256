/*
 * Carries refund reasons and a refund amount, both as strings. It also declares a nested pairing
 * of a reason id with its text.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class RefundReason {
    private String reasons;
    private String refundAmount;

    /**
     * Builds a single-line text of both fields in single quotes; a null field prints as null,
     * since string concatenation turns it into that word.
     */
    @Override
    public String toString() {
        return "RefundReason{" +
                "reasons='" + reasons + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                '}';
    }

    public String getReasons() {
        return reasons;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    /**
     * Stands on its own: RefundReason holds no instance or list of this type, so its id and info
     * are read separately from the outer fields.
     */
    public static class RefundReasonBean {
        private String reason_id;
        private String reason_info;

        public String getReason_id() {
            return reason_id;
        }

        public String getReason_info() {
            return reason_info;
        }
    }
}
