package app.profile;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance that supplies a new AngelFragment on each invoke, for ContainerFragment's angel
 * tab.
 */
public final class AngelTabFactory extends j0<AngelFragment> implements h.v1.c.a_2<AngelFragment> {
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
