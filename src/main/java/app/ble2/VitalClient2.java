package app.ble2;

import android.app.Application;
import android.content.Context;

import app.lifecycle.AppLifecycleTracker;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import java.util.List;

/**
 * This class is the starting point for using any functionality of the SDK.<br>
 * <p>
 * It provides APIs to do bluetooth scan, and to manage bluetooth connections.
 * </p>
 */
public abstract class VitalClient2 implements BleApi {
	/**
	 * Static, so every instance shares it. It holds the application context, not the caller's.
	 */
	public static Context mContext;
	public AppLifecycleTracker appLifecycleTracker = new AppLifecycleTracker();
	public Application application;
	public BleManager bleManager;
	
	/**
	 * Use this method to init VitalClient.
	 */
	public void init(Context context) {
		if (context == null) {
			throw new NullPointerException("context can not be null");
		}
		// Keeps only the application context, so an Activity passed in is not retained.
		mContext = context.getApplicationContext();
		// Every client shares this one BleManager instance and its connections.
		bleManager = BleManager.getInstance();
		bleManager.initSdk(mContext);
	}
	
	/**
	 * Use this method to register a listener to listen the bluetooth state.
	 */
	@Override
	public void registStateListener(BluetoothStateListener listener) {
		bleManager.registStateListener(listener);
	}
	
	/**
	 * Use this method to unregister a bluetooth state listener.
	 */
	@Override
	public void unregistStateListener(BluetoothStateListener listener) {
		bleManager.unregistStateListener(listener);
	}
	
	/**
	 * Optional. Without it, or with a null application, isForceground always returns false.
	 */
	public void initApplication(Application application) {
		this.application = application;
		if (application != null) {
			application.registerActivityLifecycleCallbacks(appLifecycleTracker);
		}
	}
	
	public Context getAppContext() {
		return mContext;
	}
	
	/**
	 * Use this method to destroy VitalClient.
	 */
	@Override
	public void destroy() {
		// After this, bleManager is null, and calls that forward to it need init again first.
		if (bleManager != null) {
			bleManager.destroy();
			bleManager = null;
		}
	}
	
	/**
	 * Turns off device's bluetooth module.
	 */
	@Override
	public void disableBle() {
		bleManager.disableBle();
	}
	
	/**
	 * Turns on device's bluetooth module.
	 */
	@Override
	public void enableBle() {
		bleManager.enableBle();
	}
	
	/**
	 * Use this method to check bluetooth status.
	 */
	@Override
	public int checkBle() {
		int ret = bleManager.checkBle();
		LogUtils.i("VitalClient#checkBle(): ret = " + ret);
		return ret;
	}
	
	/**
	 * 连接蓝牙。
	 * 搜索到设备后可以调用此方法去连接设备。<br>
	 *
	 * @param device                实体对象 {@link Device}
	 * @param bleConnectOptions     连接蓝牙相关配置选项
	 * @param bluetoothConnectListener 连接蓝牙的回调
	 */
	@Override
	public void connect(final Device device,
						BleConnectOptions bleConnectOptions,
						BluetoothConnectListener bluetoothConnectListener) {
		// device and bleConnectOptions must not be null, because both are logged through toString
		// before forwarding.
		LogUtils.i("VitalClient#connect(" + device.toString() + ", " + bleConnectOptions.toString() + ")");
		bleManager.connect(device, bleConnectOptions, bluetoothConnectListener);
	}
	
	
	/**
	 * Returns the stored devices and has the connection monitor check them at once: one that is
	 * not connected is scanned for and connected, its events going to the resume listener.
	 */
	public List<Device> connectLastDevice() {
		LogUtils.i("VitalClient#connectLastDevice()");
		return bleManager.getLastConnectedDevices();
	}
	
	/**
	 * 断开连接。
	 *
	 * @param device the device
	 */
	@Override
	public void disconnect(final Device device) {
		LogUtils.i("VitalClient#disconnect()");
		bleManager.disconnect(device);
	}
	
