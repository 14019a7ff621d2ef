/*
 * Receives scan events. Only onDeviceFound is abstract, so each implementer must supply it, while
 * start, stop and error forward to BluetoothScanListenerDefaults. @Keep stops code shrinking from
 * removing or renaming the interface.
 */
package com.brirotro.sdk.ble;

import app.listener.ble.BluetoothScanListenerDefaults;

import androidx.annotation.Keep;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

@Keep
public interface  BluetoothScanListener extends BleListener {

  default void onStart() {
    BluetoothScanListenerDefaults.onStart(this);
  }

  default void onStop() {
    BluetoothScanListenerDefaults.onStop(this);
  }

  void onDeviceFound(Device d);

  default void onError(int code, String message) {
    BluetoothScanListenerDefaults.onError(this, code, message);
  }
}
