/*
 * Describes a filler row: a total height from which the height used by the gallery row is
 * subtracted. getHeight gives the space left, which the adapter's filler holder applies when it is
 * positive.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

/**
 * 要求填充剩余的view
 */
public class NowCardDataNoCard extends NowCardDataType {
    /**
     * Total height given at construction.
     */
    private int viewHeight;
    /**
     * Set by NowCardAdapter after it binds the gallery; it stays 0 until then, so getHeight first
     * returns viewHeight.
     */
    private int otherHeight;

    public NowCardDataNoCard(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_NO_DATA;
    }

    public int getHeight() {
        // Can be zero or negative when the gallery is taller than viewHeight; the filler holder
        // then restores its inflated size.
        return viewHeight-otherHeight;
    }

    public void setOtherHeight(int height) {
        this.otherHeight=height;
    }
}
