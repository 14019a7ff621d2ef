package lib.device.base.common.ble.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.brirotro.sdk.common.utils.log.LogUtils;

/**
 * Link helpers. refresh and removeBond are hidden framework methods, reached by reflection.
 */
public class BleUtils {

    /**
     * Drops the stack's cached service table of this client, so the next discovery reads the
     * device again. A null gatt is ignored.
     */
    public static void refreshGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        try {
            gatt.getClass().getMethod("refresh").invoke(gatt);
        } catch (Exception e) {
            LogUtils.w("refresh gatt failed: " + e);
        }
    }

    public static boolean isBonded(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null
                && adapter.getRemoteDevice(mac).getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public static void removeBond(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        try {
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            LogUtils.w("remove bond failed: " + e);
        }
    }

    /**
     * Whether the system holds a GATT connection to this address, whichever client opened it.
     */
    public static boolean isDeviceConnected(Context context, String mac) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (manager == null || adapter == null) {
            return false;
        }
        return manager.getConnectionState(adapter.getRemoteDevice(mac), BluetoothProfile.GATT)
                == BluetoothProfile.STATE_CONNECTED;
    }
}
