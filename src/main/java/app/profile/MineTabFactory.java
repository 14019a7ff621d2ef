/*
 * Builds a new ReportFragment on every invoke. The single static instance feeds
 * ContainerFragment's mineTab lazy, which is shown when tab number 5 is selected.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class MineTabFactory extends Lambda<ReportFragment> implements kotlin.jvm.functions.Function0<ReportFragment> {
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
