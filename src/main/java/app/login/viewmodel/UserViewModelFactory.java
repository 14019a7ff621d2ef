/*
 * Builds a user view model from the repository given at construction. The requested class is not
 * consulted, so only requests for that user view model type get a matching instance back.
 */
package app.login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.constants.UserRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final UserRepository repository;

    public UserViewModelFactory(@NotNull UserRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) new UserViewModel(this.repository);
    }
}
