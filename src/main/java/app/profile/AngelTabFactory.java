/*
 * Zero-argument Kotlin function that builds a new AngelFragment on each invoke. ContainerFragment
 * passes its single static instance to LazyKt.lazy, so each container creates its angel tab once.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class AngelTabFactory extends Lambda<AngelFragment> implements kotlin.jvm.functions.Function0<AngelFragment> {
    public static final AngelTabFactory instance;

    @Override
    @NotNull
    public final AngelFragment invoke() {
        return new AngelFragment();
    }

    static {
        AngelTabFactory factory = new AngelTabFactory();
        instance = factory;
    }

    public AngelTabFactory() {
        super(0);
    }
}
