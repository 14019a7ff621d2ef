/*
 * Holds a storage service and a user repository and builds a file view model from both for
 * ViewModelProvider. create ignores the requested class, so the factory suits only requests for
 * that file view model. The provider calls it only when its store holds no instance for the key
 * yet.
 */
package app.login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.constants.OssService;
import app.constants.UserRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OssViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final OssService ossRepository;
    public final UserRepository apiRepository;

    public OssViewModelFactory(@NotNull OssService ossRepository, @NotNull UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(ossRepository, "aliOSSRepository");
        Intrinsics.checkNotNullParameter(userRepository, "apiRepository");
        this.ossRepository = ossRepository;
        this.apiRepository = userRepository;
    }

    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) new FileViewModel(this.ossRepository, this.apiRepository);
    }
}
