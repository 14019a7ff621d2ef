/*
 * Provides one app-wide entry point for Bluetooth LE work. A single instance forwards scan,
 * connection, RSSI, cache, characteristic, descriptor and notification requests to a
 * BleDeviceManager, and passes incoming events out to registered listeners. init2 must run first:
 * it stores the context, creates the device manager and registers the adapter-state receiver, the
 * pairing-request receiver and the EventBus subscription. destroy undoes all of these and drops
 * the manager. Adapter on and off broadcasts reach BluetoothStateListener instances, while
 * characteristic changes arriving over EventBus are routed by device address to
 * CharacteristicListener instances.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirotro.sdk.ble.PairRequestReceiver;
import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;

import lib.device.base.common.ble.connection.event.CharacteristicChangedEvent;
import app.sdk.support.common.ble.connect.request.CacheOps.RefreshCacheCallback;
import app.sdk.support.common.ble.connect.request.CharReadOps.CharReadCallback;
import app.sdk.support.common.ble.connect.request.CharWriteCallbackHolder.CharWriteCallback;
import app.sdk.support.common.ble.connect.request.DescriptorReadOps.ReadDescriptorCallback;
import app.sdk.support.common.ble.connect.request.DescriptorWriteOps.WriteDescriptorCallback;
import app.sdk.support.common.ble.connect.request.NotificationCallbacks.NotifyCallback;
import app.sdk.support.common.ble.connect.request.ReliableWriteOps.WriteReliableCallback;
import app.sdk.support.common.ble.connect.request.RssiCallbacks.RssiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * App层BLE管理器（Facade模式）
 * 封装{@link com.brirotro.sdk.common.ble.BleDeviceManager}，
 * 统一管理所有BLE操作请求的分发，相当于router，不需要关注过程细节，只注重结果
 */
public class BleManager {
    private static final String TAG = "BleManager";

    /**
     * Null until init2 runs.
     */
    private Context context;
    /**
     * Created by init2 and set back to null by destroy; every forwarding method dereferences it,
     * so calling one before init2 or after destroy throws a NullPointerException.
     */
    private BleDeviceManager bleDeviceManager;
    /**
     * Kept free of duplicates by addStateListener, and read by stateReceiver on each adapter on or
     * off broadcast.
     */
    private List<BluetoothStateListener> stateListeners;
    /**
     * Maps a device address string to its listeners. Lookup is an exact string match against the
     * address onCharacteristicChanged takes from the event's device, so listeners must be
     * registered under that same form of the address.
     */
    private Map<String, List<CharacteristicListener>> listenersByAddress;

