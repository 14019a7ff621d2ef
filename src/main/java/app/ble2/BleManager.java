/*
 * Implements the BLE API by keeping one DeviceMaster per Device in a map and routing each
 * per-device call to it, creating the entry on first use. Adapter state, scanning and global
 * disconnect go to the singleton manager in app.ble. Connection progress is posted as events to
 * the shared event bus and then passed to the caller's listener. Devices connected with
 * auto-connect are handed to the ConnectMonitor, which must be set through setScheduler before
 * connect, destroy or the scheduler helpers run. Scan results collect in a list that connect later
 * searches to resolve devices by id.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.EventBusHelper;
import org.apache.commons.lang3.StringUtils;
import com.brirotro.sdk.model.Device;

import c.a.a.f.connect.ConnectMonitor;
import c.a.a.f.scan.BleEventFactory;
import app.sdk.support.common.ble.connect.request.NotificationCallbacks;
import sdk.log.DeviceLogTag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备管理单元，分配设备管理接口 {@link BleApi} 的实现。
 */
public class BleManager implements BleApi {
	public static final String TAG = "VitalBleManager";
	/**
	 * Passed to each DeviceMaster created in getConnection; it is null until initSdk runs.
	 */
	public Context appContext;
	public ScanWrapper scanWrapper;
	/**
	 * Filled by the current ScanWrapper, cleared at each startScan, and searched by resolveDevice.
	 */
	public ArrayList<Device> scanResults =  new ArrayList<>();
	/**
	 * Null until setScheduler is called; destroy, getLastConnectedDevices, cancelCommands,
	 * stopScheduler and the auto-connect paths dereference it.
	 */
	public ConnectMonitor scheduler;
	/**
	 * Keyed by Device, so lookups depend on Device's equals and hashCode; entries are created
	 * lazily in getConnection and removed only by releaseConnection.
	 */
	public HashMap<Device, DeviceMaster> connections = new HashMap<>();
	public static volatile BleManager sInstance = null;
	
	
	/**
	 * Creates the single instance on the first call, with no locking around the check.
	 */
	public static BleManager getInstance() {
		if (sInstance == null) {
			sInstance = new BleManager();
		}
		return sInstance;
	}
	
	public void setScheduler(ConnectMonitor scheduler) {
		this.scheduler = scheduler;
	}
	
	// -------------------------------
	//
	//     API IMPL 
	//
	// ------------------------------

	//init

	public void initSdk(Context context) {
		this.appContext = context.getApplicationContext();
		app.ble.BleManager.getInstance().init2(context);
	}
	
	@Override
	public void destroy() {
		stopScheduler();
		// iterate over a copy, releaseConnection removes entries from the map
		for (Map.Entry<Device, DeviceMaster> entry : new ArrayList<>(connections.entrySet())) {
			releaseConnection(entry.getKey());
		}
		app.ble.BleManager.getInstance().destroy();
	}
	
	/**
	 * 释放设备实例对应的对象，并将映射关系删除。
	 * @param device
	 */
	private void releaseConnection(Device device) {
		// Does nothing for a device without an entry; release runs on the connection before its
		// entry leaves the map.
		DeviceMaster connection = connections.get(device);
		if (connection != null) {
			connection.release();
			connections.remove(device);
		}
	}
	
	//state
	
	@Override
	public int checkBle() {
		return app.ble.BleManager.getInstance().checkBleRuntime();
	}
	
	@Override
	public void registStateListener(BluetoothStateListener listener) {
		app.ble.BleManager.getInstance().addStateListener(listener);
	}
	
	@Override
	public void unregistStateListener(BluetoothStateListener listener) {
		app.ble.BleManager.getInstance().removeStateListener(listener);
	}
	
	@Override
	public void disableBle() {
		app.ble.BleManager.getInstance().disableBle();
	}
	
	@Override
	public void enableBle() {
		app.ble.BleManager.getInstance().enableBle();
	}
	
	//server

	public Device getDevice(Device device) {
		DeviceMaster connection = connections.get(device);
		return connection.getDeviceInstance();
	}
	
