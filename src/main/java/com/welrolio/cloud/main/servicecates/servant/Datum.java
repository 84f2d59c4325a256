/*
 * Wraps the Link of a parsed content datum and has no other fields.
 */
package com.welrolio.cloud.main.servicecates.servant;

public class Datum {

    private Link link;

    public Link getLink() {
        return link;
    }
}
