/*
 * Supplies ViewModelProvider with a login view model built from a fragment and a user repository.
 * Both are checked for null once and kept for every create call. The requested class is never
 * consulted, so this factory fits only requests for that login type.
 */
package app.login.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.constants.UserRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FragmentViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @NotNull
    public final Fragment fragment;
    public final UserRepository repository;

    public FragmentViewModelFactory(@NotNull Fragment fragment, @NotNull UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(userRepository, "repository");
        this.fragment = fragment;
        this.repository = userRepository;
    }

    @NotNull
    public final Fragment getFragment() {
        return this.fragment;
    }

    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // The view model receives the fragment itself, so it holds that fragment for as long as
        // the provider's store keeps the view model.
        return (T) new LoginViewModel(this.fragment, this.repository);
    }
}