	/**
	 * 连接设备，连接过程中的事件会发送到EventBus，并回调给userListener。
	 */
	@Override
	public void connect(final Device device, BleConnectOptions connectOptions, 
						final BluetoothConnectListener userListener) {
		// Rejects a null device, or an id that is null, empty or whitespace only, before any map
		// entry is created.
		if (device == null || StringUtils.isBlank(device.getId())) {
			throw new RuntimeException("Device can not be null, or it's id can not be blank");
		}
		//如果先前有连接，先取消连接
		disconnect(device);
		// Returns the same DeviceMaster that the disconnect call above fetched or created, so one
		// entry serves the whole attempt.
		DeviceMaster connection = getConnection(device);
		//连接核心逻辑
		connection.connect(connectOptions, new BluetoothConnectListener() {
			@Override
			public void onStart(Device connectedDevose) {
				// Each callback posts its event on the shared bus before calling the user
				// listener, so bus subscribers see each step first; a null user listener is
				// skipped.
				EventBusHelper.getDefault().post(BleEventFactory.connectStart(DeviceLogTag.tagOf(connectedDevose.getId())));
				if (userListener != null) {
					userListener.onStart(connectedDevose);
				}
			}
			
			@Override
			public void onConnected(Device connectedDevice) {
				EventBusHelper.getDefault().post(BleEventFactory.connected(DeviceLogTag.tagOf(connectedDevice.getId())));
				DeviceMaster connection = getConnection(connectedDevice);
				// Looks the id up among scan results, falling back to a new Device built from the
				// system Bluetooth device, and hands the result to the connection.
				Device targetDevice = findDeviceById(BleManager.this, connectedDevice.getId());
				connection.updateDeviceInfo(targetDevice);
				if (userListener != null) {
					userListener.onConnected(connectedDevice);
				}
			}
			
			@Override
			public void onEnableNotify(Device device) {
				EventBusHelper.getDefault().post(BleEventFactory.notifyEnabled(DeviceLogTag.tagOf(device.getId())));
				if (userListener != null) {
					userListener.onEnableNotify(device);
				}
			}
			
			@Override
			public void onServiceReady(Device device) {
				EventBusHelper.getDefault().post(BleEventFactory.serviceReady(DeviceLogTag.tagOf(device.getId())));
				if (userListener != null) {
					userListener.onServiceReady(device);
				}
			}
			
			@Override
			public void onDeviceReady(Device device) {
				EventBusHelper.getDefault().post(BleEventFactory.deviceReady(DeviceLogTag.tagOf(device.getId())));
				// Uses the options captured from connect; only auto-connect sessions are
				// registered with the monitor once the device is ready.
				if (connectOptions.isAutoConnect()) {
					getScheduler(BleManager.this).addDevice(device);
				}
				if (userListener != null) {
					userListener.onDeviceReady(device);
				}
			}
			
			@Override
			public void onError(Device device, int code, String errorMsg) {
				EventBusHelper.getDefault().post(BleEventFactory.connectError(DeviceLogTag.tagOf(device.getId()), code, errorMsg));
				if (userListener != null) {
					userListener.onError(device, code, errorMsg);
				}
			}
			
			@Override
			public void onDisconnected(final Device device, boolean isActiveDisconnect) {
				EventBusHelper.getDefault().post(BleEventFactory.disconnected(DeviceLogTag.tagOf(device.getId()), isActiveDisconnect));
				// Only an active disconnect releases the connection entry and removes the device
				// from the monitor; a passive one keeps both.
				if (isActiveDisconnect) {
					removeConnection(BleManager.this, device);
					//停止重连监听
					getScheduler(BleManager.this).removeDevice(device);
				}
				if (userListener != null) {
					userListener.onDisconnected(device, isActiveDisconnect);
				}
			}
		});
	}
	
	public List<Device> getLastConnectedDevices() {
		return scheduler.getDevices(0L);
	}
	
	/**
	 * 使能设备数据notification。
	 */
	@Override
	public void enableNotification(Device device, final Callback callback) {
		getConnection(device).enableNotification(new NotificationCallbacks.NotifyCallback() {
			
			@Override
			public void onStart() {
				callback.onStart();
			}
			
			@Override
			public void onError(int errorCode, String errorMsg) {
				callback.onError(errorCode, errorMsg);
			}
			
			@Override
			public void onComplete(boolean change) {
				// The change flag from the notification layer is dropped; the caller's callback
				// always gets null on completion.
				callback.onComplete(null);
			}
		});
	}
	
	@Override
	public void disableNotification(Device device, Callback cb) {
		getConnection(device).disableNotification(cb);
	}
	
	/**
	 * 断开设备。
	 */
	@Override
	public void disconnect(Device device) {
		// Like the other per-device calls, this goes through getConnection, so a device with no
		// entry gains one here.
		getConnection(device).disconnectAll();
	}
	
	@Override
	public void disconnect(final Device device, BluetoothConnectListener listener) {
		// Passes the listener to watchConnection and issues no disconnect call of its own.
		getConnection(device).watchConnection(listener);
	}
	
	/**
	 * 断开所有连接
	 */
	@Override
	public void disconnectAll() {
		app.ble.BleManager.getInstance().disconnectAll();
	}
	
	@Override
	public void startOTA(Device device, File file, OTAListener listener) {
		// Recovery support defaults to true.
		startOTA(device, file, listener, true);
	}
	
