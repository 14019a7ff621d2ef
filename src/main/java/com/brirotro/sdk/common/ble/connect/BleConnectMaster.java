/*
 * Keeps one BLE GATT connection to a single device address: connect requests are posted to the
 * main handler, checked against the BLE runtime and the current status, then opened with
 * connectGatt using this object as the GATT callback. A timeout message on the worker handler and
 * failures reported to onConnectionStateChange both lead into tryReconnectWithError, which either
 * schedules another attempt or closes and reports an error. After a successful connect, service
 * discovery is scheduled on the worker handler and run as a ServiceDiscoverTask, whose listener
 * sets the profile-ready status. The volatile mConnectStatus is shared by the main thread, the
 * worker handler, GATT callbacks, the ACL broadcast receiver and EventBus events, each of which
 * can close, reset or reconnect. The receiver and EventBus subscription added in the constructor
 * are removed only in destroy.
 */
package com.brirotro.sdk.common.ble.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.LogUtils;

import gatt.status.code.parser.GattStatusParser;
import lib.device.base.common.ble.connection.ConnectionPoster;
import lib.device.base.common.ble.connection.ProfileManager;
import lib.device.base.common.ble.connection.event.BluetoothStateEvent;
import lib.device.base.common.ble.connection.event.BondStateEvent;
import lib.device.base.common.ble.connection.event.CharacteristicChangedEvent;
import lib.device.base.common.ble.connection.event.OtaEvent;
import lib.device.base.common.ble.connection.event.PairRequestEvent;
import lib.device.base.common.ble.connection.master.BaseConnectMaster;
import lib.device.base.common.ble.connection.master.ConnectMaster;
import lib.device.base.common.ble.connection.master.DiscoverConfig;
import lib.device.base.common.ble.connection.master.ListenerDefaults;
import lib.device.base.common.ble.connection.task.ServiceDiscoverTask;
import lib.device.base.common.ble.util.BleUtils;
import ble.log.LogHelper;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleConnectMaster extends BaseConnectMaster implements Handler.Callback , ConnectMaster {
    public static final String TAG = "BleConnectMaster";

    /**
     * Message codes for the worker handler; handleMessage acts on the timeout, discover-service
     * and on-disconnected codes.
     */
    public static final int MSG_CONNECT_TIMEOUT = 0x20;
    public static final int MSG_CONNECT_ON_CONNECTED = 0x21;
    public static final int MSG_CONNECT_DISCOVER_SERVICE = 0x22;
    public static final int MSG_CONNECT_ON_DISCONNECTED = 0x23;

    /**
     * Bundle key that handleMessage reads for MSG_CONNECT_ON_DISCONNECTED and passes on as the
     * boolean of poster.onDisconnected.
     */
    public static final String KEY_IS_FORCE = "KEY_IS_FORCE";

    /**
     * Status values as the code sets them: 0 after closeAndReset, 1 while connecting or retrying,
     * 2 once GATT reports connected, 3 after disconnect() is called, and 13 when the profile
     * listener reports ready. It is volatile because GATT callbacks, broadcasts and handlers on
     * different threads read and write it.
     */
    public volatile int mConnectStatus = 0;

    /**
     * Counts connectGatt attempts. It is incremented in process and reset to 0 on a successful
     * connect or when retries are exhausted.
     */
    public int retryCount = 0;

    /**
     * Options of the latest connect call, used by the retry rule, the timeout and the discovery
     * task. It is null before the first connect and after destroy.
     */
    public BleConnectOptions mConnectOptions;

    /**
     * Set by disconnect(callback) and told about the disconnect in tryToCloseIfReconnect when the
     * poster does not already hold it.
     */
    public ConnectionCallback disconnectListener;

    public BluetoothDevice device;
    public BluetoothGatt mBluetoothGatt;
    public ConnectionPoster poster;
    public ProfileManager mProfileManager;

    /**
     * Serialises closeAndReset so that closes started from GATT callbacks, broadcasts and events
     * do not interleave.
     */
    public final Object mLock = new Object();

    /**
     * While true, process returns before opening GATT, and tryToCloseIfReconnect skips the
     * auto-reconnect; set from OtaEvent.
     */
    public volatile boolean isOTAing = false; // 当前是否正在OTA

    /**
     * Set by every external connect and cleared on the first success. While it is true,
     * autoConnect alone does not allow another retry.
     */
    public volatile boolean isFirstConnect = false; // 是否是第一次连接

    ///////////////////////////////////////////////////////////////////////////
    // 连接主方法，供外部调用
    ///////////////////////////////////////////////////////////////////////////

    public BleConnectMaster(Context context, String address) {
        super(context, address);
        // getRemoteDevice throws IllegalArgumentException for a malformed address, so construction
        // fails for such input.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        poster = new ConnectionPoster();
        // The manager receives each new GATT from process; its listener reports discovery results
        // back into this class.
        mProfileManager = new ProfileManager(address, new ServiceDiscoverTask.Listener() {
            @Override
            public void onStart() {
                ListenerDefaults.initDefaults(this);
            }

            @Override
            public void onProfileReady() {
                // Status 13 follows 2 once discovery has finished; isConnecting still counts only
                // status 1.
                BleConnectMaster.this.setConnectStatus(13);
                poster.onProfileReady(address);
            }

            @Override
            public void onError(final int code, final String msg) {
                // Discovery errors use the connect retry path, but after a successful connect the
                // status is no longer 1, so this closes and reports the error instead of retrying.
                tryReconnectWithError(code, msg);
            }
        });

        // ACL_DISCONNECTED for this device triggers tryToCloseIfReconnect; the receiver stays
        // registered until destroy.
        IntentFilter aclActionFilter = new IntentFilter();
        aclActionFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        aclActionFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        aclActionFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        context.registerReceiver(mAclConnectReceiver, aclActionFilter);
        // Subscribes the @Subscribe handlers below (Bluetooth state, bond, pair request, OTA)
        // until destroy.
        EventBusHelper.register(this);
    }

    @Override
    public void connect(final BleConnectOptions options, final ConnectionCallback connectionCallback) {
        // Running on the main handler keeps connect ordered with disconnect posts and the delayed
        // processConnect runnables.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                connectOnMainThread(options, connectionCallback);
            }
        });
    }

    /**
     * The poster is reset to this callback, and start is announced before any check, so every
     * caller receives start and then an error, connected, or a later attempt's events. The status
     * checks apply only to a non-null callback; a null callback always starts a new attempt.
     */
    private void connectOnMainThread(BleConnectOptions options, ConnectionCallback connectionCallback) {

        int ret = checkBleRuntime();
        // Listeners of earlier connect calls are dropped, so only the latest caller receives
        // events from now on.
        poster.clear();
        poster.addListener(connectionCallback);
        poster.onConnectStart(mac);
        if (ret != 0) {
            poster.onConnectError(mac, ret, "runtime checking not pass, code = " + ret);
            return;
        }
        // A second connect during status 1 gets error 3106. Because clear already swapped the
        // listener, further events of the running attempt also go to this second caller.
        if (mConnectStatus == 1 && connectionCallback != null) {
            poster.onConnectError(mac, 3106, "pre-connect is on connecting");
            return;
        }
        if (mConnectStatus == 3 && connectionCallback != null) {
            poster.onConnectError(mac, 3106, "pre-connect is on disconnecting");
            return;
        }
        // Already connected (status 2): success is reported without opening a new GATT.
        if (mConnectStatus == 2 && connectionCallback != null) {
            poster.onConnected(mac);
            return;
        }
        isFirstConnect = true;
        mConnectOptions = options;
        setConnectStatus(1);
        // First attempt runs 300 ms later, after any leftover GATT has been closed.
        processConnect(300, null);
    }

    /**
     * One connection attempt. The counter and the timeout start before the OTA check, so during
     * OTA the timeout still fires later into tryReconnectWithError with 3105.
     */
    private void process() {
        retryCount++;
        startConnectTiming();

        if (this.isOTAing) {
            LogUtils.d(TAG, "patch is OTA ...");
            return;
        }

        LogHelper.info(String.format(Locale.US, "connect for %s", mac));

        int code = checkBleRuntime();
        if (code != BleRuntimeChecker.CHECK_RESULT_OK) {
            LogHelper.error(String.format(Locale.US, "connect on error, ble runtime check failed for %s", mac));
            tryReconnectWithError(3106, "ble runtime check failed");
            return;
        }

        // On API 23 and later, TRANSPORT_LE forces an LE link for dual-mode devices. autoConnect
        // is false in both branches, so reconnection is left to this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(mContext, false, this);
        }

        // A null GATT counts as a failed attempt and goes through the retry rule with 3101.
        if (mBluetoothGatt == null) {
            LogHelper.error(String.format(Locale.US, "connect failed: connectGatt return null!"));
            tryReconnectWithError(3101, "can not open Gatt");
            return;
        }
        mProfileManager.setGatt(mBluetoothGatt);

        BleUtils.refreshGatt(mBluetoothGatt);
    }

    /**
     * Schedules an attempt on the main handler. pre runs first; the auto-reconnect path uses it to
     * announce start and set status 1. Queued requests are dropped and the old GATT is closed
     * without touching the status before process opens a new one.
     */
    private void processConnect(long delay, Runnable pre) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pre != null) {
                    pre.run();
                }
                dispatcher.clearRequests();
                closeWithoutStatusChange();
                process();
            }
        }, delay);
    }

    /**
     * While connecting, a retry is allowed if retryCount is below connectRetry, if connectRetry is
     * -1, or if autoConnect is on after an earlier success. Example with connectRetry 6 on a first
     * connect: attempt 6 has retryCount 6, 6 < 6 fails, so it gives up after six attempts. Giving
     * up removes the bond, closes, and 400 ms later reports the caller's code with an over-retry
     * message instead of msg.
     */
    private void tryReconnectWithError(final int code, final String msg) {
        if (mConnectStatus == 1) {
            if (retryCount < mConnectOptions.getConnectRetry()
                    || mConnectOptions.getConnectRetry() == BleConnectOptions.CONNECT_RETRY_INFINITY
                    || (mConnectOptions.isAutoConnect() && !isFirstConnect)) {
                poster.onRetryConnect(mac, mConnectOptions.getConnectRetry(), retryCount, mConnectOptions.getConnectTimeout());
                processConnect(200, null);
            } else {
                closeAndReset(true, new Runnable() {
                    @Override
                    public void run() {
                        retryCount = 0;
                        poster.onConnectError(mac, code, "over retry count: " + mConnectOptions.getConnectRetry());
                    }
                });
            }
        } else {
            // Outside status 1 there is no retry: close, remove the bond and report the given code
            // and message.
            closeAndReset(true, new Runnable() {
                @Override
                public void run() {
                    poster.onConnectError(mac, code, msg);
                }
            });
        }
    }


    /**
     * Discovery runs as a task on the dispatcher, so the clearRequests calls in processConnect and
     * closeAndReset also drop a pending discovery.
     */
    private void excuteDiscoveryService() {
        DiscoverConfig discoverConfig = new DiscoverConfig.Builder()
                .setDiscoverServices(true).build();
        ServiceDiscoverTask discoverTask = new ServiceDiscoverTask(mac, discoverConfig, mProfileManager);
        discoverTask.setOptions(mConnectOptions);
        dispatcher.dispatch(discoverTask);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 关闭连接实现细节
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 关闭连接的表层细节
     *
     * @param removeBond     是否移除绑定关系
     * @param afterCloseRun 回调
     */
    private void closeAndReset(boolean removeBond, Runnable afterCloseRun) {
        // The timer stops first so that it cannot start a retry after the close. The status
        // becomes 0 before afterCloseRun runs 400 ms later on the main handler, so callbacks
        // already see the idle status.
        synchronized (mLock) {
            stopConnectTiming();
            if (removeBond) {
                if (BleUtils.isBonded(mac)) {
                    BleUtils.removeBond(mac);
                }
            }
            dispatcher.clearRequests();
            currentRequest = null;
            closeWithoutStatusChange();
            setConnectStatus(0);
            if (afterCloseRun != null) {
                mMainHandler.postDelayed(afterCloseRun, 400);
            }
        }
    }

    /**
     * Errors from refresh or close are swallowed; nulling the field turns repeated calls into
     * no-ops.
     */
    private void closeWithoutStatusChange() {
        try {
            if (mBluetoothGatt != null) {
                BleUtils.refreshGatt(mBluetoothGatt);
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void disconnectQuietly() {
        // Closes and removes the bond without notifying any listener; it does nothing when the
        // status is idle or disconnecting.
        if (mConnectStatus != 0 && mConnectStatus != 3) {
            closeAndReset(true, null);
        }
    }

    /**
     * Asks the system through BleUtils instead of reading mConnectStatus, so the result can differ
     * from the status field.
     */
    public boolean isDeviceConnected(String address){
        return BleUtils.isDeviceConnected(mContext, address);
    }

    @Override
    public boolean isConnected() {
        return isDeviceConnected(mac);
    }

    @Override
    public boolean isConnecting() {
        return mConnectStatus == 1;
    }

    public void setConnectStatus(int connectStatus) {
        LogHelper.info(String.format("setConnectStatus status = " + connectStatus));
        this.mConnectStatus = connectStatus;
    }

    /**
     * The callback always gets onConnectStart, then error 3206 if the status is 0 or 3. Otherwise
     * the later close happens in tryToCloseIfReconnect, which sees status 3, reports true as the
     * boolean and skips the auto-reconnect.
     */
    @Override
    public void disconnect(ConnectionCallback connectionCallback) {
        connectionCallback.onConnectStart(mac);
        if (mConnectStatus == 0) {
            connectionCallback.onConnectError(mac, 3206, "device already disconnected");
            return;
        }
        if (mConnectStatus == 3) {
            connectionCallback.onConnectError(mac, 3206, "device is disconnecting");
            return;
        }
        disconnectListener = connectionCallback;
        setConnectStatus(3);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                }
            }
        });
    }

    @Override
    public void disconnect() {
        // Same as disconnect(callback) but silent; whoever is registered on the poster learns of
        // the result through tryToCloseIfReconnect.
        if (mConnectStatus == 0 || mConnectStatus == 3) {
            return;
        }
        setConnectStatus(3);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public BleGattProfile getBleGattProfile() {
        return mProfileManager.getBleGattProfile();
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothGattCharacteristic getCharacter(UUID service, UUID characteristic) {
        return mProfileManager.getCharacteristic(service, characteristic);
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return mProfileManager.getDeviceProfile();
    }

    /**
     * Only one timeout is pending at a time, because each start removes the earlier one.
     */
    public void startConnectTiming() {
        stopConnectTiming(); // 需要先取消之前的定时
        mWorkerHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, getTimeoutInMillis());
    }

    public void stopConnectTiming() {
        mWorkerHandler.removeMessages(MSG_CONNECT_TIMEOUT);
    }

    /**
     * Falls back to 30000 ms while no options are set.
     */
    private long getTimeoutInMillis() {
        if (mConnectOptions != null) {
            return mConnectOptions.getConnectTimeout();
        }
        return 30 * 1000;
    }

    public int getConnectStatus() {
        return mConnectStatus;
    }

    public int checkBleRuntime() {
        return BleRuntimeChecker.checkBleRuntime(mContext);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case MSG_CONNECT_TIMEOUT:
                tryReconnectWithError(3105, "connect time out");
                break;
            case MSG_CONNECT_DISCOVER_SERVICE:
                excuteDiscoveryService();
                break;
            case MSG_CONNECT_ON_DISCONNECTED:
                // getBoolean yields false when the key is absent.
                boolean isForce = data.getBoolean(KEY_IS_FORCE);
                poster.onDisconnected(mac, isForce);
                break;
        }
        return false;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {
        stopConnectTiming();
        LogHelper.info(String.format(Locale.US, "onConnectionStateChange for %s: status = %d(%s), newState = %d",
                mac, status, GattStatusParser.getBleStatusText(status), newState));
        if(tryToDisconnected) {
            LogUtils.d(TAG, "tryToDisconnected nwo is " + tryToDisconnected);
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            BleUtils.refreshGatt(gatt);
            setConnectStatus(2);
            poster.onConnected(mac);
            retryCount = 0;
            isFirstConnect = false;
            // Example: a device that is already bonded gets discovery 500 ms later, otherwise 1600
            // ms, which leaves time for pairing, and onPairRequest can cancel it.
            int delay = device.getBondState() == BluetoothDevice.BOND_BONDED ? 500 : 1600;
            mWorkerHandler.sendEmptyMessageDelayed(MSG_CONNECT_DISCOVER_SERVICE, delay);
        } else {
            if (mConnectStatus == 1) {
                // A failure while connecting counts as a failed attempt and goes through the retry
                // rule.
                tryReconnectWithError(3106, "can not connect device, status = " + status + ", newState = " + newState);
            } else {
                // Outside connecting, the first STATE_DISCONNECTED only sets the flag. The close
                // and any reconnect then wait for the ACL_DISCONNECTED broadcast, which clears the
                // flag and calls tryToCloseIfReconnect.
                if(newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if(!tryToDisconnected) {
                        LogUtils.d(TAG, "tryToDisconnected: from " + tryToDisconnected + " to true");
                        tryToDisconnected = true;
                        return;
                    }
                }
                tryToCloseIfReconnect(false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void onConnectionUpdated(int interval, int latency, int timeout) { }

    /**
     * Shared between the GATT callback thread and the ACL receiver, so it is volatile.
     */
    public volatile boolean tryToDisconnected = false;

    /**
     * The disconnecting flag is captured before closeAndReset resets the status to 0. The bond is
     * always removed. When the parameter is true (end of OTA), listeners are not notified, but
     * auto-reconnect still runs.
     */
    private void tryToCloseIfReconnect(boolean forceRemoveBound) {
        final boolean disconnecting = mConnectStatus == 3;
        closeAndReset(true, new Runnable() {
            @Override
            public void run() {
                if (!forceRemoveBound) {
                    // Every listener is notified through the poster, and the disconnect() caller
                    // too when it is not one of them.
                    poster.onDisconnected(mac, disconnecting);
                    if (disconnectListener != null && !poster.getListeners().contains(disconnectListener)) {
                        disconnectListener.onDisconnected(mac, disconnecting);
                    }
                }
                if (isOTAing) {
                    LogUtils.d(TAG, "tryToCloseIfReconnect: isOTAing");
                    return;
                }
                if (!disconnecting && mConnectOptions != null && mConnectOptions.isAutoConnect()) {
                    BleUtils.refreshGatt(mBluetoothGatt);
                    // The reconnect starts 3000 ms after the 400 ms close callback. Since
                    // isFirstConnect is false after a success, autoConnect lets its retries
                    // continue without limit.
                    processConnect(3000, new Runnable() {
                        @Override
                        public void run() {
                            poster.onConnectStart(mac);
                            setConnectStatus(1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // The value is read on the GATT callback thread; the event is built and posted from the
        // worker handler, so subscribers do not run on the callback thread.
        final byte[] value = characteristic.getValue();
        LogUtils.v(device.getAddress() + ", data▌: " + ByteUtils.getRawData(value));
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                CharacteristicChangedEvent event = new CharacteristicChangedEvent();
                event.characteristic = characteristic;
                event.device = device;
                event.value = value;
                EventBusHelper.getDefault().post(event);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 广播接收处理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 处理 ACL 连接状态变化的情况
     */
    public BroadcastReceiver mAclConnectReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice dev = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Broadcasts arrive for every device; only this address, compared without case, is
            // handled.
            if (dev == null || !dev.getAddress().equalsIgnoreCase(device.getAddress())) {
                return;
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                LogUtils.d("AccessoryController", "ACL Connected Device: " + dev.getName());
            }
            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(intent.getAction())) {
                LogUtils.d("AccessoryController", "ACL Disconnect Request Device: " + dev.getName());
            }
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                LogUtils.d("AccessoryController", "ACL Disconnected Device: " + dev.getName());
                // Clearing the flag lets later GATT callbacks be processed again before the close
                // and possible reconnect.
                tryToDisconnected = false;
                tryToCloseIfReconnect(false);
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 蓝牙状态变化的处理
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        // Turning off or already off: close without bond removal and report BLUETOOTH_NOT_ENABLED
        // after 400 ms. No reconnect is scheduled here.
        if (event.state == BluetoothAdapter.STATE_OFF || event.state == BluetoothAdapter.STATE_TURNING_OFF) { //关闭蓝牙
            closeAndReset(false, new Runnable() {
                @Override
                public void run() {
                    poster.onConnectError(mac, BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // pair 状态的处理
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onBondStateChange(BondStateEvent event) {
        // Expects the event to carry the original bond broadcast under the "intent" extra.
        Intent intent = (Intent) event.getExtra("intent");
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        // Bond broadcasts arrive for every device, so keep only this device's.
        if (bluetoothDevice == null || !mac.equalsIgnoreCase(bluetoothDevice.getAddress())) {
            return;
        }
        switch (bluetoothDevice.getBondState()) {
            // BOND_NONE is treated as a cancelled pairing: close without bond removal and report
            // 3107.
            case BluetoothDevice.BOND_NONE:
                LogUtils.i(TAG, bluetoothDevice.getName()+" bond_none");
                closeAndReset(false, new Runnable() {
                    @Override
                    public void run() {
                        poster.onConnectError(mac, 3107, "user canceled pair device");
                    }
                });
                break;
            case BluetoothDevice.BOND_BONDING:
                LogUtils.i(TAG, bluetoothDevice.getName()+" bond_bonding");
                break;
            case BluetoothDevice.BOND_BONDED:
                LogUtils.i(TAG, bluetoothDevice.getName()+" bond_bonded");
                // In this branch the state tested is BOND_BONDED, so discovery is scheduled 1600
                // ms later.
                int delay = bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ? 1600 : 500;
                mWorkerHandler.sendEmptyMessageDelayed(MSG_CONNECT_DISCOVER_SERVICE, delay);
                break;
        }

    }

    @Subscribe
    public void onPairRequest(PairRequestEvent event) {
        // Cancels any pending discovery so that it does not run during pairing; the bonded branch
        // above schedules it again. No device filter is applied here.
        mWorkerHandler.removeMessages(MSG_CONNECT_DISCOVER_SERVICE);
    }

    @Subscribe
    public void onOTAEvent(OtaEvent event) {
        LogUtils.d(TAG, event.toString());
        // OTA_START sets the flag. Any other type for this device clears it and closes with bond
        // removal, without notifying listeners, and then auto-reconnects if that is enabled.
        if (mac.equalsIgnoreCase(event.deviceId)) {
            isOTAing = event.type.equalsIgnoreCase("OTA_START");
            if(!isOTAing) {
                tryToCloseIfReconnect(true);
            }
        }
    }

    /**
     * Pending handler work is removed first so that no queued attempt or timeout runs. The close
     * callback is posted afterwards, so 400 ms later it still reports a disconnect with true and
     * then releases and nulls the shared state.
     */
    public void destroy(){
        mWorkerHandler.removeCallbacksAndMessages(null);
        mMainHandler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(mAclConnectReceiver);
        EventBusHelper.unregister(this);

        closeAndReset(true, new Runnable() {
            @Override
            public void run() {
                poster.onDisconnected(mac, true);
                mProfileManager.release();
                mConnectOptions = null;
                poster = null;
                retryCount = 0;
                device = null;
                mBluetoothGatt = null;
            }
        });
    }

    /**
     * Implementers must supply start, error and disconnected; retry, connected and profile-ready
     * default to no-ops.
     */
    public interface ConnectionCallback {

        void onConnectStart(String mac); // 作为开始连接方法中的第一个状态，通知连接开始了

        void onConnectError(String mac, int error, String msg);

        default void onRetryConnect(String mac, int max, int current, long timeout) {}

        default void onConnected(String mac) {}

        default void onProfileReady(String mac) {}

        /**
         * The boolean passed here is true when the status was 3 at close, or when destroy runs.
         */
        void onDisconnected(String mac, boolean forceRemoveBound);
    }
}
