package lib.device.base.common.ble.connection.event;

/**
 * The adapter's new state, one of BluetoothAdapter.STATE_*.
 */
public class BluetoothStateEvent {
    public int state;

    public BluetoothStateEvent(int state) {
        this.state = state;
    }
}
