package com.welrolio.cloud.pushservice.entity;

import com.welrolio.cloud.main.servicecates.servant.Link;

/**
 * A push message's "custom" payload: where tapping it leads.
 */
public class PushMsg {
    private Link link;

    public Link getLink() {
        return link;
    }
}
