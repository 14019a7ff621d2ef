/*
 * Singleton Kotlin Function0 that returns a new DeviceAdapter on each invoke; DeviceFragment
 * passes it to LazyKt.lazy, so one adapter is built per fragment.
 */
package app.ui.device;

import app.ui.adapter.DeviceAdapter;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class DevicePresenterFactory extends Lambda<DeviceAdapter> implements kotlin.jvm.functions.Function0<DeviceAdapter> {
    public static final DevicePresenterFactory INSTANCE = new DevicePresenterFactory();

    @Override
    @NotNull
    public final DeviceAdapter invoke() {
        return new DeviceAdapter();
    }

    public DevicePresenterFactory() {
        super(0);
    }
}
