/*
 * Keeps a map from device address to BleConnectMaster and forwards each call to the master for
 * that address. Connect and the callback form of disconnect create a master through obtainMaster.
 * The status, plain disconnect and GATT calls only look one up. When no master exists, the GATT
 * calls answer their callback with NOT_CONNECTED. init must run first: it sets the context, builds
 * the scan manager and registers the broadcast receiver that destroy unregisters. The map is
 * guarded by this object's monitor, and loops over it work on a copy taken under that lock.
 */
package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.ble3.BleConnectApi;
import app.sdk.support.common.ble.connect.request.CharReadOps;
import app.sdk.support.common.ble.connect.request.CharWriteCallbackHolder;
import app.sdk.support.common.ble.connect.request.NotificationCallbacks;
import app.sdk.support.common.ble.connect.request.RssiCallbacks;
import ble.scan.manager.BleScanManager;
import lib.device.base.common.ble.connection.event.BluetoothStateEvent;
import lib.device.base.common.ble.connection.event.BondStateEvent;
import lib.device.base.common.ble.connection.event.PairRequestEvent;

/**
 * Routes the operations of BleConnectApi by device address: one BleConnectMaster per address,
 * made at its first connect, and one scan. The adapter's state, bond and pairing broadcasts go out
 * as events on the SDK's bus, where the links and the scan hear them. The trailing boolean of the
 * GATT operations is passed by callers with several meanings and changes nothing here.
 */
public class BleDeviceManager implements BleConnectApi {

    /**
     * Null until init, so every method that registers receivers or creates a master needs init to
     * have run.
     */
    public Context context;
    /**
     * Keys are the address strings exactly as callers pass them, so the same device written in
     * different letter case gets two separate masters.
     */
    public final Map<String, BleConnectMaster> masters = new HashMap<>();
    public BleScanManager scanManager;
    /**
     * Only the latest receiver passed to registBluetoothReceiver is held, and only that one is
     * removed by unregistBluetoothReceiver.
     */
    public BroadcastReceiver bluetoothReceiver;

