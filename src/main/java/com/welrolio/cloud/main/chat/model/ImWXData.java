package com.welrolio.cloud.main.chat.model;

import java.util.ArrayList;

/**
 * The datum JSON array of a custom message, one DataList per item.
 */
public class ImWXData extends ArrayList<DataList> {
}
