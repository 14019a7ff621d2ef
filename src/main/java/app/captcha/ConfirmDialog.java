/*
 * Confirmation dialog whose title, optional message and button labels come from the arguments
 * bundle built by the companion factory. initView binds the dialog itself as the click handler and
 * copies bundle values into the binding, showing the message row only when a message was given.
 * Confirm passes position to the activity-scoped ContainerViewModel and then closes, while cancel
 * only closes. Callers set position before showing; otherwise -1 is sent.
 */
package app.captcha;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.databinding2.DialogCommonBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.SampleViewModelFactory;

import com.dralafen.pro.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用确认对话框
 */
public final class ConfirmDialog extends BaseDialogFragment<DialogCommonBinding> {

    public static final Companion FACTORY = new Companion();

    public final Lazy<ContainerViewModel> viewModel;

    public int position;

    public ConfirmDialog() {
        // Scoped to the activity, so screens of that activity share the instance; lazy, so
        // requireActivity runs only on first use, after the fragment is attached.
        viewModel = LazyKt.lazy(() -> new ViewModelProvider(requireActivity(), new SampleViewModelFactory())
                .get(ContainerViewModel.class));
        // -1 means no position was set; it is what confirm sends if setPosition was never called.
        position = -1;
    }

    @NotNull
    public static ConfirmDialog newInstance(@NotNull String title, @NotNull String negative,
            @NotNull String positive) {
        return FACTORY.newInstance(title, negative, positive);
    }

    @NotNull
    public static ConfirmDialog newInstanceWithMessage(@NotNull String title, @Nullable String message,
            @NotNull String negative, @NotNull String positive) {
        return FACTORY.newInstanceWithMessage(title, message, negative, positive);
    }

    private ContainerViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_commom;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        getBinding().setItem(this);
        Bundle arguments = getArguments();
        // Example: newInstance stores a null message, so visible is false; newInstanceWithMessage
        // with a non-null message makes it true.
        getBinding().setVisible((arguments != null ? arguments.getString("message") : null) != null);
        getBinding().setTitle(arguments != null ? arguments.getString("title") : null);
        getBinding().setPositiveText(arguments != null ? arguments.getString("message") : null);
        getBinding().setContent(arguments != null ? arguments.getString("positive") : null);
        getBinding().setNegativeText(arguments != null ? arguments.getString("negative") : null);
    }

    // CLICKS

    public final void onCancelClick(@NotNull View view) {
        dismiss();
    }

    public final void onConfirmClick(@NotNull View view) {
        // The view model is reached before dismiss, so requireActivity in its lazy initializer
        // runs while the fragment is still attached.
        getViewModel().confirm(position);
        dismiss();
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final ConfirmDialog newInstance(@NotNull String title, @NotNull String negative,
                @NotNull String positive) {
            // Delegates with a null message, so both factories build the same bundle keys.
            return newInstanceWithMessage(title, null, negative, positive);
        }

        @NotNull
        public final ConfirmDialog newInstanceWithMessage(@NotNull String title, @Nullable String message,
                @NotNull String negative, @NotNull String positive) {
            // Values go into arguments rather than constructor parameters because the system
            // recreates fragments through the no-argument constructor and restores only the
            // bundle.
            ConfirmDialog dialog = new ConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("message", message);
            bundle.putString("negative", negative);
            bundle.putString("positive", positive);
            dialog.setArguments(bundle);
            return dialog;
        }
    }
}