    /**
     * Registered by init and unregistered by destroy; it turns three system broadcasts into events
     * on the SDK's own bus.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A broadcast without EXTRA_STATE is posted as BluetoothAdapter.ERROR.
                EventBusHelper.getDefault().post(new BluetoothStateEvent(
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)));
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // The event carries the whole intent under the key "intent", so subscribers read
                // the device and the old and new bond states from it.
                EventBusHelper.getDefault().post(new BondStateEvent().putExtra("intent", intent));
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // getParcelableExtra gives null when the extra is absent, and the event then
                // carries a null device.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                EventBusHelper.getDefault().post(new PairRequestEvent(device));
            }
        }
    };

    public void init(Context context) {
        this.context = context;
        scanManager = new BleScanManager(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // The registration lasts until destroy; calling destroy a second time would unregister a
        // receiver that is no longer registered, which Android rejects with
        // IllegalArgumentException.
        context.registerReceiver(eventReceiver, filter);
    }

    /**
     * The receiver hears the adapter's state changes until unregistBluetoothReceiver.
     */
    public void registBluetoothReceiver(BroadcastReceiver receiver) {
        bluetoothReceiver = receiver;
        // This receiver gets the raw intents of adapter state changes, separately from the bus
        // events that eventReceiver posts.
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void unregistBluetoothReceiver() {
        // The null check makes a repeated call do nothing, and clearing the field keeps a second
        // call from unregistering the same receiver again.
        if (bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        // Builds the device object from the address without scanning; getRemoteDevice rejects a
        // malformed address with IllegalArgumentException.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * The link's state (see BleConnectMaster.mConnectStatus); 0 for an address never connected.
     */
    public int getConnectStatus(String mac) {
        BleConnectMaster master = getMaster(mac);
        return master == null ? 0 : master.getConnectStatus();
    }

    /**
     * Looks up only and never creates, so queries for unknown addresses leave the map unchanged.
     */
    private synchronized BleConnectMaster getMaster(String mac) {
        return masters.get(mac);
    }

    /**
     * The check and the put happen under one lock, so two threads connecting to the same new
     * address end up sharing a single master.
     */
    private synchronized BleConnectMaster obtainMaster(String mac) {
        BleConnectMaster master = masters.get(mac);
        if (master == null) {
            master = new BleConnectMaster(context, mac);
            masters.put(mac, master);
        }
        return master;
    }

    @Override
    public void connect(String macAddress, BleConnectOptions options, BleConnectMaster.ConnectionCallback connectionCb) {
        // Null options are replaced with the builder's defaults.
        obtainMaster(macAddress).connect(options != null ? options : new BleConnectOptions.Builder().build(), connectionCb);
    }

    @Override
    public boolean isConnected(String mac) {
        BleConnectMaster master = getMaster(mac);
        // An address that has no master reports false.
        return master != null && master.isConnected();
    }

    @Override
    public boolean isConnecting(String mac) {
        BleConnectMaster master = getMaster(mac);
        return master != null && master.isConnecting();
    }

    @Override
    public void disconnect(String macAddress) {
        // For an unknown address nothing happens and no callback is made.
        BleConnectMaster master = getMaster(macAddress);
        if (master != null) {
            master.disconnect();
        }
    }

    @Override
    public void disconnectQuietly(String macAddress) {
        BleConnectMaster master = getMaster(macAddress);
        if (master != null) {
            master.disconnectQuietly();
        }
    }

    /**
     * An address never connected answers through the callback that it is already disconnected.
     */
    @Override
    public void disconnect(String macAddress, BleConnectMaster.ConnectionCallback connectionCb) {
        // Because this uses obtainMaster, the address stays in the map afterwards and is included
        // in disconnectAll and destroy.
        obtainMaster(macAddress).disconnect(connectionCb);
    }

    @Override
    public void disconnectAll() {
        // Works on a copy, so master.disconnect runs outside the lock and a connect on another
        // thread cannot change the map during the loop.
        for (BleConnectMaster master : snapshot()) {
            master.disconnect();
        }
    }

    private synchronized ArrayList<BleConnectMaster> snapshot() {
        return new ArrayList<>(masters.values());
    }

    @Override
    public void destroy() {
        // Unregistering first stops adapter, bond and pairing broadcasts from reaching the bus
        // while the masters are torn down.
        context.unregisterReceiver(eventReceiver);
        for (BleConnectMaster master : snapshot()) {
            master.destroy();
        }
        synchronized (this) {
            // After clearing, a later connect builds a fresh master rather than reusing a
            // destroyed one.
            masters.clear();
        }
        scanManager.release();
    }

    @Override
    public void readCharacter(String macAddress, UUID serviceUUID, UUID characterUUID,
                              CharReadOps.CharReadCallback callback, boolean shouldClearLastCmd) {
        BleConnectMaster master = getMaster(macAddress);
        // Only a missing master is answered here; for a known address the request goes to its
        // dispatcher whatever the link state is.
        if (master == null) {
            // The error callback runs at once on the caller's thread, before this method returns.
            callback.onError(BleCode.NOT_CONNECTED, "device not connected: " + macAddress);
            return;
        }
        master.dispatcher.dispatch(new CharReadOps(serviceUUID, characterUUID, callback));
    }

    @Override
    public void writeCharacter(String macAddress, UUID serviceUuid, UUID charUuid, byte[] charPayload,
                               CharWriteCallbackHolder.CharWriteCallback charWriteCallback, boolean shouldClearLastCmd) {
        BleConnectMaster master = getMaster(macAddress);
        if (master == null) {
            charWriteCallback.onError(BleCode.NOT_CONNECTED, "device not connected: " + macAddress);
            return;
        }
        master.dispatcher.dispatch(new CharWriteCallbackHolder(serviceUuid, charUuid, charPayload, charWriteCallback));
    }

    @Override
    public void openNotify(String macAddress, UUID serviceUuid, UUID notifyCharUuid,
                           NotificationCallbacks.NotifyCallback callback, boolean shouldClearLastCmd) {
        // openNotify and closeNotify share setNotification and differ only in the enable flag,
        // true here and false in closeNotify.
        setNotification(macAddress, serviceUuid, notifyCharUuid, true, callback);
    }

    @Override
    public void closeNotify(String macAddress, UUID serviceUuid, UUID notifyCharUuid,
                            NotificationCallbacks.NotifyCallback callback, boolean shouldClearLastCmd) {
        setNotification(macAddress, serviceUuid, notifyCharUuid, false, callback);
    }

    private void setNotification(String macAddress, UUID serviceUuid, UUID notifyCharUuid, boolean enable,
                                 NotificationCallbacks.NotifyCallback callback) {
        BleConnectMaster master = getMaster(macAddress);
        if (master == null) {
            callback.onError(BleCode.NOT_CONNECTED, "device not connected: " + macAddress);
            return;
        }
        master.dispatcher.dispatch(new NotificationCallbacks(serviceUuid, notifyCharUuid, enable, callback));
    }

    @Override
    public void readRemoteRssi(String macAddress, RssiCallbacks.RssiCallback callback, boolean shouldClearLastCmd) {
        BleConnectMaster master = getMaster(macAddress);
        if (master == null) {
            callback.onError(BleCode.NOT_CONNECTED, "device not connected: " + macAddress);
            return;
        }
        master.dispatcher.dispatch(new RssiCallbacks(callback));
    }

    @Override
    public void startScan(ScanOptions options, BleScanListener scanCallback) {
        // Null options mean the default timeout, DEFAULT_SCAN_TIMEOUT (10,000 ms).
        scanManager.startScan(options != null ? options : new ScanOptions.Builder().build(), scanCallback);
    }

    @Override
    public void stopScan() {
        scanManager.stopScanning();
    }

    @Override
    public void enableBle() {
        // The result of enable() is not returned; the new state comes later as a
        // BluetoothStateEvent posted by eventReceiver.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @Override
    public void disableBle() {
        // As with enableBle, the switch-off is seen through the ACTION_STATE_CHANGED broadcast and
        // not through a return value.
        BluetoothAdapter.getDefaultAdapter().disable();
    }
}
