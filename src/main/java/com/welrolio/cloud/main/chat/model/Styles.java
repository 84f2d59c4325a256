/*
 * Style block of a custom card payload, filled by Gson. CustomMessage reads cardSize.height to set
 * the chat row height. A payload without cardSize leaves it null, and showMessage then ends in its
 * catch block without rendering the card.
 */
package com.welrolio.cloud.main.chat.model;

import com.welrolio.cloud.main.nowentitys.listself.CardSize;

import java.util.ArrayList;

/**
 * 样式
 */
public class Styles {

    /**
     * cardSize : {"height":0,"width":0}
     */

    public ArrayList<TitleListStyles> titleListStyles;
    public CardSize cardSize;

    public ArrayList<TitleListStyles> getTitleListStyles() {
        return titleListStyles;
    }

    public void setTitleListStyles(ArrayList<TitleListStyles> titleListStyles) {
        this.titleListStyles = titleListStyles;
    }

    public CardSize getCardSize() {
        return cardSize;
    }

    public void setCardSize(CardSize cardSize) {
        this.cardSize = cardSize;
    }
}
