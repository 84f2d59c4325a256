/*
 * Wraps a tag list with a getter but no setter; getTags returns the stored list itself, null until
 * filled.
 */
package com.welrolio.cloud.main.login.entity;

import java.util.List;

public class PersonInfoforCommit {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
