package lib.device.base.common.ble.connection.event;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A notification from a device, posted on the SDK's event bus with the value it carried.
 */
public class CharacteristicChangedEvent {
    public BluetoothGattCharacteristic characteristic;
    public BluetoothDevice device;
    public byte[] value;
}
