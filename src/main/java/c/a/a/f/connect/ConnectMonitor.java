/*
 * Keeps the stored devices connected from a background HandlerThread: each check reads the device
 * table, looks at the first device and either waits, pings it when data has gone stale, or scans
 * for it and reconnects. Each branch queues the next check through nextCheck, directly or from a
 * callback, so the checks form one delayed chain. Device add, remove and clear are posted as
 * messages, so table writes run on the same thread as the checks. EventBus subscribers record data
 * arrival times and OTA state, which the checks read. setResumeStrategy must come before start,
 * and start before the device methods, which need the handler.
 */
package c.a.a.f.connect;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import lib.device.base.common.ble.connection.event.CharacteristicChangedEvent;
import lib.device.base.common.ble.connection.event.OtaEvent;
import ble.scan.manager.BleScanManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectMonitor implements DeviceCache, Handler.Callback {

    public static final String TAG = "ConnectMonitor";
    public static final int MSG_CHECK_CONNECTION = 1;
    public static final int MSG_ADD_DEVICE = 2;
    public static final int MSG_REMOVE_DEVICE = 3;
    public static final int MSG_CLEAR_DEVICES = 4;

    public static final String KEY_DEVICE = "device";
    public static final String KEY_TIME = "time";
    /**
     * Delay after a scan that found nothing or failed; other failures use a literal 5000, the same
     * value.
     */
    public static final int RETRY_DELAY_MS = 5000;

    public final Context context;
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * Volatile because getDevices reads it on the caller's thread while start and stop set it.
     */
    public volatile boolean started;
    public DatabaseManager databaseManager;

    public BleScanManager scanner;
    public ConnectResumeStrategy resumeStrategy;
    public BleConnectOptions connectOptions;
    public BluetoothConnectListener connectListener;

    /**
     * Holds only OTA_START events, keyed by the event's device id; any other OTA event type
     * removes the entry.
     */
    public Map<String, OtaEvent> otaEvents;
    /**
     * Milliseconds of the last characteristic change, keyed by the device address from the event.
     */
    public Map<String, Long> lastDataTimes;

    public ConnectMonitor(Context context, DatabaseManager databaseManager) {
        this.context = context;
        this.databaseManager = databaseManager;
        this.scanner = new BleScanManager(context);
        this.otaEvents = Collections.synchronizedMap(new HashMap<String, OtaEvent>());
        this.lastDataTimes = Collections.synchronizedMap(new HashMap<String, Long>());
    }

    /**
     * Returns a new empty list, never null, when the table has no rows.
     */
    private List<Device> toDeviceList(List<VitalDevice> vitalDevices) {
        List<Device> devices = new ArrayList<>();
        if (ListUtils.isEmpty(vitalDevices)) {
            return devices;
        }
        VitalDevice device;
        for (int i = 0; i < vitalDevices.size(); i++) {
            device = vitalDevices.get(i);
            devices.add(new Device(device));
        }
        return devices;
    }

    /**
     * No recorded time counts as timed out, so a connected device that never sent data is pinged.
     * Example: with a 10000 ms timeout, data 12000 ms ago gives true; exactly 10000 ms ago gives
     * false.
     */
    private boolean isDataTimedOut(Long lastDataTime) {
        return lastDataTime == null || System.currentTimeMillis() - lastDataTime.longValue() > resumeStrategy.getDataReceiveTimeOut();
    }

    private boolean isOtaRunning(String deviceKey) {
        OtaEvent otaEvent = otaEvents.get(deviceKey);
        if (otaEvent == null) {
            return false;
        }
        // Matched ignoring case, the same way onOTAEvent matches it.
        return otaEvent.type.equalsIgnoreCase("OTA_START");
    }


    /**
     * replaces any check already queued, so one chain of checks runs however many triggers
     * (getDevices, the end of an OTA) ask for one
     */
    private void nextCheck(long delay) {
        handler.removeMessages(MSG_CHECK_CONNECTION);
        handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, delay);
    }

    /**
     * A successful disconnect is followed by a new scan for the same device; a failed one just
     * retries the check in 5 s.
     */
    private void disconnectDevice(Device device) {

        VitalClient.getInstance().disconnect(device, new BluetoothConnectListener() {

            @Override
            public void onDisconnected(Device disconnectedDevice, boolean canRetry) {
                scanAndConnectFor(disconnectedDevice);
            }

            @Override
            public void onError(Device errorDevice, int code, String msg) {
                nextCheck(5000);
            }
        });
    }

    // sends a command to the device to find out whether the link still works
    private void pingDevice(final Device device) {
        CommandRequest request = new CommandRequest.Builder().setType(2002).build();
        // Success means the link works, so the normal gap follows; only the error code below
        // forces a reconnect.
        VitalClient.getInstance().execute(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                nextCheck(resumeStrategy.getRetryGapTime());
            }

            @Override
            public void onError(int code, String error) {
                // on this error the link is reset and the device scanned for again
                if (code == 3202) {
                    disconnectDevice(device);
                } else {
                    nextCheck(5000);
                }
            }
        });
    }

    private void checkConnection() {
        // Runs on the handler thread, the same thread as the queued inserts and deletes, so it
        // sees them in order.
        List<VitalDevice> devices = this.databaseManager.getDeviceDAO().queryAll();

        if (ListUtils.isEmpty(devices)) {
            LogUtils.d(TAG, "no device need resume connect");
            nextCheck(resumeStrategy.getRetryGapTime());
            return;
        }
        // Only the first stored row is looked at in a round.
        final Device device = new Device(devices.get(0));


        if (isOtaRunning(device.getId())) {
            LogUtils.d(TAG, "device: " + device.getName() + " is doing OTA ...");
            nextCheck(resumeStrategy.getRetryGapTime());
            return;
        }


        // A listener that returns true from onResume takes over this round; the monitor only
        // schedules the next one.
        if (this.connectListener != null && this.connectListener.onResume(device)) {
            LogUtils.d(TAG, "onResume retrun true");
            nextCheck(resumeStrategy.getRetryGapTime());
            return;
        }

        if (VitalClient.getInstance().isConnected(device)) {
            Long lastDataTime = lastDataTimes.get(device.getId());
            if (isDataTimedOut(lastDataTime)) {
                LogUtils.d(TAG, device.getName() + " connected, but no any data update else, data time out.");
                pingDevice(device);
            } else {
                // data came in time: the link works, and the next round checks again
                nextCheck(resumeStrategy.getRetryGapTime());
            }
        } else {
            LogUtils.d(TAG, device.getName() + " , not connected, should resume connect.");
            scanAndConnectFor(device);
        }
    }

    /**
     * The listener object keeps the match in foundDevice; a match stops the scan, and onStop
     * connects only if a match was recorded. The next check is queued after the retry gap whatever
     * the connect outcome.
     */
    private void scanAndConnectFor(final Device device) {
        ScanOptions options = new ScanOptions.Builder().build();
        this.scanner.startScan(options, new BleScanListener() {
            public Device foundDevice;

            @Override
            public void onStart() {
                LogUtils.d(TAG, "startResumeConnect: onStart, device:" + device.getName());
                if (connectListener != null) connectListener.onStartScan();
            }

            @Override
            public void onStop() {
                if (foundDevice != null) {
                    VitalClient.getInstance().connect(foundDevice, resumeStrategy.getOptions(), connectListener);
                    nextCheck(resumeStrategy.getRetryGapTime());
                } else {
                    LogUtils.e("scan info: can not scan device " + device);
                    nextCheck(RETRY_DELAY_MS);
                }
                if (connectListener != null) connectListener.onStopScan();
            }

            @Override
            public void onError(int i, String s) {
                // The retry is queued before the scan is stopped, so a check is pending even if
                // stopping fails.
                nextCheck(RETRY_DELAY_MS);
                scanner.stopScanning();
                LogUtils.e("scan error: code = " + i + ", msg = " + s);
                if (connectListener != null) connectListener.onStopScan();
            }

            @Override
            public void onScanResult(ScanResult scanResult) {
                android.bluetooth.BluetoothDevice btDevice = scanResult.getDevice();
                Device device1 = new Device(btDevice);
                // The match relies on Device.equals between the stored device and one built from
                // the scanned Bluetooth device.
                if (device.equals(device1)) {
                    foundDevice = device1;
                    scanner.stopScanning();
                }
            }
        });
    }

    /**
     * start, every check and getDevices read this strategy, so it must be set before start.
     */
    public void setResumeStrategy(ConnectResumeStrategy resumeStrategy) {
        this.resumeStrategy = resumeStrategy;
        this.connectOptions = resumeStrategy.getOptions();
    }

    public void setConnectListener(BluetoothConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Null for the check and clear messages, which carry no device.
        final Device device = msg.obj instanceof Device ? (Device) msg.obj : null;
        switch (msg.what) {
            case MSG_CHECK_CONNECTION:
                checkConnection();
                break;
            case MSG_ADD_DEVICE:
                this.databaseManager.getDeviceDAO().insert(new VitalDevice(device));
                break;
            case MSG_REMOVE_DEVICE:
                this.databaseManager.getDeviceDAO().delete(new VitalDevice(device));
                break;
            case MSG_CLEAR_DEVICES:
                this.databaseManager.getDeviceDAO().deleteAll();
                break;
        }
        return false;
    }

    @Subscribe
    public void onCharacteristicChange(CharacteristicChangedEvent event) {
        // Time of arrival on the posting thread, not a time taken from the device data.
        long lastDataTime = System.currentTimeMillis();
        lastDataTimes.put(event.device.getAddress(), lastDataTime);
    }

    @Subscribe
    public void onOTAEvent(OtaEvent event) {
        LogUtils.d(TAG, event.toString());
        // Subscriptions exist only between start and stop, so the handler used by nextCheck is set
        // here. An end event replaces any queued check with one 5 s later.
        if (event.type.equalsIgnoreCase("OTA_START")) {
            otaEvents.put(event.deviceId, event);
        } else {
            otaEvents.remove(event.deviceId);
            nextCheck(5000);
        }
    }

    @Override
    public void start() {
        LogUtils.d(TAG, "start init: started = " + started);
        if (!started) {
            EventBusHelper.register(this);
            // A new thread on each start, since stop quits the old looper and it cannot be
            // restarted.
            handlerThread = new HandlerThread("ConnectCache");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), this);
            started = true;
            // the first check, one retry gap after start; every check then queues the next
            nextCheck(resumeStrategy.getRetryGapTime());
        }
    }

    @Override
    public void stop() {
        LogUtils.d(TAG, "stop: started = " + started);
        if (started) {
            EventBusHelper.unregister(this);
            // Drops the pending check and any add, remove or clear not yet run.
            handler.removeCallbacksAndMessages(null);
            handlerThread.getLooper().quit();
            started = false;
        }
    }

    @Override
    public List<Device> getDevices(long interval) {
        if (!started) {
            LogUtils.e(TAG, "thread not started...");
            return ListUtils.getEmptyList();
        }
        // Read on the caller's thread; an add just posted may not be in the table yet.
        List<VitalDevice> devices = databaseManager.getDeviceDAO().queryAll();
        if (!ListUtils.isEmpty(devices)) {
            nextCheck(interval);
        } else {
            nextCheck(resumeStrategy.getRetryGapTime());
        }
        return toDeviceList(devices);
    }

    @Override
    public void addDevice(Device device) {
        // handler is created in start, so these methods need start first; the write happens later
        // on the handler thread.
        Message message = Message.obtain();
        message.what = MSG_ADD_DEVICE;
        message.obj = device;
        handler.sendMessage(message);
    }

    @Override
    public void removeDevice(Device device) {
        Message message = Message.obtain();
        message.what = MSG_REMOVE_DEVICE;
        message.obj = device;
        handler.sendMessage(message);
    }

    @Override
    public void clearDevices() {
        Message message = Message.obtain();
        message.what = MSG_CLEAR_DEVICES;
        handler.sendMessage(message);
    }

}
