/*
 * Carries the BluetoothDevice that asked to pair, set by the constructor and read through the
 * public field.
 */
package lib.device.base.common.ble.connection.event;

import android.bluetooth.BluetoothDevice;

/**
 * A device asks to pair.
 */
public class PairRequestEvent {
    public BluetoothDevice device;

    public PairRequestEvent(BluetoothDevice device) {
        this.device = device;
    }
}
