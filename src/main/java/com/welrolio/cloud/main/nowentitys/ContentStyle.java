package com.welrolio.cloud.main.nowentitys;

import java.util.HashMap;

/**
 * 标题样式, 原样保存服务器下发的键值, 再交给前端Js渲染
 */
public class ContentStyle extends HashMap<String, Object> {
}
