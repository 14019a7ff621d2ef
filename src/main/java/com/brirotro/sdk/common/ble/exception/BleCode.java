package com.brirotro.sdk.common.ble.exception;

/**
 * Error codes of the Bluetooth layer, in the SDK's 3xxx range.
 */
public class BleCode {
    public static final int BLUETOOTH_NOT_ENABLED = 3002;
    public static final int LOCATION_NOT_ENABLED = 3003;
    public static final int SERVICE_DISCOVER_FAILED = 3108;
    /** The link has no open GATT client. */
    public static final int NOT_CONNECTED = 3200;
    public static final int GATT_OPERATION_FAILED = 3204;
}
