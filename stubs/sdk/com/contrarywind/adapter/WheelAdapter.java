/*
 * Stand-in for the wheel picker library's adapter interface, which no registry serves: the items
 * a WheelView scrolls through.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
