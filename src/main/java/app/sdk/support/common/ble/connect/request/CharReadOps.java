/*
 * GATT request that reads one characteristic: start looks it up by service and characteristic UUID
 * and asks the stack to read it, and onCharacteristicRead reports the outcome to the callback.
 */
package app.sdk.support.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.ble.exception.BleCode;

import java.util.UUID;

import lib.device.base.common.ble.connection.master.BaseConnectMaster;

/**
 * Reads one characteristic of a link; the callback gets the value read.
 */
public class CharReadOps extends BaseConnectMaster.Request {

    /**
     * service and character name the characteristic to read; callback must be non-null, as every
     * path calls it unguarded.
     */
    public UUID service;
    public UUID character;
    public CharReadCallback callback;

    public CharReadOps(UUID service, UUID character, CharReadCallback callback) {
        this.service = service;
        this.character = character;
        this.callback = callback;
    }

    @Override
    public boolean start(BluetoothGatt gatt) {
        // onStart fires first, so the callback sees it even when start then returns false.
        callback.onStart();
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, service, character);
        return characteristic != null && gatt.readCharacteristic(characteristic);
    }

    @Override
    public boolean onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        // A failed status goes through onError with GATT_OPERATION_FAILED and the status in the
        // message; either way true is returned.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onSuccess(characteristic, status, characteristic.getValue());
        } else {
            onError(BleCode.GATT_OPERATION_FAILED, "read " + character + " failed, status = " + status);
        }
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    public interface CharReadCallback {
        void onStart();

        void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] data);

        void onError(int code, String msg);
    }
}
