package com.cloud.lashou.widget.swiplelist.swipemenu.interfaces;

import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenu;

/**
 * Fills the menu that a row of a SwipeMenuListView shows when it is swiped to the left.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
