/*
 * Pairs a category name with its ServantInfo items. Neither field has an initial value, so both
 * stay null until parsing fills them.
 */
package com.welrolio.cloud.main.servicecates.servant;

import java.util.List;

/**
 * 服务分类及其服务
 */
public class ServantContent {

    private String categoryName;
    private List<ServantInfo> servantInfo;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ServantInfo> getServantInfo() {
        return servantInfo;
    }
}
