/*
 * Declares an empty class with no fields or methods.
 */
package com.welrolio.cloud.utils;

public class DeviceIdUtil {
}
