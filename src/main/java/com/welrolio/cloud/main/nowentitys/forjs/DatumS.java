package com.welrolio.cloud.main.nowentitys.forjs;

import java.util.ArrayList;

/**
 * 卡片数据 datum 的 JSON 数组, 每项为一个 Datum
 */
public class DatumS extends ArrayList<Datum> {
}
