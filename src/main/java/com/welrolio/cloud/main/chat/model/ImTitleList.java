package com.welrolio.cloud.main.chat.model;

import com.welrolio.cloud.main.nowentitys.ServantItem;

/**
 * {"text":"2017春夏新款时尚连衣裙欧美大气女装气质修身显瘦纯色","color":"#757575","fontSize":0,"align":null,"fontWeight":null}
 */
public class ImTitleList extends ServantItem {
}
