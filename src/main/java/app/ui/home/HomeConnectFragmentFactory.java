package app.ui.home;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Each invoke returns a new HomeConnectFragment. ContainerFragment uses it for its home holder.
 */
public final class HomeConnectFragmentFactory extends j0<HomeConnectFragment> implements h.v1.c.a_2<HomeConnectFragment> {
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
