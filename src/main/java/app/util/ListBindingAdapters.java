package app.util;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.DateAdapter;
import app.ui.base.BindingListAdapter;
import app.ui.base.ItemClickListener;

/**
 * The row click binding the list layouts call as a plain static: it hands the listener to the
 * list's adapter, which calls it with the clicked row's position. The binding sets the adapter
 * before the listener.
 */
public class ListBindingAdapters {

    public static void set(RecyclerView view, ItemClickListener listener) {
        RecyclerView.Adapter<?> adapter = view.getAdapter();
        if (adapter instanceof BindingListAdapter) {
            ((BindingListAdapter<?>) adapter).setOnItemClickListener(listener);
        } else if (adapter instanceof DateAdapter) {
            ((DateAdapter) adapter).setListener(listener);
        }
    }
}
