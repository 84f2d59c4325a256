package com.welrolio.cloud.jsbridge.model;

import java.io.Serializable;

/**
 * One of the goods the shop page hands over through "chooseGoods"; the list is returned to the
 * caller of ShopActivity under "goodsList".
 */
public class JsToNativeGoods implements Serializable {
}
