/*
 * Runs one BLE scan at a time for its listeners, driving the Nordic compat scanner from a
 * data-thread Handler. startScan runs on the caller's thread: it ends any current scan, leaves the
 * new listener as the only one, posts onStart and queues a SCAN_MESSAGE. handleMessage then checks
 * the runtime, arms a STOP_MESSAGE timeout and starts the scanner, whose callback feeds results
 * and failures to the broadcaster. Timeout, explicit stop, scanner failure and Bluetooth going off
 * all end through the broadcaster's onStop or onError, which reset the shared state and clear the
 * listeners.
 */
package ble.scan.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.IScanOperation;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.GPSUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;

import lib.device.base.common.ble.connection.event.BluetoothStateEvent;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import ble.scan.listener.ListenerSetImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 封装蓝牙扫描，简化蓝牙扫描的用法
 */
public class BleScanManager implements IScanOperation, Handler.Callback {

    public static final String LOG_TAG = "BleScanManager";

    public Context context;

    public Handler handler;

    public ScanListenerBroadcaster broadcaster;

    /**
     * Volatile because handleMessage writes it on the data thread while startScan and the EventBus
     * subscriber read it on other threads; it becomes true only after startScan on the scanner
     * returns, and false only in resetState.
     */
    public volatile boolean scanning = false;

    public static final int SCAN_MESSAGE = 8217;

    /**
     * STOP_MESSAGE serves both as the delayed timeout and as an explicit stop request.
     */
    public static final int STOP_MESSAGE = 8216;

    public BleScanManager(Context context) {
        this.context = context;

        // handleMessage runs on this handler's thread, so scanner starts and timeout stops happen
        // there, not on the caller's thread.
        handler = HandlerFactory.create(HandlerThreadType.DATA, this);

        broadcaster = new ScanListenerBroadcaster();

        // Needed for onBluetoothStateChange to receive events; release undoes it.
        EventBusHelper.register(this);

        IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The receiver only logs classic discovery broadcasts and never feeds the broadcaster.
        context.registerReceiver(scanReceiver, intentFilter);
    }

