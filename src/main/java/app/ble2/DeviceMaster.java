/*
 * Owns one BLE device's connection, its post-connect setup and the routing of its incoming data.
 * connect hands callbacks to BleManager, and once the profile is ready a chain of commands runs,
 * each started from the previous one's onComplete: types 1018 and 1016, notification enable, then
 * types 1015, 1005 and 1017, then 2003 for non-VV310 devices, then 1006. After that the device is
 * stored and onDeviceReady is posted. Notification bytes pass through commandHandler into the
 * SessionController, whose callbacks reach internalDataListener and from there the app's
 * listeners. A disconnect or error runs cleanup, and release tears everything down and leaves the
 * event bus.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import app.ble.BleManager;
import app.ble2.session.DefaultSessionController;
import app.ble2.session.SessionController;
import app.ble2.session.Vv310SessionController;
import app.sdk.support.common.ble.connect.request.NotificationCallbacks.NotifyCallback;
import app.sdk.support.common.ble.connect.request.RssiCallbacks.RssiCallback;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import app.device.lead.LeadCommands;
import app.device.event.BatteryParser;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import org.apache.commons.lang3.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Single controller for all commands and callbacks of one device.
 */
public class DeviceMaster {

    public static final String TAG = "DeviceMaster";

    public Context context;

    public BleManager bleManager;

    /**
     * Queue that dispatchCommand binds commands to; sendPacket asks it for its current command and
     * passes that along with each received packet.
     */
    public CommandDispatcher commandDispatcher;

    /**
     * BLE 事件处理相关的运行在此线程中
     */
    public Handler              commandHandler;

    /**
     * Delivers the onDeviceReady callback.
     */
    public Handler              callbackHandler;


    /**
     * Value from the last successful 1006 step: the time echoed in the reply when it is a Long,
     * otherwise the phone time that was sent; it stays 0 before any sync.
     */
    public long time;

    public Device    device;

    /**
     * Set only by an InitProfileEvent whose device matches, and pushed into the session controller
     * if one exists at that moment.
     */
    public Person person;


    // Device specific
    public SessionController sessionController;

    /**
     * {@link #sessionController} 的实际回调
     */
    public DataReceiveListener internalDataListener = new DataReceiveListener() {
        @Override
        public void onReceiveData(Device device, Map<String, Object> data) {
            // Every map reaches the app listener first; the sample listener then additionally gets
            // the payload under key "data" when it is a SampleData.
            if (getDataListener() != null) {
                // 数据转发到业务层使用
                getDataListener().onReceiveData(device, data);
            }
            if (sampleDataListener != null && data != null && data.get("data") != null && data.get("data") instanceof SampleData) {
                SampleData sampleData = (SampleData) data.get("data");
                boolean isFlash = false;
                // The "flash" entry becomes the flag passed to the sample listener; a missing
                // entry leaves isFlash false.
                Boolean isFlashObj = (Boolean) sampleData.getData("flash");
                if (isFlashObj != null) {
                    isFlash = isFlashObj;
                }
                sampleDataListener.onReceiveSampleData(device, isFlash, sampleData);
            }
        }

        @Override
        public void onLeadStatusChange(Device device, boolean status) {
            // A lead status of true triggers a lead command with status 0 before the change is
            // forwarded; sendLeadCommand skips this for VV310 devices.
            if (status) {
                sendLeadCommand(0);
            }
            if (getDataListener() != null) {
                getDataListener().onLeadStatusChange(device, status);
            }
        }

        @Override
        public void onBatteryChange(Device device, Map<String, Object> battery) {
            if (getDataListener() != null){
                getDataListener().onBatteryChange(device, battery);
            }
        }

        @Override
        public void onReceiveSimpleData(Device device, Map<String, Object> data) {
            if (getDataListener() != null){
                getDataListener().onReceiveSimpleData(device, data);
            }
        }

        @Override
        public void onFlashUploadFinish(Device device) {
            if (getDataListener() != null){
                getDataListener().onFlashUploadFinish(device);
            }
        }

        @Override
        public void onReceiveRawData(Device device, Map<String, Object> data) {
            if (getDataListener() != null){
                getDataListener().onReceiveRawData(device, data);
            }
        }
    };

