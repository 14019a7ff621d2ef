/*
 * Stand-in for the ECG patch (a device these machines lack): the patch's end of one GATT
 * connection, with its Device Information service (0x2A29 info string, 0x2A26 firmware, 0x2A27
 * hardware) and its data service (2344c101 write, 2344c102 notify). Robolectric's
 * ShadowBluetoothGatt answers the app's calls at once on the caller's thread and calls the gatt's
 * callback from inside them; this link takes that callback's place, lets the patch act on what it
 * sees (writes, the CCCD, a disconnect) and hands the app its callback later on the main looper,
 * the way a stack hands over its binder calls.
 */
package patch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class GattLink extends BluetoothGattCallback {

    static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    static final UUID MANUFACTURER_NAME = uuid16(0x2A29);
    static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    static final UUID HARDWARE_REVISION = uuid16(0x2A27);
    static final UUID DATA_SERVICE = UUID.fromString("2344c100-7994-1cca-b98b-00ffd0b3ca8a");
    static final UUID DATA_WRITE = UUID.fromString("2344c101-7994-1cca-b98b-00ffd0b3ca8a");
    static final UUID DATA_NOTIFY = UUID.fromString("2344c102-7994-1cca-b98b-00ffd0b3ca8a");
    static final UUID CLIENT_CONFIG = uuid16(0x2902);

    final BluetoothGatt gatt;
    private final EcgPatch patch;
    private final Handler handler;
    private final ShadowBluetoothGatt shadow;
    private final BluetoothGattCallback app;
    private final BluetoothGattService information;
    private final BluetoothGattService data;
    private final BluetoothGattCharacteristic commands;
    private final BluetoothGattCharacteristic notifier;
    private final BluetoothGattDescriptor clientConfig;

    volatile boolean up;
    private boolean notifying;
    // Set while the patch itself drives the shadow, so the callbacks that follow are not taken for
    // the app's own connect or disconnect.
    private boolean patchSide;
    private int dropStatus;

    GattLink(EcgPatch patch, BluetoothGatt gatt, Handler handler, String info, String firmware,
            String hardware) {
        this.patch = patch;
        this.gatt = gatt;
        this.handler = handler;
        shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);

        information = new BluetoothGattService(DEVICE_INFORMATION,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        information.addCharacteristic(readable(MANUFACTURER_NAME, info));
        information.addCharacteristic(readable(FIRMWARE_REVISION, firmware));
        information.addCharacteristic(readable(HARDWARE_REVISION, hardware));

        data = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        commands = new BluetoothGattCharacteristic(DATA_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifier = new BluetoothGattCharacteristic(DATA_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        clientConfig = new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        notifier.addDescriptor(clientConfig);
        data.addCharacteristic(commands);
        data.addCharacteristic(notifier);
    }

    /** The link comes up: the services become discoverable and the app hears it is connected. */
    void open(int rssi) {
        up = true;
        shadow.addDiscoverableService(information);
        shadow.addDiscoverableService(data);
        shadow.allowCharacteristicNotification(notifier);
        shadow.setRssi(rssi);
        patchSide = true;
        shadow.notifyConnection(gatt.getDevice().getAddress());
        patchSide = false;
    }

    /** The patch ends the link; the app hears it with the given GATT status. */
    void drop(int status) {
        if (!up) {
            return;
        }
        abandon();
        dropStatus = status;
        patchSide = true;
        shadow.notifyDisconnection(gatt.getDevice().getAddress());
        patchSide = false;
    }

    boolean isClosed() {
        return shadow.isClosed();
    }

    /** A notification on 2344c102; it goes out only while the app has notifications on. */
    boolean notify(byte[] value) {
        if (!up || !notifying) {
            return false;
        }
        deliver(() -> {
            notifier.setValue(value);
            app.onCharacteristicChanged(gatt, notifier, value);
        });
        return true;
    }

    /** The link is gone without a word to the app (its client is closed or replaced). */
    void abandon() {
        up = false;
        notifying = false;
        shadow.removeDiscoverableService(information);
        shadow.removeDiscoverableService(data);
    }

    private void deliver(Runnable callback) {
        handler.post(() -> {
            // A closed client gets no more callbacks.
            if (!shadow.isClosed()) {
                callback.run();
            }
        });
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (patchSide) {
            int reported = newState == BluetoothProfile.STATE_DISCONNECTED ? dropStatus : status;
            deliver(() -> app.onConnectionStateChange(gatt, reported, newState));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // gatt.disconnect() by the app
            handler.post(() -> {
                if (!up) {
                    return;
                }
                abandon();
                shadow.notifyDisconnection(gatt.getDevice().getAddress());
                if (!shadow.isClosed()) {
                    app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, newState);
                }
                patch.onLinkDown(this);
            });
        } else {
            // gatt.connect() by the app: connected only if the patch answers.
            handler.post(() -> patch.onConnectRequest(this));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        deliver(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
            byte[] value, int status) {
        if (up) {
            byte[] read = value.clone();
            deliver(() -> app.onCharacteristicRead(gatt, characteristic, read, status));
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
            int status) {
        if (!up) {
            return;
        }
        byte[] written = characteristic.getValue().clone();
        handler.post(() -> {
            if (!shadow.isClosed()) {
                app.onCharacteristicWrite(gatt, characteristic, status);
            }
            if (characteristic == commands) {
                patch.heard.add(written);
                patch.onCommand(written);
            }
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (!up) {
            return;
        }
        byte[] written = descriptor.getValue().clone();
        handler.post(() -> {
            if (descriptor == clientConfig) {
                notifying = written.length == 2 && (written[0] & 0x01) != 0;
            }
            if (!shadow.isClosed()) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }
        });
    }

    @Override
    public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status,
            byte[] value) {
        if (up) {
            byte[] read = value.clone();
            deliver(() -> app.onDescriptorRead(gatt, descriptor, status, read));
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        if (up) {
            deliver(() -> app.onMtuChanged(gatt, mtu, status));
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
        if (up) {
            deliver(() -> app.onReadRemoteRssi(gatt, rssi, status));
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
        if (up) {
            deliver(() -> app.onPhyRead(gatt, txPhy, rxPhy, status));
        }
    }

    @Override
    public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
        if (up) {
            deliver(() -> app.onPhyUpdate(gatt, txPhy, rxPhy, status));
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt g, int status) {
        if (up) {
            deliver(() -> app.onReliableWriteCompleted(gatt, status));
        }
    }

    private static BluetoothGattCharacteristic readable(UUID uuid, String text) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(text.getBytes(StandardCharsets.US_ASCII));
        return characteristic;
    }

    private static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
