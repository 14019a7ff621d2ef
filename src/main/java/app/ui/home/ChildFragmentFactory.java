/*
 * Singleton Kotlin Function0 that returns a new HomeEcgFragment on each invoke; ContainerFragment
 * passes it to LazyKt.lazy, so one instance backs tab 3.
 */
package app.ui.home;

import app.device.HomeEcgFragment;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ChildFragmentFactory extends Lambda<HomeEcgFragment> implements kotlin.jvm.functions.Function0<HomeEcgFragment> {
    public static final ChildFragmentFactory INSTANCE = new ChildFragmentFactory();

    @Override
    @NotNull
    public final HomeEcgFragment invoke() {
        return new HomeEcgFragment();
    }

    public ChildFragmentFactory() {
        super(0);
    }
}