	/**
	 * 断开所有连接。
	 */
	@Override
	public void disconnectAll() {
		bleManager.disconnectAll();
	}
	
	/**
	 * Use this method to get the connection state of a device.
	 */
	@Override
	public int getConnectStatus(final Device device) {
		return bleManager.getConnectStatus(device);
	}
	
	/**
	 * Use this method to get the list of connected devices.
	 */
	@Override
	public List<Device> getConnectedDeviceList() {
		return bleManager.getConnectedDeviceList();
	}
	
	/**
	 * Gets the current clock time value on patch device.
	 */
	@Override
	public long getPatchClock(final Device device) {
		return bleManager.getPatchClock(device);
	}
	
	/**
	 * 开启蓝牙扫描
	 *
	 * @param scanOptions   扫描配置项
	 * @param scanListener 扫描事件监听
	 */
	@Override
	public void startScan(ScanOptions scanOptions, BluetoothScanListener scanListener) {
		// scanOptions must not be null, because it is logged through toString.
		LogUtils.i("VitalClient#startScan(" + scanOptions.toString() + ")");
		bleManager.startScan(scanOptions, scanListener);
	}
	
	/**
	 * 关闭蓝牙扫描
	 */
	@Override
	public void stopScan() {
		LogUtils.i("VitalClient#stopScan()");
		bleManager.stopScan();
	}
	
	/**
	 * 使能设备notification
	 */
	@Override
	public void enableNotification(Device device, Callback cb) {
		// device must not be null here and in the other methods that log it through toString.
		LogUtils.i("VitalClient#enableNotification(" + device.toString() + ")");
		bleManager.enableNotification(device, cb);
	}
	
	/**
	 * 取消使能设备notification
	 */
	@Override
	public void disableNotification(Device device, Callback cb) {
		LogUtils.i("VitalClient#disableNotification(" + device.toString() + ")");
		bleManager.disableNotification(device, cb);
	}
	
	/**
	 * 读取蓝牙信号量RSSI
	 */
	@Override
	public void readRemoteRssi(Device device, Callback cb, boolean force) {
		bleManager.readRemoteRssi(device, cb, force);
	}
	
	/**
	 * 注册一个实时数据接收监听
	 */
	@Override
	public void registDataReceiver(Device device, DataReceiveListener receiver) {
		LogUtils.d("VitalClient#registDataReceiver(" + device.toString() + ")");
		bleManager.registDataReceiver(device, receiver);
	}
	
	/**
	 * 注册一个实时的采样数据接收监听
	 */
	@Override
	public void registSampleDataReceiver(Device device, SampleDataReceiveListener receiver) {
		LogUtils.d("VitalClient#registSampleDataReceiver(" + device.toString() + ")");
		bleManager.registSampleDataReceiver(device, receiver);
	}
	
	/**
	 * 取消实时数据接收监听
	 */
	@Override
	public void unregistDataReceiver(Device device) {
		LogUtils.d("VitalClient#unregistDataReceiver(" + device.toString() + ")");
		bleManager.unregistDataReceiver(device);
	}
	
	/**
	 * 取消实时采样数据接收监听
	 */
	@Override
	public void unregistSampleDataReceiver(Device device) {
		LogUtils.d("VitalClient#unregistSampleDataReceiver(" + device.toString() + ")");
		bleManager.unregistSampleDataReceiver(device);
	}
	
	/**
	 * Reflects the tracker registered in initApplication only.
	 */
	public boolean isForceground() {
		return appLifecycleTracker.isForeground();
	}
	
	/**
	 * BleManager answers this with DeviceMaster.isReady.
	 */
	@Override
	public boolean isConnecting(Device device) {
		return bleManager.isConnecting(device);
	}
	
	@Override
	public boolean isConnected(Device device) {
		return bleManager.isConnected(device);
	}
	
	@Override
	public void disconnect(Device device, BluetoothConnectListener listener) {
		LogUtils.i("VitalClient#disconnect()");
		bleManager.disconnect(device, listener);
	}
	
}
