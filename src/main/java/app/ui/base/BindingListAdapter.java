/*
 * RecyclerView adapter base that inflates a data-binding layout per view type and binds list items
 * through subclass hooks. onCreateViewHolder asks getLayoutResId for the layout and wraps the
 * binding in a holder. onBindViewHolder fetches the item, lets bindItem fill the binding, applies
 * the bindings at once and wires a row click to the shared listener. A null list counts as zero
 * items.
 */
package app.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BindingListAdapter<T>
        extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>> {

    /**
     * Replaced by setItems, which only swaps the reference.
     */
    @Nullable
    public List<T> items;

    public BindingListAdapter(@Nullable List<T> items) {
        this.items = items;
    }

    @Nullable
    public final T getItem(int position) {
        List<T> items = this.items;
        if (items == null) {
            // Raises NullPointerException when no list is set; an index outside the list throws
            // from List.get.
            Intrinsics.throwNpe();
        }

        return items.get(position);
    }

    @Nullable
    public final List<T> getItemList() {
        return this.items;
    }

    @Override
    public void onBindViewHolder
            (
                    @NotNull BindingViewHolder<ViewDataBinding> holder,
                    final int position
            )
    {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final T  item = this.getItem(position);
        // A null element is skipped: no binding and no new click listener for that row.
        if (item != null) {
            this.bindItem(item, position, holder);
            // Applies pending binding changes now, not on the next frame, so the row shows its
            // data before it is laid out.
            holder.getBinding().executePendingBindings();
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener is read at click time, so one set after binding still gets
                    // clicks; position is the value captured at bind time.
                    ItemClickListener listener = BindingListAdapter.this.itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position, view);
                    }

                }
            });
        }
    }

    public abstract void bindItem
            (
                    T item, int position,
                    @NotNull BindingViewHolder<ViewDataBinding> holder
    );

    @NotNull
    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder
            (
                    @NotNull ViewGroup parent,
                    int viewType
    ) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToParent is false because RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), this.getLayoutResId(viewType), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026      false\n            )");
        return new BindingViewHolder<ViewDataBinding>(binding);
    }

    public abstract int getLayoutResId(int viewType);

    @Override
    public int getItemCount() {
        List items = this.items;
        return items != null ? items.size() : 0;
    }

    @Nullable
    public final List<T> getItems() {
        return this.items;
    }

    public final void setItems
            (
                    @Nullable List<T> items
    ) {
        this.items = items;
    }

    /**
     * Shared by every row; while null, clicks are ignored.
     */
    public ItemClickListener itemClickListener ;

    public final void setOnItemClickListener
            (
                    @Nullable ItemClickListener itemClickListener
    ) {
        this.itemClickListener = itemClickListener;
    }

}
