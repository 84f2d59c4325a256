/*
 * Base of every adapter row. getType returns one of the five constants below, which NowCardAdapter
 * uses both as the view type and to choose the subclass to cast to, so the values must stay
 * distinct.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

public abstract class NowCardDataType {
    protected static final int ITEM_TYPE_GALLERY_AND_SERVICE = 0;
    protected static final int ITEM_TYPE_NO_DATA = 1;
    protected static final int ITEM_TYPE_CARD = 2;
    protected static final int ITEM_TYPE_CARD_WITH_TITLE = 3;
    protected static final int ITEM_TYPE_NO_MORE_DATA = 4;

    abstract public int getType();
}
