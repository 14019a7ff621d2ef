/*
 * Single Function0 instance that returns a new ProfileFragment each time. ContainerFragment's lazy
 * calls it once, and the fragment serves as the message tab, number 1.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class MessageTabFactory extends Lambda<ProfileFragment> implements kotlin.jvm.functions.Function0<ProfileFragment> {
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
