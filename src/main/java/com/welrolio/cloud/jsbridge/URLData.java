package com.welrolio.cloud.jsbridge;

/**
 * The page's answer to "getRecordUrl": the host the record pages are served from.
 */
public class URLData {
    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }
}
