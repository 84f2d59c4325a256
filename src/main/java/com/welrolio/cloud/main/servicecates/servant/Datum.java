package com.welrolio.cloud.main.servicecates.servant;

public class Datum {

    private Link link;

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
