package sdk.log;

/**
 * Names the device an SDK event or log line is about, by its address.
 */
public class DeviceLogTag {
    public String address;

    public DeviceLogTag(String address) {
        this.address = address;
    }

    public static DeviceLogTag tagOf(String id) {
        return new DeviceLogTag(id);
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address;
    }
}
