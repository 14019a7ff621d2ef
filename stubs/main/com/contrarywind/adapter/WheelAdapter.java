/*
 * Stand-in for Android-PickerView (com.contrarywind:wheelview) 4.1.0, which no registry serves:
 * only the members this app calls. The items a WheelView shows.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /** The position of o, or -1. */
    int indexOf(T o);
}
