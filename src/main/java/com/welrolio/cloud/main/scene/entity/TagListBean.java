/*
 * Wraps a list of TagBean entries; getTags returns null until the field is filled.
 */
package com.welrolio.cloud.main.scene.entity;

import java.util.List;

public class TagListBean {
    private List<TagBean> tags;

    public List<TagBean> getTags() {
        return tags;
    }
}
