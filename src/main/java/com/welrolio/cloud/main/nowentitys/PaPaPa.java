/*
 * Wraps just a list of Contents items behind a getter; the list may be null.
 */
package com.welrolio.cloud.main.nowentitys;

import com.welrolio.cloud.main.nowentitys.listself.Contents;

import java.util.List;

/**
 * 啪啪啪(摇一摇)返回的内容
 */
public class PaPaPa {

    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }
}
