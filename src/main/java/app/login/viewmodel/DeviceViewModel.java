/*
 * Holds one observable device value that starts empty. The getter hands out the mutable holder
 * itself, so any caller can post a new device.
 */
package app.login.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pellavex.dralafen.entity.DeviceEntity;

import org.jetbrains.annotations.NotNull;

public final class DeviceViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<DeviceEntity> device = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<DeviceEntity> getDevice() {
        return this.device;
    }
}
