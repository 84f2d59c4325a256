/*
 * Read-only holder of one url string, with no setter or constructor to fill it.
 */
package com.welrolio.cloud.main.scenes.entity;

public class UpLoadImageResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
