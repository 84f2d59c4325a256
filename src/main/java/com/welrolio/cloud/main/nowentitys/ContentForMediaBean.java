/*
 * Extends ContentBean with a map of extra properties, keyed by string with values of any type,
 * stored and returned as given.
 */
package com.welrolio.cloud.main.nowentitys;

import java.util.Map;

/**
 * 多媒体内容,属性增加了一些属性
 */
public class ContentForMediaBean extends ContentBean{

    private Map<String, Object> additionProps;

    public Map<String, Object> getAdditionProps() {
        return additionProps;
    }

    public void setAdditionProps(Map<String, Object> additionProps) {
        this.additionProps = additionProps;
    }
}
