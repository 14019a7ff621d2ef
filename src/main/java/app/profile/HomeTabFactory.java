/*
 * Zero-argument Kotlin function that creates a new PersonalFragment on each invoke.
 * ContainerFragment wraps the shared instance in a lazy, so the fragment becomes the home tab,
 * number 0.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class HomeTabFactory extends Lambda<PersonalFragment> implements kotlin.jvm.functions.Function0<PersonalFragment> {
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
