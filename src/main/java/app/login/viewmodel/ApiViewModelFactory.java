/*
 * Builds one view model type from the stored user repository for ViewModelProvider, whatever class
 * is asked for. The unchecked cast means callers must ask only for that type.
 */
package app.login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.constants.UserRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ApiViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final UserRepository apiRepository;

    public ApiViewModelFactory(@NotNull UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(userRepository, "apiRepository");
        this.apiRepository = userRepository;
    }

    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // Any other requested class still gets this instance, so a mismatched get() fails with a
        // ClassCastException where the caller uses the result.
        return (T) new WechatInfoViewModel(this.apiRepository);
    }
}
