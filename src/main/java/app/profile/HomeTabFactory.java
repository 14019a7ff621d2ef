package app.profile;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance that supplies a new PersonalFragment on each invoke, for ContainerFragment's tab
 * 0.
 */
public final class HomeTabFactory extends j0<PersonalFragment> implements h.v1.c.a_2<PersonalFragment> {
    public static final HomeTabFactory instance;

    @Override
    @NotNull
    public final PersonalFragment invoke() {
        return new PersonalFragment();
    }

    static {
        HomeTabFactory factory = new HomeTabFactory();
        instance = factory;
    }

    public HomeTabFactory() {
        super(0);
    }
}
