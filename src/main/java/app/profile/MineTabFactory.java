package app.profile;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance that supplies a new ReportFragment on each invoke, for ContainerFragment's tab
 * 5.
 */
public final class MineTabFactory extends j0<ReportFragment> implements h.v1.c.a_2<ReportFragment> {
    public static final MineTabFactory instance;

    @Override
    @NotNull
    public final ReportFragment invoke() {
        return new ReportFragment();
    }

    static {
        MineTabFactory factory = new MineTabFactory();
        instance = factory;
    }

    public MineTabFactory() {
        super(0);
    }
}
