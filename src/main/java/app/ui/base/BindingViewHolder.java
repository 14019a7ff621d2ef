/*
 * RecyclerView row holder that keeps the data binding whose root view is the row, so adapters
 * reach the generated views through getBinding.
 */
package app.ui.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class BindingViewHolder<VB extends ViewDataBinding>
        extends RecyclerView.ViewHolder {

    @NotNull
    public final VB binding;

    @NotNull
    public final VB getBinding() {
        return this.binding;
    }

    public BindingViewHolder(@NotNull VB binding) {
        // The root is read before the null check runs, so a null binding fails here with a
        // NullPointerException.
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        this.binding = binding;
    }

}
