/*
 * Creates a container view model with no dependencies for any requested class. ReportFragment uses
 * it with the activity as owner to switch tabs.
 */
package app.login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SampleViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) new ContainerViewModel();
    }
}
