package com.welrolio.cloud.main.nowentitys.forjs;

import com.welrolio.cloud.main.nowentitys.ContentTemplate;

/**
 * From：Android
 * To: 之后渲染给前端Js端
 */
public class ContentTemplateForJs extends ContentTemplate {
}
