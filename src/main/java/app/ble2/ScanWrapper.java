/*
 * Adapts low-level scan callbacks for the manager: each event is first posted to the shared event
 * bus, then forwarded to the caller's listener when one is set. Scan results become Devices, are
 * filtered by name prefix, and are added to the list shared with BleManager, with each device
 * reported only the first time it appears.
 */
package app.ble2;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import c.a.a.f.scan.ScanEvent;

import java.util.ArrayList;

public class ScanWrapper implements BleScanListener {
	public static final String TAG = "VitalScanWrapper";

	public ArrayList<Device> devices;
	public BluetoothScanListener listener;
	
	public ScanWrapper(ArrayList<Device> devices, BluetoothScanListener listener) {
		this.devices = devices;
		this.listener = listener;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		EventBusHelper.getDefault().post(ScanEvent.error(errorCode, errorMsg));
		LogUtils.i(TAG + "#onError: code = " + errorCode + ", msg = " + errorMsg);
		if (listener != null) {
			listener.onError(errorCode, errorMsg);
		}
	}

	@Override
	public void onScanResult(ScanResult result) {
		// The raw result is posted before filtering, so bus subscribers see every sighting,
		// including devices the filter rejects.
		EventBusHelper.getDefault().post(ScanEvent.scanResult(result));
		//蓝牙名
		String hardwareName = result.getDevice().getName();
		//蓝牙唯一id
		String hardwareId = result.getDevice().getAddress();
		//蓝牙rssi
		int rssi = result.getRssi();
		Device device = new Device(hardwareId, hardwareName, rssi);
		if (!DeviceFilter.isVitalDevice(device)) {
			return;
		}
		// A device the list already contains, by Device.equals, is neither re-added nor reported
		// to the listener again.
		if (!devices.contains(device)) {
			LogUtils.i("found a " + device.toString());
			devices.add(device);
			if (listener != null) {
				listener.onDeviceFound(device);
			}
		}
	}

	@Override
	public void onStart() {
		EventBusHelper.getDefault().post(ScanEvent.start());
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onStop() {
		EventBusHelper.getDefault().post(ScanEvent.stop());
		if (listener != null) {
			listener.onStop();
		}
		LogUtils.i("bluetooth scan onStop()");
	}
	
	
}
