/*
 * Footer row whose tips text the adapter sets on a code-built TextView; addData removes it before
 * appending a new page.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

public class NowCardDataNoMore extends NowCardDataType {
    private String tips;

    public NowCardDataNoMore(String tips) {
        this.tips = tips;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_NO_MORE_DATA;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
