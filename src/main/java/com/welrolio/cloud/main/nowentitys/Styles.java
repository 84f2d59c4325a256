/*
 * Wraps one list of ContentStyle entries for titles, which Content holds in its styles field.
 */
package com.welrolio.cloud.main.nowentitys;

import java.util.List;

public class Styles {
    private List<ContentStyle> titleListStyles;

    public List<ContentStyle> getTitleListStyles() {
        return titleListStyles;
    }

    public void setTitleListStyles(List<ContentStyle> titleListStyles) {
        this.titleListStyles = titleListStyles;
    }
}
