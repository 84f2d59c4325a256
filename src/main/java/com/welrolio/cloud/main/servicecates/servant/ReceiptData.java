package com.welrolio.cloud.main.servicecates.servant;

import com.welrolio.cloud.main.fineentity.StartShop;

/**
 * 商城登录凭证
 */
public class ReceiptData extends StartShop {
}
