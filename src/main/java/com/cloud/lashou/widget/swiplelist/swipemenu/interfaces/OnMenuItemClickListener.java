package com.cloud.lashou.widget.swiplelist.swipemenu.interfaces;

import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenu;

/**
 * Hears a tap on a menu button: the row's position in the list, its menu and the button's index.
 */
public interface OnMenuItemClickListener {

    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
