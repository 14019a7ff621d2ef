/*
 * Gives ViewModelProvider a report list view model built from the stored user repository, whatever
 * class is requested. ReportFragment obtains it with the activity as owner, so one instance is
 * shared across that activity.
 */
package app.login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.constants.UserRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ReportViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final UserRepository repository;

    public ReportViewModelFactory(@NotNull UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(userRepository, "repository");
        this.repository = userRepository;
    }

    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) new ReportListViewModel(this.repository);
    }
}
