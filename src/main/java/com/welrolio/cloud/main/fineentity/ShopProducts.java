/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.welrolio.cloud.main.fineentity;

public class ShopProducts {
}
