package com.brirotro.sdk.ble;

import androidx.annotation.Keep;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

@Keep
public interface  BluetoothScanListener extends BleListener {

  void onStart();

  void onStop();

  void onDeviceFound(Device d);

  void onError(int code, String message);
}