    /**
     * Private so that only InstanceHolder creates the object; both receivers are built here but
     * are not registered until init2.
     */
    private BleManager() {
        stateListeners = new ArrayList<>();
        listenersByAddress = new HashMap<>();

        pairRequestReceiver = new PairRequestReceiver();
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0, which matches neither STATE_ON nor STATE_OFF, so
                // such an intent is ignored.
                int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
                // Only the final on and off states notify listeners; transitional states such as
                // turning on or turning off fall to the default branch.
                switch (currentState) {
                    case BluetoothAdapter.STATE_ON:
                        for (BluetoothStateListener mStateListener : stateListeners) {
                            mStateListener.onBlutoothOpen();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        for (BluetoothStateListener mStateListener : stateListeners) {
                            mStateListener.onBlutoothClose();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once, and JVM class initialisation makes that creation thread-safe.
     */
    public static BleManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final BleManager INSTANCE = new BleManager();

        public static BleManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Calling this again builds a new BleDeviceManager and registers the receivers again; the
     * EventBus check below only prevents a second subscription.
     */
    public void init2(Context context) {
        this.context = context;
        bleDeviceManager = new BleDeviceManager();
        bleDeviceManager.init(context);
        registerReceivers();
        // Checked first so that repeated init2 calls do not register this object with EventBus
        // twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
    }

    public void destroy() {
        // Receivers are unregistered before the manager is destroyed, because unregisterReceivers
        // goes through bleDeviceManager.
        unregisterReceivers();
        EventBusHelper.unregister(this);

        // 主动调用一次释放，防止没有移除的监听器
        for (String address : new ArrayList<>(listenersByAddress.keySet())) {
            // The loop walks a copy of the keys because this call removes map entries, which would
            // otherwise break iteration over the live key set.
            removeAddressListeners(address);
        }
        bleDeviceManager.destroy();
        // After this, init2 must be called again before any forwarding method is used.
        bleDeviceManager = null;
    }

    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(context);
    }

    public boolean isConnecting(@NonNull String address) {
        return bleDeviceManager.isConnecting(address);
    }

    public boolean isConnected(@NonNull String address) {
        return bleDeviceManager.isConnected(address);
    }

    /**
     * The same listener may be added twice, and is then called twice for each change event.
     */
    public void addCharacteristicListener(@NonNull String address, @NonNull CharacteristicListener listener) {
        List<CharacteristicListener> listeners = listenersByAddress.get(address);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByAddress.put(address, listeners);
        }

        listeners.add(listener);
    }


    /**
     * 在通讯过程中，当不需要再监听时，调用此方法将监听移除
     *
     * @param address  设备MAC
     * @param listener 监听器
     */
    public void removeCharacteristicListener(@NonNull String address, @NonNull CharacteristicListener listener) {
        List<CharacteristicListener> listeners = listenersByAddress.get(address);
        if (listeners != null) {
            Iterator<CharacteristicListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Matches by reference rather than equals, and keeps looping so that every copy of
                // a listener added more than once is removed; the list stays in the map even after
                // it becomes empty.
                if (listener == iterator.next()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 结束通信，调用此方法将监听移除
     *
     * @param address 设备MAC
     */
    public void removeAddressListeners(@NonNull String address) {
        List<CharacteristicListener> listeners = listenersByAddress.get(address);
        if (listeners != null) {
            listeners.clear();
        }
        // Clearing before removal also empties the list for any holder of it; an unknown address
        // is a no-op.
        listenersByAddress.remove(address);
    }

    public void addStateListener(BluetoothStateListener mStateListener) {
        // Uses equals to skip duplicates, so each state listener is called at most once per
        // broadcast.
        if (!stateListeners.contains(mStateListener)) {
            stateListeners.add(mStateListener);
        }
    }

    public void removeStateListener(BluetoothStateListener mStateListener) {
        stateListeners.remove(mStateListener);
    }

    public void startScan(@Nullable ScanOptions options, @NonNull BleScanListener listener) {
        bleDeviceManager.startScan(options, listener);
    }

    public void stopScan() {
        bleDeviceManager.stopScan();
    }

    public void connect(@NonNull String address, @Nullable BleConnectOptions options,
                        @NonNull BleConnectMaster.ConnectionCallback callback) {
        bleDeviceManager.connect(address, options, callback);
    }

    public void disconnectWithCallback(@NonNull String address, @NonNull BleConnectMaster.ConnectionCallback callback) {
        bleDeviceManager.disconnect(address, callback);
    }

    public void disconnect(@NonNull String address) {
        bleDeviceManager.disconnect(address);
    }

    public void disconnectQuietly(@NonNull String address) {
        bleDeviceManager.disconnectQuietly(address);
    }

    public void disconnectAll() {
        bleDeviceManager.disconnectAll();
    }

    public BluetoothDevice getBluetoothDevice(@NonNull String address) {
        return bleDeviceManager.getBluetoothDevice(address);
    }

    public int getConnectStatus(@NonNull String address) {
        return bleDeviceManager.getConnectStatus(address);
    }

    /**
     * This and the following request methods pass their arguments and boolean flag through
     * unchanged; their outcome is reported through the callback supplied.
     */
    public void readRemoteRssi(@NonNull String address, @NonNull RssiCallback callback,boolean flag) {
        bleDeviceManager.readRemoteRssi(address, callback, flag);
    }

    public void refreshDeviceCache(@NonNull String address, @NonNull RefreshCacheCallback callback, boolean flag) {
        bleDeviceManager.refreshDeviceCache(address, callback, flag);
    }

    public void readCharacteristic(@NonNull String address, @NonNull UUID serviceUUID,
                                   @NonNull UUID characterUUID, @NonNull CharReadCallback callback, boolean flag) {
        bleDeviceManager.readCharacter(address, serviceUUID, characterUUID, callback, flag);
    }

    public void writeCharacteristic(@NonNull String address, @NonNull UUID serviceUUID,
                                    @NonNull UUID characterUUID, @NonNull byte[] value,
                                    @NonNull CharWriteCallback callback, boolean flag) {
        bleDeviceManager.writeCharacter(address, serviceUUID, characterUUID, value, callback, flag);
    }

    public void writeCharacteristicReliable(@NonNull String address, @NonNull UUID serviceUUID,
                                            @NonNull UUID characterUUID, @NonNull byte[] value,
                                            @NonNull WriteReliableCallback callback, boolean flag) {
        bleDeviceManager.writeCharacterReliable(address, serviceUUID, characterUUID, value, callback, flag);
    }

    public void readDescriptor(@NonNull String address, @NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                               @NonNull UUID descriptorUUID, @NonNull ReadDescriptorCallback callback, boolean flag) {
        bleDeviceManager.readDescriptor(address, serviceUUID, characterUUID, descriptorUUID, callback, flag);
    }

    public void writeDescriptor(@NonNull String address, @NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                                @NonNull UUID descriptorUUID, byte[] value, @NonNull WriteDescriptorCallback callback, boolean flag) {
        bleDeviceManager.writeDescriptor(address, serviceUUID, descriptorUUID, characterUUID, value, callback, flag);
    }

    public void openNotify(@NonNull String address, @NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                           @NonNull NotifyCallback callback, boolean flag) {
        bleDeviceManager.openNotify(address, serviceUUID, characterUUID, callback, flag);
    }

    public void closeNotify(@NonNull String address, @NonNull UUID serviceUUID, @NonNull UUID characterUUID,
                            @NonNull NotifyCallback callback, boolean flag) {
        bleDeviceManager.closeNotify(address, serviceUUID, characterUUID, callback, flag);
    }

    public void enableBle() {
        bleDeviceManager.enableBle();
    }

    public void disableBle() {
        bleDeviceManager.disableBle();
    }

    /**
     * 将特征值变化分发给该设备已注册的监听器
     */
    @Subscribe
    public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        // Events for an address with no registered list are dropped.
        BluetoothDevice device = event.device;
        BluetoothGattCharacteristic characteristic = event.characteristic;
        byte[] value = event.value;
        List<CharacteristicListener> listeners = listenersByAddress.get(device.getAddress());
        if (listeners == null) {
            return;
        }

        // The list is iterated directly, so a listener must not add or remove listeners for this
        // address from inside onChanged.
        for (CharacteristicListener listener : listeners) {
            listener.onChanged(device, characteristic, value);
        }
    }

    /**
     * 蓝牙开关状态广播接收器
     */
    private BroadcastReceiver stateReceiver;
    private void registerReceivers() {
        // The state receiver is registered through the device manager, while the pairing receiver
        // is registered directly on the context.
        bleDeviceManager.registBluetoothReceiver(stateReceiver);

        // 配对状态接收器
        registPairRequestReceiver();
    }
    private void unregisterReceivers(){
        bleDeviceManager.unregistBluetoothReceiver();
        // 反注册配对状态接收器
        unregistPairRequestReceiver();
    }

    /**
     * 配对请求监听器
     */
    private BroadcastReceiver pairRequestReceiver;
    private void registPairRequestReceiver() {

        // 创建一个 过滤器 并 设置请求类型
        IntentFilter filter = new IntentFilter();
        // A priority one below SYSTEM_HIGH_PRIORITY ranks this receiver ahead of normal-priority
        // receivers of the pairing broadcast.
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // 设置优先级
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        // 开始接受请求
        context.registerReceiver(pairRequestReceiver, filter);
    }
    private void unregistPairRequestReceiver() {
        // Any exception from unregistering, such as when this receiver is not currently
        // registered, is swallowed.
        try {
            context.unregisterReceiver(pairRequestReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Vital定义的外部数据特征监听器
     */
    public interface CharacteristicListener {
        /**
         * Called once per registration for each change event from a device whose address it was
         * registered under, with the raw value carried by the event.
         */
        void onChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] value);
    }
}
