/*
 * Shared zero-argument factory for a new date adapter. ReportFragment hands it to lazy, so each
 * fragment gets one adapter, created on first use and kept afterwards.
 */
package app.profile;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.ui.adapter.DateAdapter;

import org.jetbrains.annotations.NotNull;

public final class MonthAdapterInitializer extends Lambda<DateAdapter> implements Function0<DateAdapter> {
    public static final MonthAdapterInitializer INSTANCE = new MonthAdapterInitializer();

    public MonthAdapterInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final DateAdapter invoke() {
        return new DateAdapter();
    }
}
