/*
 * Answers Bluetooth pairing requests for devices that DeviceFilter.isVitalDevice accepts. When a
 * request asks for a PIN, the receiver aborts the broadcast and sets a PIN derived from the device
 * name.
 */
package com.brirotro.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ble2.DeviceFilter;
import internal.ble.core.pair.PinGenerator;

import com.brirotro.sdk.common.utils.ClsUtils;
import com.brirotro.sdk.model.Device;

public class PairRequestReceiver extends BroadcastReceiver {

  /**
   * Holds this default until the first PIN request; after that it holds the PIN most recently set.
   */
  public String pin = "123456";

  @Override
  public void onReceive(Context context, Intent intent) {

    // Null intents, intents with no action and any action other than a pairing request are
    // ignored.
    if (intent == null || TextUtils.isEmpty(intent.getAction())
        || !intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
      return;
    }

    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    if (device == null || !DeviceFilter.isVitalDevice(new Device(device))) {
      return;
    }

    try {
      // If the variant extra is missing, the default BluetoothDevice.ERROR matches no variant and
      // nothing happens.
      int pairType = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
      if (pairType == BluetoothDevice.PAIRING_VARIANT_PIN) {
        // Aborting stops lower-priority receivers, including the system pairing dialog, from
        // handling this ordered broadcast.
        abortBroadcast();
        pin = PinGenerator.toPin(device.getName());
        ClsUtils.setPin(device.getClass(), device, pin);
      }
    } catch (Exception e) {
      // Failures are only printed; the receiver returns normally and the pairing request is left
      // as it is.
      e.printStackTrace();
    }
  }
}
