package lib.device.base.common.ble.connection.event;

/**
 * A step of a device's firmware update: type is OTA_START, OTA_COMPLETE, OTA_CANCEL or
 * OTA_ERROR.
 */
public class OtaEvent {
    public String deviceId;
    public String type;

    public OtaEvent(String deviceId, String type) {
        this.deviceId = deviceId;
        this.type = type;
    }

    @Override
    public String toString() {
        return "OtaEvent{deviceId='" + deviceId + "', type='" + type + "'}";
    }
}
