/*
 * Writes one characteristic as a link request. start looks the characteristic up, sets the default
 * write type and hands the value to the stack. onCharacteristicWrite later turns the write status
 * into onSuccess or an error. Errors raised here, and any the base request raises, reach the
 * caller through onError, which forwards them to the callback.
 */
package app.sdk.support.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.ble.exception.BleCode;

import java.util.UUID;

import lib.device.base.common.ble.connection.master.BaseConnectMaster;

/**
 * Writes a value to one characteristic of a link, with response; the callback gets the bytes
 * written once the device has taken them.
 */
public class CharWriteCallbackHolder extends BaseConnectMaster.Request {

    public UUID service;
    public UUID character;
    public byte[] value;
    public CharWriteCallback callback;

    public CharWriteCallbackHolder(UUID service, UUID character, byte[] value, CharWriteCallback callback) {
        this.service = service;
        this.character = character;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public boolean start(BluetoothGatt gatt) {
        // onStart fires before the lookup, so a caller sees it even when start then returns false
        // for a missing characteristic or a refused write.
        callback.onStart();
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, service, character);
        if (characteristic == null) {
            return false;
        }
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    @Override
    public boolean onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The bytes handed on are the ones this request set in start, not a value read back
            // from the characteristic.
            callback.onSuccess(characteristic, status, value);
        } else {
            onError(BleCode.GATT_OPERATION_FAILED, "write " + character + " failed, status = " + status);
        }
        // The handler returns true on both outcomes, success and failure alike.
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    public interface CharWriteCallback {
        void onStart();

        void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] data);

        void onError(int code, String msg);
    }
}
