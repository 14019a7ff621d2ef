/*
 * Callback the list adapter invokes with a clicked row's bound position and its root view.
 */
package app.ui.base;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
