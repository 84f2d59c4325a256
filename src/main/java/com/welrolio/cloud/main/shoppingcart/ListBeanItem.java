/*
 * Holds one cart row's itemFlag, a boolean that starts false.
 */
package com.welrolio.cloud.main.shoppingcart;

public class ListBeanItem {
    public boolean isItemFlag() {
        return itemFlag;
    }

    public void setItemFlag(boolean itemFlag) {
        this.itemFlag = itemFlag;
    }

    private boolean itemFlag;
}