    /**
     * Undoes the constructor's registrations and stops the scanner, but neither notifies listeners
     * nor resets state; unregisterReceiver throws if called a second time, so call this once per
     * instance.
     */
    public void release() {
        context.unregisterReceiver(scanReceiver);

        EventBusHelper.unregister(this);

        unregisterScanCallback();
    }

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device;
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                LogUtils.d("AccessoryController", "ACL Device Found: " + device.getAddress() + ", " + device.getName());
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                LogUtils.d("AccessoryController", "ACL ACTION_DISCOVERY_FINISHED.");
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message, so the Handler's own handleMessage still runs after
        // this callback.
        switch (msg.what) {
            case STOP_MESSAGE:
                stopScanning();
                break;
            case SCAN_MESSAGE:
                ScanRequest scanRequest = (ScanRequest) msg.obj;
                ScanOptions options = scanRequest.options;
                BleScanListener listener = scanRequest.listener;
                // A non-zero code means a runtime precondition failed; that code is passed to
                // listeners unchanged.
                int code = BleRuntimeChecker.checkBleRuntime(context);
                // 参数检测不通过
                if (code != 0) {
                    // onError resets state here, and no STOP timeout has been armed yet on this
                    // path.
                    broadcaster.onError(code, "runtime checking not pass, code = " + code);
                } else {
                    // 开始计时
                    handler.sendEmptyMessageDelayed(STOP_MESSAGE, options.getScanTimeout());
                    BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                    // A non-zero report delay makes results arrive in batches through
                    // onBatchScanResults rather than one by one.
                    ScanSettings settings = new ScanSettings.Builder()
                            .setLegacy(false)
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setReportDelay(20L)
                            .setUseHardwareBatchingIfSupported(false)
                            .build();
                    List<ScanFilter> filter = new ArrayList<>();
                    // A single empty filter matches every advertisement.
                    filter.add(new ScanFilter.Builder().build());
                    try {
                        // Stopping the same callback first keeps it from being registered twice
                        // when a previous scan is still active.
                        scanner.stopScan(scanCallback);
                        scanner.startScan(filter, settings, scanCallback);
                        scanning = true;
                    } catch (Exception e) {
                        LogUtils.e(true, true, LOG_TAG, e, "scan error");
                        scanning = false;
                        // onError also clears the listeners, so a failed start needs a new
                        // startScan to be retried.
                        broadcaster.onError(3001, "scan error: " + e.getMessage());
                    }
                }
                break;
        }
        return false;
    }

    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        // Only an active scan is ended; the scanner is stopped and listeners get
        // BLUETOOTH_NOT_ENABLED through the resetting onError.
        if (event.state == BluetoothAdapter.STATE_OFF || event.state == BluetoothAdapter.STATE_TURNING_ON) {
            if (scanning) {
                unregisterScanCallback();
                broadcaster.onError(BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth close");
            }
        }
    }

    @Override
    public void startScan(ScanOptions options, BleScanListener listener) {

        // With location off the listener gets onStart and onError directly on the caller's thread,
        // yet the method carries on and still queues the scan.
        boolean enable = GPSUtils.isLocationEnabled(context);
        if (!enable) {
            if (listener != null) {
                listener.onStart();
                listener.onError(BleCode.LOCATION_NOT_ENABLED, "location not enable");
            }
            LogUtils.e(LOG_TAG, "gps not enable");
        }

        // Drops a pending STOP timeout and any queued SCAN_MESSAGE from an earlier call, so only
        // this request runs.
        handler.removeCallbacksAndMessages(null);

        // Listeners already registered get onStop before the new listener is added, also when
        // their scan is still queued.
        if (scanning) {
            stopScanning();
        } else {
            broadcaster.onStop();
        }

        // Both branches above clear the set through onStop, so after this add the new listener is
        // the only one, and it never receives the previous scan's onStop.
        broadcaster.add(listener);
        // Posted before the runtime check, so a listener whose check fails sees onStart followed
        // by onError.
        broadcaster.onStart();

        Message message = Message.obtain();
        message.what = SCAN_MESSAGE;
        ScanRequest param = new ScanRequest();
        param.options = options;
        param.listener = listener;
        message.obj = param;
        handler.sendMessage(message);
    }

    @Override
    public void stopScanning() {
        // Does nothing until handleMessage has set scanning, so a call made while the scan message
        // is still queued leaves it queued.
        if (!scanning) {
            return;
        }
        unregisterScanCallback();
        broadcaster.onStop();
    }

    /**
     * 重置所有状态
     */
    private void resetState() {
        scanning = false;

        // Clears the manager's data handler, removing both the timeout and any queued scan
        // message.
        handler.removeCallbacksAndMessages(null);

        // Empties the live set, which is why onError and onStop copy it before calling here.
        broadcaster.clear();
    }

    /**
     * Only stops the scanner; callers follow it with onError or onStop when state and listeners
     * must be reset.
     */
    private void unregisterScanCallback() {
        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
    }

    /**
     * Carries the options and listener from startScan to handleMessage through Message.obj.
     */
    public static class ScanRequest {
        public ScanOptions options;
        public BleScanListener listener;
    }

    /**
     * Fans each callback out to every listener by posting to handler. onError and onStop take the
     * targets and reset the state at once, before the deliveries run, so a scan started right
     * after keeps its listener and its scan message.
     */
    public class ScanListenerBroadcaster extends ListenerSetImpl<BleScanListener> implements BleScanListener {

        @Override
        public void onError(int errorCode, String message) {
            // Copied because resetState clears the live set that would otherwise be iterated.
            Set<BleScanListener> listeners = new HashSet<>(this.getListeners());
            BleScanManager.this.resetState();
            for (BleScanListener target : listeners) {
                if (target != null) {
                    // Inside this subclass, handler resolves to the inherited ListenerSetImpl
                    // field, so deliveries go to the Handler set through setHandler, by default
                    // the factory default, not the manager's data handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.onError(errorCode, message);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onScanResult(ScanResult scanResult) {
            // Iterates the live set without a copy, since nothing here modifies it.
            Set<BleScanListener> listeners = this.getListeners();
            for (BleScanListener target : listeners) {
                if (target != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.onScanResult(scanResult);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onStart() {
            Set<BleScanListener> listeners = this.getListeners();
            for (BleScanListener target : listeners) {
                if (target != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.onStart();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onStop() {
            Set<BleScanListener> listeners = new HashSet<>(this.getListeners());
            BleScanManager.this.resetState();
            for (BleScanListener target : listeners) {
                if (target != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.onStop();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * One shared callback instance is used for every start and stop, so stopScan always matches
     * the earlier registration.
     */
    public ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanFailed(final int errorCode) {
            // The scanner is stopped before the library's error code is passed to listeners.
            unregisterScanCallback();
            broadcaster.onError(errorCode, "scan error");
        }

        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            // Results without a scan record are not forwarded.
            if (result.getScanRecord() != null) {
                broadcaster.onScanResult(result);
            }
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Batch results are forwarded without the scan record check.
            for (int i = 0; i < results.size(); i++) {
                // Each batched result becomes its own onScanResult delivery.
                broadcaster.onScanResult(results.get(i));
            }
        }
    };
}
