/*
 * Accepts a device only when its name is non-empty and starts with one of the listed prefixes;
 * ScanWrapper uses this to drop other scan results.
 */
package app.ble2;

import android.text.TextUtils;

import com.brirotro.sdk.model.Device;

public class DeviceFilter {
	public static final String[] PREFIXES = {
			"Brirotro_ECG_",
			"VV310_Healthy",
			"Vitalscout_",
			"ECGRec_"
	};
	
	public static boolean isVitalDevice(Device device) {
		if (device != null && !TextUtils.isEmpty(device.getName())) {
			String name = device.getName();
			for (String prefix : PREFIXES) {
				if (name.startsWith(prefix)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	
	
	
}
