/*
 * Holds just a list of feed items behind a getter; the list may be null.
 */
package com.welrolio.cloud.main.nowentitys.listself;

import java.util.List;

public class Stream {

    private List<Contents> contents;

    public List<Contents> getContents() {
        return contents;
    }
}
