// Stand-in for the Weex SDK's render strategy (a page renderer no registry serves).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE,
}
