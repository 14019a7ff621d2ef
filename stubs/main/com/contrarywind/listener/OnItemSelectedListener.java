/*
 * Stand-in for Android-PickerView (com.contrarywind:wheelview) 4.1.0, which no registry serves:
 * only the members this app calls. Told the adapter position a WheelView settles on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
