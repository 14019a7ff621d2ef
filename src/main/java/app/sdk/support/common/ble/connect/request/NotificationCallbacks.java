/*
 * Changes a characteristic's notification state in two steps that must run in this order: the
 * local setCharacteristicNotification switch first, then a write of the enable or disable value to
 * the characteristic's configuration descriptor. The outcome arrives in onDescriptorWrite, which
 * reports the requested state or an error through onError. A missing characteristic, a refused
 * local switch, a missing descriptor or a refused write each make start return false.
 */
package app.sdk.support.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brirotro.sdk.common.ble.exception.BleCode;

import java.util.UUID;

import lib.device.base.common.ble.connection.master.BaseConnectMaster;

/**
 * Turns the notifications of one characteristic on or off: locally, then on the device through
 * its client configuration descriptor.
 */
public class NotificationCallbacks extends BaseConnectMaster.Request {

    /**
     * The standard Bluetooth client characteristic configuration descriptor UUID, whose value
     * tells the device whether to send notifications.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public UUID service;
    public UUID character;
    public boolean enable;
    public NotifyCallback callback;

    public NotificationCallbacks(UUID service, UUID character, boolean enable, NotifyCallback callback) {
        this.service = service;
        this.character = character;
        this.enable = enable;
        this.callback = callback;
    }

    @Override
    public boolean start(BluetoothGatt gatt) {
        callback.onStart();
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, service, character);
        // The local switch only routes incoming notifications to this client, and the device sends
        // none until the descriptor below is written. The null check runs first, so a missing
        // characteristic never reaches the call.
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    @Override
    public boolean onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // onComplete gets the state this request asked for, because a successful descriptor
            // write means the device took that value.
            callback.onComplete(enable);
        } else {
            onError(BleCode.GATT_OPERATION_FAILED, "notify " + character + " failed, status = " + status);
        }
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    public interface NotifyCallback {
        default void onStart() {
        }

        void onError(int code, String msg);

        /**
         * enabled: the state the notifications are in now.
         */
        void onComplete(boolean enabled);
    }
}
