/*
 * Read-only list of express entries, each pairing an expressId with an expressName; the list is
 * null if it was never filled.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.util.List;

public class ExpressesBeans {
    private List<ExpressesBean> expresses;

    public List<ExpressesBean> getExpresses() {
        return expresses;
    }

    public static class ExpressesBean {
        private String expressId;
        private String expressName;

        public String getExpressId() {
            return expressId;
        }

        public String getExpressName() {
            return expressName;
        }
    }
}
