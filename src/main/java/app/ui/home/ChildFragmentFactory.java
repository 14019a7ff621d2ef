package app.ui.home;

import app.device.HomeEcgFragment;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Each invoke returns a new HomeEcgFragment. ContainerFragment uses it for its device holder.
 */
public final class ChildFragmentFactory extends j0<HomeEcgFragment> implements h.v1.c.a_2<HomeEcgFragment> {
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
