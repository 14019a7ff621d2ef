package app.ui.device;

import app.ui.adapter.DeviceAdapter;

import h.v1.d.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Each invoke returns a new DeviceAdapter. DeviceFragment uses it for its presenter holder.
 */
public final class DevicePresenterFactory extends j0<DeviceAdapter> implements h.v1.c.a_2<DeviceAdapter> {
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
