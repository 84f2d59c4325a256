/*
 * Abstract base that stores a content type, source type and GoodsMaiDian for subclasses; one
 * setter assigns all three together.
 */
package com.welrolio.cloud.main.views;

import com.welrolio.cloud.utils.CardEmbeddedLayoutHelper;

public abstract class CardArticleConstant {
    protected String contentType,sourceType;
    protected CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian;
    public void setContentTypeAndSource(String contentType, String sourceType, CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian) {
        this.contentType = contentType;
        this.sourceType = sourceType;
        this.goodsMaiDian = goodsMaiDian;
    }
}
