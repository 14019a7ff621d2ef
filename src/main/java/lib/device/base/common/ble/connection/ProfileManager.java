/*
 * Holds the GATT services of one link, plus a lookup table from service UUID to characteristic
 * UUID to characteristic. The table is rebuilt whenever setServices receives a new discovery
 * result. The listener is only stored here, for ServiceDiscoverTask to call. setServices, the
 * lookups and release share the object's lock, while setGatt and the public fields are not guarded
 * by it.
 */
package lib.device.base.common.ble.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brirotro.sdk.common.ble.model.BleGattProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lib.device.base.common.ble.connection.task.ServiceDiscoverTask;

/**
 * The services and characteristics of one link, as its last discovery found them.
 */
public class ProfileManager {

    public String mac;
    public ServiceDiscoverTask.Listener listener;
    public BluetoothGatt gatt;
    public List<BluetoothGattService> services = new ArrayList<>();
    /**
     * Inner maps are keyed by characteristic UUID. If a service lists two characteristics with the
     * same UUID, the later one replaces the earlier, and the same holds for duplicate service
     * UUIDs in the outer map.
     */
    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> deviceProfile = new HashMap<>();

    public ProfileManager(String mac, ServiceDiscoverTask.Listener listener) {
        this.mac = mac;
        this.listener = listener;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public synchronized void setServices(List<BluetoothGattService> discovered) {
        // The list is copied, so later changes to the caller's list do not alter the stored
        // services.
        services = new ArrayList<>(discovered);
        // Cleared first so services missing from this discovery do not linger from an earlier one.
        deviceProfile.clear();
        for (BluetoothGattService service : services) {
            Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                characteristics.put(characteristic.getUuid(), characteristic);
            }
            deviceProfile.put(service.getUuid(), characteristics);
        }
    }

    public synchronized BleGattProfile getBleGattProfile() {
        return new BleGattProfile(services);
    }

    public synchronized BluetoothGattCharacteristic getCharacteristic(UUID service, UUID characteristic) {
        Map<UUID, BluetoothGattCharacteristic> characteristics = deviceProfile.get(service);
        // Null when either the service or the characteristic is unknown, which includes every
        // lookup after release.
        return characteristics == null ? null : characteristics.get(characteristic);
    }

    public synchronized Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        // Returns the live map, not a copy, so a caller reading it outside this lock can see it
        // cleared or refilled by setServices or release.
        return deviceProfile;
    }

    public synchronized void release() {
        services = new ArrayList<>();
        deviceProfile.clear();
        // Only the reference is dropped; the GATT client is not closed here.
        gatt = null;
    }
}