	@Override
	public void startOTA(Device device, File file, OTAListener listener, boolean isSupportRecovery) {
		getConnection(device).startOta(file, listener, isSupportRecovery);
	}
	
	@Override
	public int getConnectStatus(Device device) {
		return getConnection(device).getConnectionState();
	}
	
	@Override
	public boolean isConnected(Device device) {
		return getConnection(device).isConnected();
	}
	
	@Override
	public boolean isConnecting(Device device) {
		return getConnection(device).isReady();
	}
	
	@Override
	public List<Device> getConnectedDeviceList() {
		// Keeps only keys whose connection reports connected; isConnected goes through
		// getConnection, but every key already has an entry, so nothing is added to the map while
		// it is iterated.
		ArrayList<Device> devices = new ArrayList<>();
		Iterator<Device> iterator = connections.keySet().iterator();
		while(iterator.hasNext()) {
			Device next = iterator.next();
			if (isConnected(next)) {
				devices.add(next);
			}
		}
		return devices;
	}
	
	public void sendCommand(RealCommand command) {
		// The command carries its target device and is dispatched on that device's connection,
		// which is created if absent.
		DeviceMaster connection = getConnection(command.getDevice());
		connection.dispatchCommand(command);
	}
	
	/**
	 * 获取设备当前的时间值
	 */
	@Override
	public long getPatchClock(Device device) {
		DeviceMaster connection = getConnection(device);
		return connection.getTimeValue();
	}
	
	//scan 

	/**
	 * 开始搜索，搜索结果经过{@link ScanWrapper}过滤后返回给应用层。
	 * @param options
	 * @param scanListener
	 */
	@Override
	public void startScan(ScanOptions options, BluetoothScanListener scanListener) {
		// Clears the list in place rather than replacing it, because each ScanWrapper holds a
		// reference to this same list.
		scanResults.clear();
		scanWrapper = new ScanWrapper(scanResults, scanListener);
		app.ble.BleManager.getInstance().startScan(options, scanWrapper);
	}
	
	@Override
	public void stopScan() {
		app.ble.BleManager.getInstance().stopScan();
	}
	
	public void cancelCommands() {
		scheduler.start();
	}
	
	public void stopScheduler() {
		scheduler.stop();
	}
	
	//data
	
	@Override
	public void readRemoteRssi(Device device, Callback cb, boolean fromNet) {
		getConnection(device).readRssi(cb, fromNet);
	}
	
	@Override
	public void registDataReceiver(Device device, DataReceiveListener listener) {
		getConnection(device).setDataListener(listener);
	}
	
	@Override
	public void unregistDataReceiver(Device device) {
		getConnection(device).clearDataListener();
	}
	
	@Override
	public void registSampleDataReceiver(Device device, SampleDataReceiveListener listener) {
		getConnection(device).setSampleDataListener(listener);
	}
	
	@Override
	public void unregistSampleDataReceiver(Device device) {
		getConnection(device).clearSampleDataListener();
	}
	
	// ------------------------
	//    HELPER METHODS 
	// ------------------------
	
	
	/**
	 * 获取一个可用的设备链接，如果没有则创建一个
	 * @param device
	 * @return
	 */
	public DeviceMaster getConnection(Device device) {
		// The first call for a device builds a DeviceMaster with the stored application context;
		// later calls return it until releaseConnection removes it.
		DeviceMaster connection = connections.get(device);
		if (connection == null) {
			connection = new DeviceMaster(appContext, device);
			connections.put(device, connection);
		}
		return connection;
	}
	
	// looks the id up in the scan results, otherwise wraps the system bluetooth device
	private Device resolveDevice(String target) {
		// Linear search by exact id over the current scan results; on a miss, for example after a
		// new startScan cleared the list, a Device is built from the system Bluetooth device for
		// that id.
		ArrayList<Device> totalDevices = scanResults;
		Iterator<Device> iterator = totalDevices.iterator();
		while(iterator.hasNext()) {
			Device next = iterator.next();
			if (next.getId().equals(target)) {
				return next;
			}
		}
		BluetoothDevice device = app.ble.BleManager.getInstance().getBluetoothDevice(target);
		return new Device(device);
	}
	
	/**
	 * 直接调用release
	 * @param device
	 */
	public static void removeConnection(BleManager connectionManager, Device device) {
		// Static helpers used by the listener inside connect, each taking the manager explicitly.
		connectionManager.releaseConnection(device);
	}

	public static ConnectMonitor getScheduler(BleManager connectionManager) {
		return connectionManager.scheduler;
	}

	public static Device findDeviceById(BleManager connectionManager, String target) {
		return connectionManager.resolveDevice(target);
	}

	
}
