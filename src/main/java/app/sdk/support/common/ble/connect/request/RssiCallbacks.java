/*
 * Reads the link's RSSI as one request. start asks the stack for it, and onReadRemoteRssi later
 * passes the value to onComplete or turns a failed status into an error through onError, which
 * forwards to the callback. onStart fires even when start returns false.
 */
package app.sdk.support.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.exception.BleCode;

import lib.device.base.common.ble.connection.master.BaseConnectMaster;

/**
 * Reads the signal strength of a link.
 */
public class RssiCallbacks extends BaseConnectMaster.Request {

    public RssiCallback callback;

    public RssiCallbacks(RssiCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean start(BluetoothGatt gatt) {
        callback.onStart();
        return gatt.readRemoteRssi();
    }

    @Override
    public boolean onReadRemoteRssi(int rssi, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The status that reaches onComplete here is always GATT_SUCCESS.
            callback.onComplete(rssi, status);
        } else {
            onError(BleCode.GATT_OPERATION_FAILED, "read rssi failed, status = " + status);
        }
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        callback.onError(code, msg);
    }

    public interface RssiCallback {
        void onStart();

        void onError(int code, String msg);

        void onComplete(int rssi, int status);
    }
}