    /**
     * App-level listener; it may be null, and every forward in internalDataListener checks for
     * that.
     */
    public DataReceiveListener dataListener;

    public SampleDataReceiveListener sampleDataListener;

    public OTAManager otaManager;

    /**
     * Builds every command of the setup chain from a CommandRequest and a Callback.
     */
    public CommandFactory commandFactory;

    public DeviceMaster(Context context, Device device) {
        this.context = context;
        this.device = device;
        bleManager = BleManager.getInstance();
        commandDispatcher = new CommandDispatcher();
        // Notification packets and the delayed ready and lead posts all run on this handler, which
        // cleanup clears.
        commandHandler = HandlerFactory.getHandler(HandlerThreadType.COMMAND);
        callbackHandler = HandlerFactory.getCallbackHandler();
        otaManager = new OTAManager();
        commandFactory = new CommandFactory();
        // Registration happens here, and release is the only place that unregisters.
        EventBusHelper.register(this);
    }

    public void setDataListener(DataReceiveListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setSampleDataListener(SampleDataReceiveListener listener) {
        this.sampleDataListener = listener;
    }

    public void dispatchCommand(RealCommand command) {
        // The command is bound to this instance's dispatcher before it is queued.
        command.setDispatcher(commandDispatcher);
        commandDispatcher.enqueue(command);
    }


    /**
     * Both isConnected and isReady query BleManager by the device id.
     */
    public boolean isConnected() {
        return bleManager.isConnected(device.getId());
    }

    public boolean isReady(){
        return bleManager.isConnecting(device.getId());
    }

    public void watchConnection(BluetoothConnectListener connectListener) {
        // Does nothing for a null device or a blank id; otherwise start, disconnect and error
        // callbacks from BleManager.disconnectWithCallback are passed through to connectListener,
        // which may be null.
        if (device == null || !StringUtils.isNotBlank(device.getId())) {
            return ;
        }
        bleManager.disconnectWithCallback(device.getId(), new BleConnectMaster.ConnectionCallback() {
            @Override
            public void onConnectStart(String mac) {
                if (connectListener != null) {
                    connectListener.onStart(device);
                }
            }

            @Override
            public void onDisconnected(String mac, boolean isActive) {
                if (connectListener != null) {
                    connectListener.onDisconnected(device, isActive);
                }
            }

            @Override
            public void onConnectError(String mac, int status, String description) {
                if (connectListener != null) {
                    connectListener.onError(device, status, description);
                }
            }
        });
    }

    @Subscribe
    public void onInitProfileEvent(InitProfileEvent event){
        // Every InitProfileEvent posted on the bus arrives here; events for other devices are
        // ignored by the equals check.
        if (device.equals(event.device)){
            this.person = event.person;
            if (sessionController != null){
                sessionController.setPerson(this.person);
            }
        }
    }

    public void connect(BleConnectOptions options, BluetoothConnectListener connectListener) {
        // Profile ready is what starts the setup chain, while a disconnect or a connect error ends
        // in cleanup, which also cancels anything still pending on commandHandler.
        bleManager.connect(device.getId(), options, new BleConnectMaster.ConnectionCallback() {
            @Override
            public void onConnectStart(String mac) {
                if (connectListener != null) {
                    connectListener.onStart(device);
                }
            }


            @Override
            public void onProfileReady(String mac) {
                if (connectListener != null) {
                    connectListener.onServiceReady(device);
                }
                LogUtils.i("BluetoothConnectListener#onServiceReady()");
                // The listener hears onServiceReady first, and only then does setup begin.
                readDeviceInfo(connectListener);
            }

            @Override
            public void onConnected(String mac) {
                LogUtils.i("BluetoothConnectListener#onConnected(" + mac + ")");
                if (connectListener != null) {
                    connectListener.onConnected(device);
                }
            }

            @Override
            public void onRetryConnect(String mac, int connectRetry, int maxRetryCount, long retryInterval) {
                if (connectListener != null) {
                    connectListener.onRetryConnect(mac, connectRetry, maxRetryCount, retryInterval);
                }
            }

            @Override
            public void onDisconnected(String mac, boolean isActive) {
                LogUtils.i("BluetoothConnectListener#onDisconnected(mac = " + mac + ", isForce = " + isActive + ")");
                // Only an active disconnect removes the stored device row; a passive drop keeps
                // it.
                if (isActive) {
                    deleteLocalDevice(device);
                }
                if (connectListener != null) {
                    connectListener.onDisconnected(device, isActive);
                }
                // Cleanup runs last, after the listener has been told about the disconnect.
                cleanup(mac);
            }

            @Override
            public void onConnectError(String mac, int status, String description) {
                LogUtils.i("BluetoothConnectListener#onError(code = " + status + ", msg = " + description + ")");
                if (connectListener != null) {
                    connectListener.onError(device, status, description);
                }
                cleanup(mac);
            }
        });
    }

    /**
     * Reads the device info and starts the setup chain that ends with onDeviceReady.
     */
    private void readDeviceInfo(BluetoothConnectListener connectListener){
        // Type 1018 starts the chain. Its reply is stored as device info, the session controller
        // is created, then the next request follows; on error the link is dropped quietly and the
        // listener gets the code and message.
        CommandRequest commandRequest = new CommandRequest.Builder().setType(1018).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {
                // The reply map is copied into a new HashMap before being stored on the device.
                final HashMap<String, Object> result = new HashMap<>(data);
                device.setDeviceInfo(result);
                // Must come before readFirmwareVersion, which calls init on the controller, and
                // before readSerialNumber and later steps, which call the controller without a
                // null check.
                createSessionController();
                readFirmwareVersion(connectListener);
            }

            @Override
            public void onError(final int errorCode, final String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, errorCode, message);
                }
            }
        });

        VitalClient.getInstance().execute(command);
    }

    private void readFirmwareVersion(BluetoothConnectListener connectListener){
        // Type 1016; its reply supplies "fwVersion" and "hwVersion", both stored on the device.
        CommandRequest commandRequest = new CommandRequest.Builder().setType(1016).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {

                final String fwVersion = (String) data.get("fwVersion");
                String hwVersion = (String) data.get("hwVersion");

                device.setFwVersion(fwVersion);
                device.setHwVersion(hwVersion);

                // The model is overridden to VVBP only when compareVersion places the version
                // strictly above 1.0.9.0001 and strictly below 1.0.9.0016; for example 1.0.9.0010
                // becomes VVBP, while 1.0.9.0016 or an empty version keeps its model. The session
                // controller was already chosen before this override.
                if (!StringUtils.isEmpty(fwVersion) && VersionUtils.compareVersion(fwVersion, "1.0.9.0001") > 0) {
                    if (VersionUtils.compareVersion(fwVersion, "1.0.9.0016") < 0) {
                        device.setModel(DeviceModel.VVBP);
                    }
                }

                // From here every notification from the device is posted to commandHandler and
                // handed to sendPacket, so packets are processed one at a time, in arrival order,
                // on that handler's thread.
                bleManager.addCharacteristicListener(device.getId(), new BleManager.CharacteristicListener() {
                    @Override
                    public void onChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, final byte[] data) {
                        commandHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendPacket(data);
                            }
                        });
                    }
                });


                // init runs only after the packet listener above is registered.
                if (sessionController != null) {
                    sessionController.init();
                }

                // Failure in this step aborts setup like the command steps; success reports
                // onEnableNotify and moves on to type 1015.
                enableNotifyAndReadSerial(connectListener);


            }

            @Override
            public void onError(final int errorCode, final String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, errorCode, message);
                }
            }
        });

        VitalClient.getInstance().execute(command);
    }


    private void enableNotifyAndReadSerial(BluetoothConnectListener connectListener){
        enableNotification(new NotifyCallback() {
            @Override
            public void onStart() {
                NotifyCallback.super.onStart();
            }

            @Override
            public void onError(int code, String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, code, message);
                }
            }

            @Override
            public void onComplete(boolean isNotifyEnable) {
                if (connectListener != null) {
                    connectListener.onEnableNotify(device);
                }
                LogUtils.i("BluetoothConnectListener#onEnableNotify()");
                readSerialNumber(connectListener);
            }
        });
    }

    private void readSerialNumber(BluetoothConnectListener connectListener){
        // Type 1015 supplies "sn". An empty or missing value returns with no error and no next
        // step, so this chain then gives the listener neither onDeviceReady nor onError.
        CommandRequest commandRequest = new CommandRequest.Builder().setType(1015).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onError(final int errorCode, final String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {
                String sn = (String) data.get("sn");
                if (StringUtils.isEmpty(sn)) {
                    return;
                }
                device.setSn(sn);
                // Hands the serial and the hardware version stored by the 1016 step to the
                // controller before the next step.
                sessionController.setSnAndHwVersion(device.getSn(), device.getHwVersion());
                requestHandshake(connectListener);
            }
        });

        VitalClient.getInstance().execute(command);
    }

    private void requestHandshake(BluetoothConnectListener connectListener){
        // Type 1005: the reply content is not read; success simply advances to type 1017.
        CommandRequest commandRequest = new CommandRequest.Builder().setType(1005).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onError(final int errorCode, final String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {
                readPatchStatus(connectListener);
            }
        });

        VitalClient.getInstance().execute(command);
    }

    private void readPatchStatus(BluetoothConnectListener connectListener){
        CommandRequest commandRequest = new CommandRequest.Builder().setType(1017).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onError(final int errorCode, final String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {
                // The reply carries a PatchStatusInfo under "data".
                PatchStatusInfo patchStatusInfo = (PatchStatusInfo) data.get("data");
                // VV310 devices take the baseline flag straight from the status, with null meaning
                // true, and skip type 2003.
                if (device.isVV310()) {
                    sessionController.setBaseLineAlgoOpen(patchStatusInfo.baseLineAlgoOpen == null ? true : patchStatusInfo.baseLineAlgoOpen);
                    syncTime(connectListener);
                    return;
                }

                setBaseLineAlgo(patchStatusInfo, connectListener);
            }
        });

        VitalClient.getInstance().execute(command);

    }

    private void setBaseLineAlgo(PatchStatusInfo patchStatusInfo, BluetoothConnectListener connectListener){

        // Type 2003 is sent only for non-VV310 devices. Success marks the baseline algorithm
        // closed. Failure does not disconnect: it falls back to the flag from the status reply,
        // with null as true. Both paths continue to the time sync.
        CommandRequest commandRequest = new CommandRequest.Builder().setType(2003).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onError(final int errorCode, final String message) {
                sessionController.setBaseLineAlgoOpen(patchStatusInfo.baseLineAlgoOpen == null ? true : patchStatusInfo.baseLineAlgoOpen);
                syncTime(connectListener);
            }

            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {
                sessionController.setBaseLineAlgoOpen(false);
                syncTime(connectListener);
            }
        });
        VitalClient.getInstance().execute(command);
    }

    private void syncTime(BluetoothConnectListener connectListener){
        // Phone time in milliseconds is sent as the "time" param and is also kept as the fallback
        // when the reply has no Long "time".
        long timeMillis = System.currentTimeMillis();
        CommandRequest commandRequest = new CommandRequest.Builder().setType(1006).addParam("time",timeMillis).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                Callback.super.onStart();
            }

            @Override
            public void onError(final int errorCode, final String message) {
                disconnect();
                if (connectListener != null){
                    connectListener.onError(device, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                Callback.super.onCancel();
            }

            @Override
            public void onComplete(final Map<String, Object> data) {
                // A reply whose "time" is missing, or holds an Integer, leaves time at the value
                // that was sent.
                if (data == null || data.get("time") == null || !(data.get("time") instanceof Long)) {
                    time = timeMillis;
                } else {
                    time = (long) data.get("time");
                }

                sessionController.setSyncTime(time);
                // Replaces all stored device rows with this one, so the database keeps just the
                // device that most recently completed setup.
                replaceLocalDevice(device);

                // 只有此处，不是在 enable notify 中回调
                LogUtils.i("BluetoothConnectListener#onDeviceReady()");
                // onDeviceReady goes out 1000 ms later through commandHandler and is then posted
                // on callbackHandler. Because cleanup clears commandHandler, a disconnect within
                // that second drops both this post and the lead command below.
                commandHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (connectListener != null) {
                                    connectListener.onDeviceReady(device);
                                }
                            }
                        });
                    }
                }, 1000);

                // At 1500 ms, half a second after ready, lead status 0 is sent; sendLeadCommand
                // does nothing for VV310 devices.
                commandHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendLeadCommand(0);
                    }
                }, 1500);
            }
        });

        VitalClient.getInstance().execute(command);
    }

    private void replaceLocalDevice(Device device) {
        DatabaseManager.getInstance().getDeviceDAO().deleteAll();
        VitalDevice vitalDevice = new VitalDevice(device);
        DatabaseManager.getInstance().getDeviceDAO().insert(vitalDevice);
    }

    private void deleteLocalDevice(Device device) {
        // Deletes the row matching a VitalDevice built from this device.
        VitalDevice vitalDevice = new VitalDevice(device);
        DatabaseManager.getInstance().getDeviceDAO().delete(vitalDevice);
    }

    public void updateDeviceInfo(Device device) {
        // Merges newer values from another Device object: an empty name or an rssi of 0 counts as
        // absent. For example, rssi 0 with name "X" changes only the name.
        if (!StringUtils.isEmpty(device.getName())) {
            this.device.setName(device.getName());
        }
        if (device.getRssi() != 0) {
            this.device.setRssi(device.getRssi());
        }
    }

    private void sendLeadCommand(int status) {
        // Does nothing for VV310 devices; other devices get the status with fixed arguments
        // through LeadCommands.
        if (device.isVV310()) {
            return;
        }
        LeadCommands.send(device, status, 255, 3 * 1000);
    }


    public void enableNotification(final NotifyCallback notifyCallback) {
        // Logging is on by default.
        enableNotification(notifyCallback, true);
    }

    public void enableNotification(final NotifyCallback notifyCallback, boolean needLog) {
        // Wraps the caller's callback to add warning logs on error and completion; notifyCallback
        // must not be null, since each event is passed to it directly.
        bleManager.openNotify(device.getId(), BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_CHAR_UUID, new NotifyCallback() {
            @Override
            public void onStart() {
                notifyCallback.onStart();
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.w("enableNotification onError(code = " + code + ", msg = " + message + ")");
                notifyCallback.onError(code, message);
            }

            @Override
            public void onComplete(boolean success) {
                LogUtils.w("enableNotification onComplete: " + success);
                notifyCallback.onComplete(success);
            }
        }, needLog);
    }

    public void disableNotification(final Callback callback) {
        disableNotification(callback, true);
    }

    public void disableNotification(final Callback callback, boolean needLog) {
        // Completes the caller's Callback with a null map, whatever the success flag says.
        bleManager.closeNotify(device.getId(), BleUuids.DATA_SERVICE_UUID, BleUuids.DATA_NOTIFY_CHAR_UUID, new NotifyCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.w("disableNotification onError(code = " + code + ", msg = " + message + ")");
                callback.onError(code, message);
            }

            @Override
            public void onComplete(boolean success) {
                LogUtils.w("disableNotification onComplete(null)");
                callback.onComplete(null);
            }
        }, needLog);
    }

    public void readRssi(final Callback callback) {
        readRssi(callback, true);
    }

    public void readRssi(final Callback callback, boolean needLog) {
        // needLog gates this method's log lines and is also passed on to BleManager; the caller
        // receives the rssi in a map under key "rssi", and the status value is only logged.
        bleManager.readRemoteRssi(device.getId(), new RssiCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError(int code, String message) {
                if (needLog) {
                    LogUtils.w("readRemoteRssi onError(code = " + code + ", msg = " + message + ")");
                }
                callback.onError(code, message);
            }

            @Override
            public void onComplete(int rssi, int status) {
                if (needLog) {
                    LogUtils.i("readRemoteRssi onComplete(rssi = " + rssi + ", status = " + status + ")");
                }
                Map<String, Object> data = new HashMap<>();
                data.put("rssi", rssi);
                callback.onComplete(data);
            }
        }, needLog);
    }

    public void sendPacket(byte[] packetBytes) {
        // Null or empty packets are dropped before they reach the session controller.
        if (packetBytes == null || packetBytes.length == 0) {
            return;
        }
        sessionController.onReceivePacket(commandDispatcher.getCurrentCommand(), packetBytes);
    }

    public void disconnect() {
        // Every setup failure uses this quiet variant; it skips a null device or a blank id.
        // disconnectAll makes the same check but calls BleManager.disconnect instead.
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleManager.disconnectQuietly(device.getId());
        }
    }

    public void disconnectAll() {
        if (device != null && StringUtils.isNotBlank(device.getId())) {
            bleManager.disconnect(device.getId());
        }
    }

    public void clearDataListener() {
        this.dataListener = null;
    }

    public void clearSampleDataListener() {
        this.sampleDataListener = null;
    }

    public int getConnectionState() {
        return bleManager.getConnectStatus(device.getId());
    }



    private void cleanup(String gatt) {
        // Drops every pending post on commandHandler, removes the address's listeners, cancels
        // every queued command and destroys the controller, so the next connect builds a fresh
        // one.
        commandHandler.removeCallbacksAndMessages(null);
        bleManager.removeAddressListeners(gatt);
        commandDispatcher.cancelAll();
        if (sessionController != null) {
            sessionController.destroy();
            sessionController = null;
        }
    }


    private void createSessionController() {
        // Keeps an existing controller; otherwise it picks the class from isVV310 and wires either
        // one to internalDataListener.
        if (sessionController == null) {
            if (device.isVV310()) {
                sessionController = new Vv310SessionController(device, internalDataListener);
            } else {
                sessionController = new DefaultSessionController(device, internalDataListener);
            }
        }
    }

    public Device getDeviceInstance() {
        return device;
    }

    /**
     * The session's battery parser, which reads the battery bytes of a patch status reply.
     */
    public BatteryParser getBatteryParser() {
        // Delegates to the current session controller, so it can only be used between the 1018
        // reply and cleanup or release.
        return sessionController.getBatteryParser();
    }

    /**
     * Carries a person bound to a device; each DeviceMaster matches it by device equality.
     */
    public static class InitProfileEvent{
        public Person person;
        public Device device;
    }

    public static void postInitProfileEvent(Device device, Person person){
        // Posts on the default bus; each registered DeviceMaster receives it, and only the one
        // whose device equals this device adopts the person.
        InitProfileEvent event = new InitProfileEvent();
        event.device = device;
        event.person = person;
        EventBusHelper.getDefault().post(event);
    }


    public long getTimeValue() {
        return time;
    }

    public DataReceiveListener getDataListener() {
        return dataListener;
    }

    public SampleDataReceiveListener getSampleDataListenerInstance() {
        return sampleDataListener;
    }

    public SessionController getSessionControllerInstance() {
        return sessionController;
    }

    public void release() {
        // Tears down in order: the session, the app data listener, the dispatcher, then a
        // BleManager disconnect; it unregisters from the bus only if still registered.
        if (sessionController != null) {
            sessionController.destroy();
            sessionController = null;
        }
        clearDataListener();
        commandDispatcher.destroy();
        bleManager.disconnect(device.getId());
        if (EventBusHelper.getDefault().isRegistered(this)){
            EventBusHelper.unregister(this);
        }
    }

    public void startOta(File file, OTAListener listener, boolean notify){
        // Configures the OTA manager with this device, the file, the listener and the notification
        // flag, then starts the transfer.
        otaManager.setDevice(device).setFile(file).registCallback(listener).setNofication(notify).startOTA();
    }
}
