/*
 * Stand-in for the RTM indoor map SDK (a map service no registry serves): SDK entry; the API key
 * is empty because no key is configured here.
 */
package com.rtm.frm.map;

import android.content.Context;

public class XunluMap {

    private static final XunluMap INSTANCE = new XunluMap();

    public static XunluMap getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public String getApiKey() {
        return "";
    }
}
