/*
 * Holds fixed service and characteristic UUIDs as constants parsed once when the class loads; a
 * malformed string would make UUID.fromString throw and class initialization fail.
 */
package app.ble2;

import java.util.UUID;

public class BleUuids {
	public static final UUID DATA_SERVICE_UUID = UUID.fromString("2344c100-7994-1cca-b98b-00ffd0b3ca8a");
	public static final UUID DATA_WRITE_CHAR_UUID = UUID.fromString("2344c101-7994-1cca-b98b-00ffd0b3ca8a");
	public static final UUID DATA_NOTIFY_CHAR_UUID = UUID.fromString("2344c102-7994-1cca-b98b-00ffd0b3ca8a");

	public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	public static final UUID SERIAL_NUMBER_UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
	public static final UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
	public static final UUID MANUFACTURER_NAME_UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");

	
	
}
