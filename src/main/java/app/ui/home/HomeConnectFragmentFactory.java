/*
 * Singleton Kotlin Function0 that returns a new HomeConnectFragment on each invoke;
 * ContainerFragment passes it to LazyKt.lazy, so one instance backs tab 2.
 */
package app.ui.home;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class HomeConnectFragmentFactory extends Lambda<HomeConnectFragment> implements kotlin.jvm.functions.Function0<HomeConnectFragment> {
    public static final HomeConnectFragmentFactory INSTANCE = new HomeConnectFragmentFactory();

    @Override
    @NotNull
    public final HomeConnectFragment invoke() {
        return new HomeConnectFragment();
    }

    public HomeConnectFragmentFactory() {
        super(0);
    }
}
