package app.profile;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance that supplies a new ProfileFragment on each invoke, for ContainerFragment's tab
 * 1.
 */
public final class MessageTabFactory extends j0<ProfileFragment> implements h.v1.c.a_2<ProfileFragment> {
    public static final MessageTabFactory instance;

    @Override
    @NotNull
    public final ProfileFragment invoke() {
        return new ProfileFragment();
    }

    static {
        MessageTabFactory factory = new MessageTabFactory();
        instance = factory;
    }

    public MessageTabFactory() {
        super(0);
    }
}
