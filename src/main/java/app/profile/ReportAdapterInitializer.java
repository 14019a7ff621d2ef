/*
 * Zero-argument factory for a new report adapter, used as a lazy initializer. The single INSTANCE
 * serves every fragment, yet each lazy delegate still produces its own adapter.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.ui.adapter.ReportAdapter;

import org.jetbrains.annotations.NotNull;

public final class ReportAdapterInitializer extends Lambda<ReportAdapter> implements Function0<ReportAdapter> {
    public static final ReportAdapterInitializer INSTANCE = new ReportAdapterInitializer();

    public ReportAdapterInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final ReportAdapter invoke() {
        return new ReportAdapter();
    }
}
