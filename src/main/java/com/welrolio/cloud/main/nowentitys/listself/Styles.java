/*
 * Bean pairing the list of ContentStyle entries for a title list with a CardSize. ContentForJs
 * holds one of these as its styles.
 */
package com.welrolio.cloud.main.nowentitys.listself;

import com.welrolio.cloud.main.nowentitys.ContentStyle;

import java.util.List;

public class Styles {
    /**
     * The list reference is stored and returned unchanged, with no copy made.
     */
    private List<ContentStyle> titleListStyles;
    private CardSize cardSize;

    public List<ContentStyle> getTitleListStyles() {
        return titleListStyles;
    }

    public void setTitleListStyles(List<ContentStyle> titleListStyles) {
        this.titleListStyles = titleListStyles;
    }

    public CardSize getCardSize() {
        return cardSize;
    }

    public void setCardSize(CardSize cardSize) {
        this.cardSize = cardSize;
    }
}
