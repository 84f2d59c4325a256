/*
 * Holds one system message's title, content and time as strings, with getters only and no setters.
 */
package com.welrolio.cloud.main.news.entity;

/**
 * 系统消息
 */
public class SystemNews {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
